package com.book.bible;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the questions ranked by hits, or those that match the search keyword, which comes under
 * the same "MorePopular" extra. Tapping one opens FinalAnswerActivity, which looks the answer up
 * by the question text.
 */
public class MostPopular extends Activity {
	ListView listview_offline;
	TextView categoryName, zero_records;
	DataBaseHelper myDbHelper;
	ArrayList<String> ques_list_array = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_answer);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		categoryName = (TextView) findViewById(R.id.cat_name);
		listview_offline = (ListView) findViewById(R.id.offline_list);
		zero_records = (TextView) findViewById(R.id.zero_records);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		try {
			myDbHelper = new DataBaseHelper(this);
			myDbHelper.createdatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		myDbHelper.opendatabase();
		getQuestions();
		myDbHelper.close();
		if (ques_list_array.size() == 0) {
			listview_offline.setVisibility(View.GONE);
			zero_records.setVisibility(View.VISIBLE);
		} else {
			listview_offline.setAdapter(new ArrayAdapter<String>(this, R.layout.listlayout, R.id.label, ques_list_array));
		}
		listview_offline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// "0" tells FinalAnswerActivity to look the question up by its text
				Intent nextScreen = new Intent(MostPopular.this, FinalAnswerActivity.class);
				nextScreen.putExtra("question_id", "0");
				nextScreen.putExtra("question", ques_list_array.get(position));
				startActivity(nextScreen);
			}
		});
	}

	// The popular button passes the literal "MorePopular", the search its keyword
	void getQuestions() {
		String keyword = getIntent().getStringExtra("MorePopular");
		if (keyword.equals("MorePopular")) {
			categoryName.setText("Most Popular");
			addInOrder(myDbHelper.getMostPopular());
		} else {
			categoryName.setText(keyword);
			for (Object question : myDbHelper.getquestionlist(keyword).values()) {
				ques_list_array.add((String) question);
			}
		}
	}

	// Keys run 0..n-1 in the order of the query
	void addInOrder(HashMap<Integer, String> questions) {
		for (int i = 0; i < questions.size(); i++) {
			ques_list_array.add(questions.get(i));
		}
	}
}
