/*
 * Lists the questions of one category from the bundled SQLite database and opens
 * FinalAnswerActivity for the tapped one. onCreate opens the database and starts LoadQuestions.
 * Its background step turns the category's question IDs into an index-keyed map, and getdata then
 * fetches each question's text into ques_list_array and the text-to-ID map offline_data.
 * onPostExecute shows the list or the empty-state view and closes the database, so the click
 * listener works only from those two in-memory collections.
 */
package com.book.bible;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnswerActivity extends Activity {

	TextView categoryName;
	HashMap<String, String> map;
	ListView listView, listview_offline;
	TextView zero_records;
	String val;
	String name, ids, key;
	ArrayAdapter<String> adapter;
	DataBaseHelper myDbHelper;
	String[] values;
	LinearLayout linear_layout;
	ArrayList<HashMap<String, String>> category = new ArrayList<HashMap<String, String>>();

	/**
	 * get_quest_IDs holds the category's question IDs as keys, and get_questions is refilled with
	 * one question's rows on each fetch in getdata.
	 */
	HashMap<Object, Object> get_questions = new HashMap<Object, Object>();
	HashMap<Object, Object> get_quest_IDs = new HashMap<Object, Object>();

	ArrayList<String> ques_list_array = new ArrayList<String>();
	ArrayList<String> ques_list_array2 = new ArrayList<String>();
	/**
	 * Maps question text to its ID, so two questions with the same text keep only the ID fetched
	 * last.
	 */
	HashMap<String, String> offline_data = new HashMap<String, String>();

	/**
	 * Maps 0, 1, 2 and so on to question IDs in the order the keys of get_quest_IDs were iterated;
	 * for example, keys "7" then "3" give {0:"7", 1:"3"}.
	 */
	HashMap<Integer, String> offline_IDs = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_answer);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
		linear_layout.setBackgroundColor(Color.WHITE);
		listview_offline = (ListView) findViewById(R.id.offline_list);
		listview_offline.setBackgroundColor(Color.WHITE);
		zero_records = (TextView) findViewById(R.id.zero_records);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// ------------- Assigning database-----------------------
		try {
			myDbHelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {

			// createdatabase must succeed before opendatabase; if it throws, the activity stops
			// with an Error rather than running without a database.
			myDbHelper.createdatabase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}

		try {
			myDbHelper.opendatabase();

		} catch (SQLException sqle) {

			throw sqle;

		}
		categoryName = (TextView) findViewById(R.id.cat_name);
		Intent i = getIntent();
		ids = i.getStringExtra("ids");
		name = i.getStringExtra("Name");

		// The "Question_id" extra replaces the "ids" value read just above, so the category query
		// uses "Question_id".
		ids = getIntent().getStringExtra("Question_id");
		categoryName.setText(name);
		listview_offline.setVisibility(View.VISIBLE);
		// fetch the questions of this category
		new LoadQuestions().execute();

		listview_offline.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes ques_list_array, the same list the adapter shows, so the row's
				// text leads back through offline_data to its question ID.
				String selected_item = ques_list_array.get(position);

				String question_id = offline_data.get(selected_item);

				Intent nextScreen = new Intent(AnswerActivity.this,
						FinalAnswerActivity.class);
				nextScreen.putExtra("question_id", question_id);
				nextScreen.putExtra("question", "question");
				startActivity(nextScreen);

			}
		});

	}

	// -------------Questions of the category-------------------
	private class LoadQuestions extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

		}

		/**
		 * Runs off the UI thread. Any exception is swallowed and null is always returned, so
		 * onPostExecute decides only from the size of ques_list_array.
		 */
		protected Boolean doInBackground(final Void... args) {
			ques_list_array.clear();
			get_quest_IDs.clear();

			try {
				get_quest_IDs = myDbHelper.getQuestions_IDS(ids);
				if (get_quest_IDs.size() != 0) {

					int i = 0;

					Iterator iterator = get_quest_IDs.keySet().iterator();

					while (iterator.hasNext()) {

						String key = (String) iterator.next();

						offline_IDs.put(i, key);
						i++;
					}

				}
				// assigning offline IDs ends

				// take the offline IDs into the array for further processing

				if (offline_IDs.size() != 0) {
					String identifiers[] = new String[offline_IDs.size()];
					// Reading keys 0 to size-1 puts the IDs in index order; getdata uses
					// identifiers only for its length.
					for (int i = 0; i < offline_IDs.size(); i++) {
						identifiers[i] = offline_IDs.get(i).toString();
					}

					// getting actual questions of the offline IDs

					getdata(identifiers);

				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			// An empty list, whether from no rows or a failed query, hides the list and shows
			// zero_records instead.
			if (ques_list_array.size() == 0) {
				listview_offline.setVisibility(View.GONE);
				zero_records.setVisibility(View.VISIBLE);
			} else {
				adapter = new ArrayAdapter<String>(AnswerActivity.this,
						R.layout.listlayout, R.id.label, ques_list_array);

				listview_offline.setAdapter(adapter);

			}
			// The database is closed once the list is built, and later clicks read only in-memory
			// data.
			myDbHelper.close();
		}
	}

	/**
	 * Copies the entries into a LinkedHashMap in ascending key order; for example, {2:"b", 0:"a"}
	 * becomes {0:"a", 2:"b"}.
	 */
	public static <K extends Comparable, V extends Comparable> Map<K, V> sortByKeys(
			Map<K, V> map) {
		List<K> keys = new LinkedList<K>(map.keySet());
		Collections.sort(keys);

		// LinkedHashMap will keep the keys in the order they are inserted
		// which is currently sorted on natural ordering
		Map<K, V> sortedMap = new LinkedHashMap<K, V>();
		for (K key : keys) {
			sortedMap.put(key, map.get(key));
		}

		return sortedMap;
	}

	@SuppressLint("NewApi")
	public void getdata(String[] id) {
		// get sorted ques_IDs to question into sequence
		Map<Integer, String> sortedMap = sortByKeys(offline_IDs);
		// fetch each questions from table Questions by their id in a series
		for (int i = 0; i < id.length; i++) {

			// id only sets the loop count. The query id comes from sortedMap by key i.
			get_questions = myDbHelper.getQuestions(sortedMap.get(i)
					.toString());

			// take each question of offline IDs and keep within array for
			// further processing

			if (get_questions.size() != 0) {
				Iterator iterator = get_questions.keySet().iterator();

				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = (String) get_questions.get(key);
					// Rows with an empty question text or ID are skipped, so they neither appear
					// in the list nor get a mapping.
					if (!value.isEmpty() && !key.isEmpty()) {
						// The mapping and the list grow together, so a list position and its text
						// always resolve to the same ID.
						offline_data.put(value, key);
						ques_list_array.add(value);
					}

				}

			}

		}
	}

	// Go back on back press button
	public void onBackPressed() {
		// Finishes directly, with no confirmation, and returns to the previous screen.
		Log.d("CDA", "onBackPressed Called");
		finish();

	}
}
