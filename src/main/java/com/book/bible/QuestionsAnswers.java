/*
 * Shows an alphabetically sorted list of category names read from a local database, opens a
 * category's answers on tap, and refreshes that database from a web service. onCreate reads the
 * "BiblePref" preferences and, when no revision is recorded or the stored r_date is five or more
 * days old, starts UpdateDatabase, then always starts LoadCategories to fill the list.
 * UpdateDatabase opens the activity's myDbHelper field before the get_*_FromDatabase methods read
 * the latest ids and count through it, sends them to the service, merges the returned JSON arrays
 * into the database and restarts the activity so the list reloads. The search dialog checks the
 * keyword against the database and hands it on to the MostPopular screen.
 */
package com.book.bible;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsAnswers extends Activity {
	ListView listview_offline;
	ArrayAdapter<String> adapter;
	Button MorePopular;
	Button NewQuestions;
	String last_cat_id;
	/**
	 * Counts update responses in which all three returned arrays are empty; a non-zero value makes
	 * UpdateDatabase show "Data is up to date". The loops in UpdateDatabase declare their own i,
	 * which hides this field.
	 */
	int i = 0;
	
	ImageButton update_button;
	ImageButton seacrhIcon;
	ArrayList<HashMap<String, String>> category = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> category1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Opened by UpdateDatabase.onPreExecute and read by the get_*_FromDatabase methods, so those
	 * methods depend on that step having run first. LoadCategories and searchKeywordFromDataBase
	 * use their own local helpers instead.
	 */
	DataBaseHelper myDbHelper;
	HashMap<Object, Object> get_questions = new HashMap<Object, Object>();
	HashMap<Object, Object> get_search_questions = new HashMap<Object, Object>();
	HashMap<Object, Object> cat_id = new HashMap<Object, Object>();
	HashMap<Object, Object> question_id = new HashMap<Object, Object>();
	HashMap<Object, Object> question_count = new HashMap<Object, Object>();
	/**
	 * Maps each category name to the id that Get_Category paired with it. It is rebuilt in
	 * LoadCategories' background step and read by the list's click listener.
	 */
	HashMap<String, String> cat_id_data;
	HashMap<String, String> data = new HashMap<String, String>();
	HashMap<String, String> map;
	List<String> cat_id_list = new ArrayList<String>();
	List<String> QUESTION_ID_list = new ArrayList<String>();
	List<String> QUESTION_ID_COUNT_list = new ArrayList<String>();
	String last_question_id;
	int question_id_count;
	String status;
	// Category Response
	HashMap<String, String> webservice_category_map;
	HashMap<String, String> webservice_category_question_map;
	HashMap<String, String> webservice_question_map;
	HashMap<String, String> webservice_hits_map;
	ArrayList<HashMap<String, String>> webservice_category = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> webservice_hits = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> webservice_category_questions = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> webservice_questions = new ArrayList<HashMap<String, String>>();
	// Category Response Ends

	ArrayList<String> ques_list_array = new ArrayList<String>();
	String[] questions_array;
	String[] values;
	/**
	 * Starts as the default preferences' editor, but onCreate points it at the BiblePref editor
	 * whenever it writes revision or r_date. UpdateDatabase later writes last_id through whichever
	 * editor it holds at that time.
	 */
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	TextView empty_rec;
	LinearLayout linear_layout;
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor2;
	String searchstring = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen on while this activity is visible, including while the update progress
		// dialog is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_questions_answers);
		listview_offline = (ListView) findViewById(R.id.list_offline);
		listview_offline.setBackgroundColor(Color.WHITE);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		update_button = (ImageButton) findViewById(R.id.update);
		seacrhIcon = (ImageButton) findViewById(R.id.seacrhIcon);
		MorePopular = (Button) findViewById(R.id.most_popular);
		NewQuestions = (Button) findViewById(R.id.new_questons_);
		
		empty_rec = (TextView) findViewById(R.id.empty_rec);
		linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
		linear_layout.setBackgroundColor(Color.WHITE);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		
		sharedpreferences = getSharedPreferences("BiblePref", Context.MODE_PRIVATE);
		String revision = sharedpreferences.getString("revision", null);
		// A null revision marks a launch where no download has been recorded yet. The flag and
		// r_date are written as soon as UpdateDatabase is started, whatever the download's
		// outcome.
		if(revision==null)
			{
			     if (isNetworkAvailable()) {
			    	 new UpdateDatabase().execute();
			    	   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				String r_date = dateFormat.format(date);
			    	 editor = sharedpreferences.edit();
			    	 editor.putString("revision", "1");
			    	 editor.putString("r_date", r_date);
			    	 editor.commit();
			     }
			     else
			     {
			    	  editor = sharedpreferences.edit();
			    	 // Putting null removes the key, so revision stays absent and the next launch
			    	 // tries the first download again.
			    	 editor.putString("revision", null);
			    	 editor.commit();
						Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
						AlertDialog.Builder builder = new AlertDialog.Builder(QuestionsAnswers.this);
						builder.setTitle("No Network Connection to Update Bible Answers. OPEN INTERNET SETTINGS");
						builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int s) {
								Intent intent = new Intent (android.provider.Settings.ACTION_SETTINGS);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						AlertDialog alertDialog = builder.create();
						alertDialog.show();
			     }
			}
			     // After a first download has started, r_date holds today's date, so the check
			     // below finds 0 days and starts no second update. When the first launch had no
			     // network, r_date is absent and the check is skipped.
			     String r_date2 = sharedpreferences.getString("r_date", null);
			     
			     if(r_date2!=null)
			     {
			    	  Log.d("diff update", "reached");
			    	  SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
				      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			    	  Date date = new Date();
				      String last_r_date = dateFormat.format(date);
			    	  try
			    	  {
			    		  Date date1 = myFormat.parse(r_date2);
						  Date date2 = myFormat.parse(last_r_date);
						  // Counts calendar days rather than elapsed hours. If r_date is five
						  // calendar days back, diff is 5 and an update starts; at 4 nothing
						  // happens.
						  long diff = daysBetween(date1, date2);
						  if(diff>=5)
						  {
							       // Without a network, r_date is left unchanged, so every later
							       // launch shows this prompt again until an update can start.
							       if (isNetworkAvailable()) {
							    	   new UpdateDatabase().execute();
							    	   SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
							    	   Date date_update = new Date();
							    	   String dateUpdate = dateFormat1.format(date_update);
							    	   editor = sharedpreferences.edit();
							    	   editor.putString("r_date", dateUpdate);
							    	   editor.commit();
							    	   
							       }
							       else
							       {
										Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
										AlertDialog.Builder builder = new AlertDialog.Builder(QuestionsAnswers.this);
										builder.setTitle("No Network Connection to Update Bible Answers. OPEN INTERNET SETTINGS");
										builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int s) {
												Intent intent = new Intent (android.provider.Settings.ACTION_SETTINGS);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											}
										});
										builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										});
										AlertDialog alertDialog = builder.create();
										alertDialog.show();
							       }
						  }
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
			    	   
			     }
		
		MorePopular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing this activity before starting the next one removes it from the back
				// stack. The "MorePopular" extra carries its own key as the value, while the
				// search path puts the keyword in the same extra.
				Intent intent = new Intent(QuestionsAnswers.this,MostPopular.class);
				intent.putExtra("MorePopular", "MorePopular");
				finish();
				startActivity(intent);
			}
		});
		NewQuestions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QuestionsAnswers.this,NewQustions.class);
				finish();
				startActivity(intent);
				
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after any update has been started, so both tasks can be running at once, each with
		// its own helper. The update's restart then reloads the list.
		new LoadCategories().execute();
		listview_offline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
				// The adapter wraps ques_list_array itself, so after the sort in onPostExecute the
				// tapped position indexes the same order the user sees.
				final String item = ques_list_array.get(position);
				String q_id = cat_id_data.get(item);
				Intent intent = new Intent(QuestionsAnswers.this, AnswerActivity.class);
				intent.putExtra("Question_id", q_id);
				intent.putExtra("Name", item);
				startActivity(intent);
			}

		});
		
		seacrhIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchFromArrayList();
			}
		});//seacrhIcon Listener Ends

		// A manual update rewrites only r_date, which restarts the five-day interval. revision is
		// left untouched.
		update_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//first check for internet connectivity before proceeding
				if(isNetworkAvailable()){
					new UpdateDatabase().execute();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date date = new Date();
					String r_date = dateFormat.format(date);
					sharedpreferences = getSharedPreferences("BiblePref", Context.MODE_PRIVATE);
					editor2 = sharedpreferences.edit();
					editor2.putString("r_date", r_date);
					editor2.commit();
				}else{
					Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
					AlertDialog.Builder builder = new AlertDialog.Builder(QuestionsAnswers.this);
					builder.setTitle("No Network Connection. OPEN INTERNET SETTINGS");
					builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int s) {
							Intent intent = new Intent (android.provider.Settings.ACTION_SETTINGS);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		});


	}
	/**
	 * Moves both dates to midnight, then steps the start forward one day at a time until it is no
	 * longer before the end. For example, 23:00 one day to 01:00 the next gives 1. A start on or
	 * after the end gives 0. The loop runs once per day, so its cost grows with the gap.
	 */
	public static long daysBetween(Date startDate, Date endDate) {
        Calendar sDate = getDatePart(startDate);
        Calendar eDate = getDatePart(endDate);

        long daysBetween = 0;
        while (sDate.before(eDate)) {
            sDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    /**
     * Returns a Calendar in the default time zone set to midnight of the given date's day.
     * daysBetween relies on this so that times of day do not affect the count.
     */
    public static Calendar getDatePart(Date date) {
        Calendar cal = Calendar.getInstance();       // get calendar instance
        cal.setTime(date);                           // set cal to date
        cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
        cal.set(Calendar.MINUTE, 0);                 // set minute in hour
        cal.set(Calendar.SECOND, 0);                 // set second in minute
        cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

        return cal;                                  // return the date part
    }
	/**
	 * Returns false when there is no active network, or when the active one is not yet connected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	/**
	 * Loads category names into ques_list_array and cat_id_data, then binds them to the list. Its
	 * own myDbHelper field hides the activity's field, so the get_*_FromDatabase methods never see
	 * this helper.
	 */
	private class LoadCategories extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog dialog;
		DataBaseHelper myDbHelper;

		/**
		 * Runs on the UI thread before the background step, so the database is created and opened
		 * before doInBackground reads from it.
		 */
		protected void onPreExecute() {
			
			try {
				myDbHelper = new DataBaseHelper(QuestionsAnswers.this);

			} catch (IOException e) {
				e.printStackTrace();
			}
			try {

				myDbHelper.createdatabase();

			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				myDbHelper.opendatabase();

			} catch (SQLException sqle) {
				throw sqle;
			}

		}
		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... params) {
			// A new map replaces the previous one, and the list is cleared before it is filled
			// again.
			cat_id_data = new HashMap<String, String>();
			ques_list_array.clear();

			try {
				get_questions = myDbHelper.Get_Category();

				// Get_Category's keys are ids and its values are names. The map is inverted here
				// so a tapped name can be turned back into its id. Pairs with an empty id or an
				// empty name are left out.
				if (get_questions.size() != 0) {
					
					for (Iterator iterator = get_questions.keySet().iterator(); iterator.hasNext();) {
						String keyCat = (String) iterator.next();
						String valueCat = (String) get_questions.get(keyCat);
						if (!valueCat.isEmpty() && !keyCat.isEmpty()) {
							cat_id_data.put(valueCat, keyCat);
							category1.add(cat_id_data);
							ques_list_array.add(valueCat);
						}
					}
				}

			} catch (Exception e) {
				
			}
			// Any exception in the query is ignored. onPostExecute does not look at the returned
			// value, and it simply shows whatever names were collected before the failure.
			return null;
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// With no names collected, the list is hidden and the empty-record text is shown
			// instead.
			if (ques_list_array.size() == 0) {
				listview_offline.setVisibility(View.GONE);
				empty_rec.setVisibility(View.VISIBLE);
			} else {
				// Uses String natural ordering, which is case-sensitive, so every uppercase
				// initial sorts before any lowercase one.
				Collections.sort(ques_list_array);

				adapter = new ArrayAdapter<String>(QuestionsAnswers.this, R.layout.listlayout, R.id.label, ques_list_array);
				listview_offline.setAdapter(adapter);
			}
			// UpdateDatabase and searchKeywordFromDataBase each open their own helper, so the
			// helper can be closed here.
			myDbHelper.close();
		}
	}
	/**
	 * Collects the keys of get_question_IDs into QUESTION_ID_list and returns the first one,
	 * caching it in last_question_id. It reads through the activity's myDbHelper, so
	 * UpdateDatabase must have opened that helper first.
	 */
	public String get_questionId_FromDatabase(){
		question_id = myDbHelper.get_question_IDs();
		for (Iterator it = question_id.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			QUESTION_ID_list.add(key);
		}
		// Takes the first key in HashMap iteration order. If the database returns no rows, get(0)
		// throws IndexOutOfBoundsException. In UpdateDatabase this call sits outside the try
		// block. The list field is never cleared, but each update ends by restarting the activity,
		// which starts with a new list.
		last_question_id = QUESTION_ID_list.get(0);
		return last_question_id;

	}
	
	/**
	 * Returns the question count from get_question_IDs_Count, boxed as an Integer and also kept in
	 * question_id_count.
	 */
	public Integer get_question_id_count_FromDatabase(){
		question_id_count=myDbHelper.get_question_IDs_Count();
		
		return question_id_count;
	}
	
	
	/**
	 * Works like get_questionId_FromDatabase but for category ids, returning the first key of
	 * get_cat_IDs. An empty result makes get(0) throw IndexOutOfBoundsException, and the caller
	 * does not catch it.
	 */
	public String  get_catId_FromDatabase(){
		cat_id = myDbHelper.get_cat_IDs();
	for (Iterator it = cat_id.keySet().iterator(); it.hasNext();) {
		String key = (String) it.next();
		cat_id_list.add(key);
		
	}
	last_cat_id = cat_id_list.get(0);
	return last_cat_id;
	
}

	/**
	 * Sends the locally known last category id, last question id and question count to the web
	 * service. It parses the three returned arrays into lists of maps, passes each non-empty list
	 * to the matching helper update, and finally restarts the activity.
	 */
	private class UpdateDatabase extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog dialog;
		private ProgressDialog dialog_value;
		JSONObject json_check;
		JSONArray category_data;
		JSONArray category_question_data;
		JSONArray question_data;
		JSONArray jsnArray;

		/**
		 * Assigns the activity-level myDbHelper, which the get_*_FromDatabase methods read during
		 * doInBackground.
		 */
		protected void onPreExecute() {
			dialog_value = new ProgressDialog(QuestionsAnswers.this);
			dialog_value.setCancelable(false);
			dialog_value.setMessage("Loading... Please wait! Updating Database. Please do not close the application while the database is being updated");
			dialog_value.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog_value.setCanceledOnTouchOutside(false);
			dialog_value.setProgress(0);
			dialog_value.setMax(100);
			// Cancel only dismisses the dialog. The task keeps running, and onPostExecute still
			// restarts the activity when it ends.
			dialog_value.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog_value.show();
			try {
				myDbHelper = new DataBaseHelper(QuestionsAnswers.this);

			} catch (IOException e) {
				e.printStackTrace();
			}
			try {

				myDbHelper.createdatabase();

			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				myDbHelper.opendatabase();

			} catch (SQLException sqle) {
				throw sqle;
			}
		}
		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... params) {
			// These run before the try block, so a database failure here is not caught and does
			// not produce a false result.
			String cat_id_last = get_catId_FromDatabase();
			String question_id_last = get_questionId_FromDatabase();
			int question_id_count = get_question_id_count_FromDatabase();
			// Stores the question id that was sent, in whichever preference file the editor field
			// currently belongs to.
			editor.putString("last_id", question_id_last);
			editor.commit();
			
			try {
				HttpClient client = new DefaultHttpClient();
				// All three values travel in the query string of a POST that has no body.
				String getURL = "https://m.qa-service.example/webservices/faq/database_category.php?category_catid=" + cat_id_last + "&questions_qid=" + question_id_last + "&category_questions_count=" + question_id_count;
				HttpPost httpPost = new HttpPost(getURL);
				dialog_value.setProgress(30);
				HttpResponse response = client.execute(httpPost);
				HttpEntity httpEntity = response.getEntity();
				// A response with no entity skips all parsing, and the task still returns true.
				if (httpEntity != null) {
					InputStream inputStream = httpEntity.getContent();
					dialog_value.setProgress(35);
					dialog_value.setProgress(36);
					dialog_value.setProgress(37);
					String tag_json_obj = Refrence.convertStreamToString(inputStream);
					dialog_value.setProgress(38);
					json_check = new JSONObject(tag_json_obj);
					dialog_value.setProgress(39);
					// A missing "response", "category_data", "category_question_data" or
					// "question_data" throws JSONException. The catch below then skips every later
					// step and reports the update as failed.
					JSONObject json_data = json_check.getJSONObject("response");
					dialog_value.setProgress(40);
					category_data = json_data.getJSONArray("category_data");
					category_question_data = json_data.getJSONArray("category_question_data");
					question_data = json_data.getJSONArray("question_data");
					dialog_value.setProgress(50);
					// Only the case where every array is empty counts as "up to date". Any
					// non-empty array skips the counter and is merged below.
					if (category_data.toString().equals("[]") && category_question_data.toString().equals("[]") && question_data.toString().equals("[]")) {

					i = i + 1;
						dialog_value.setProgress(51);
						dialog_value.setProgress(52);

					}
					dialog_value.setProgress(60);
					if (!category_data.toString().isEmpty() && !category_data.toString().equals("[]")) {
						dialog_value.setProgress(65);
						// Each element must have "Name" and "cat_id". A missing key throws, and
						// the whole update is then reported as failed after any earlier steps have
						// already been written.
						for (int i = 0; i < category_data.length(); i++) {
							JSONObject c = category_data.getJSONObject(i);
							webservice_category_map = new HashMap<String, String>();
							String name_new_to_server = c.getString("Name");
							String cat_id_new_to_server = c.getString("cat_id");
							webservice_category_map.put("Name", name_new_to_server);
							webservice_category_map.put("cat_id", cat_id_new_to_server);
							webservice_category.add(webservice_category_map);

						}
						dialog_value.setProgress(52);
						// The category list is applied before the hits update. Both run only when
						// category_data has elements.
						myDbHelper.UpdateCategory(webservice_category);
						dialog_value.setProgress(67);
						myDbHelper.Update_hits(webservice_hits);
						dialog_value.setProgress(69);

					}
					dialog_value.setProgress(70);
					if (!category_question_data.toString().isEmpty() && !category_question_data.toString().equals("[]")) {
						dialog_value.setProgress(74);
						// Each link needs both "q_id" and "cat_id". The list field grows across
						// calls, and it starts empty only because each update ends by restarting
						// the activity.
						for (int i = 0; i < category_question_data.length(); i++) {
							JSONObject c = category_question_data.getJSONObject(i);
							webservice_category_question_map = new HashMap<String, String>();
							String question_id_new_to_server = c.getString("q_id");
							String category_id_new_to_server = c.getString("cat_id");
							webservice_category_question_map.put("q_id", question_id_new_to_server);
							webservice_category_question_map.put("cat_id", category_id_new_to_server);
							webservice_category_questions.add(webservice_category_question_map);

						}
						dialog_value.setProgress(76);
						myDbHelper.Update_category_questions(webservice_category_questions);
						dialog_value.setProgress(78);
						myDbHelper.Update_hits(webservice_hits);

					}
					dialog_value.setProgress(80);

					if (!question_data.toString().isEmpty() && !question_data.toString().equals("[]")) {
						dialog_value.setProgress(84);
						// Every question element must carry all five keys, and they are copied as
						// strings under the same names.
						for (int i = 0; i < question_data.length(); i++) {
							JSONObject c = question_data.getJSONObject(i);
							webservice_question_map = new HashMap<String, String>();
							String question_id_new_to_server = c.getString("q_id");
							String qs_new_to_server = c.getString("question");
							String ans_new_to_server = c.getString("answer");
							String hits_new_to_server = c.getString("hits");
							String time_stamp_new_to_server = c.getString("timestamp");
							webservice_question_map.put("q_id", question_id_new_to_server);
							webservice_question_map.put("question", qs_new_to_server);
							webservice_question_map.put("answer", ans_new_to_server);
							webservice_question_map.put("hits", hits_new_to_server);
							webservice_question_map.put("timestamp", time_stamp_new_to_server);
							webservice_questions.add(webservice_question_map);

						}
						dialog_value.setProgress(90);
						// Questions are written only after the category and link arrays have been
						// handled, in the order the service returned them.
						myDbHelper.UpdateQuestions(webservice_questions);
						dialog_value.setProgress(95);
						myDbHelper.Update_hits(webservice_hits);
						dialog_value.setProgress(97);
					}
					dialog_value.setProgress(100);

				}
			}

			catch (Exception e) {
				return false;
			}
			return true;

			
			
		}

		/**
		 * The dismiss is wrapped in a try so that a dialog whose window is already gone cannot
		 * stop the cleanup and restart below.
		 */
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if (dialog_value.isShowing()) {
					dialog_value.dismiss();
				}
			} catch (Exception ex) {

			}
			// A failed update and the "up to date" toast are checked separately, so either one,
			// both or neither may appear.
			if (!result) {
				Toast.makeText(getApplicationContext(), "Update failed. Please try again later.",
						Toast.LENGTH_LONG).show();
			}
			//data update
			if (i != 0) {
				Toast.makeText(getApplicationContext(), "Data is up to date",
						Toast.LENGTH_LONG).show();
			}
			// Closes the helper that onPreExecute opened before the activity is torn down.
			myDbHelper.close();
			finish();
			// Restarting the activity makes LoadCategories reload the list from the updated
			// database. onCreate runs again, but r_date now holds today's date, so the 5-day check
			// finds 0 days and starts no second update.
			startActivity(getIntent());
		}
	}

	/**
	 * Shows a dialog with a text field. Cancel closes it, and Search either asks for a keyword or
	 * hands the keyword on after checking it against the database.
	 */
	void searchFromArrayList() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Search");
		alert.setMessage("Search by Keyword. Ex.: Jesus, love, death...");

		final EditText input = new EditText(this);
		input.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		alert.setView(input);
		alert.setPositiveButton("Search", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				searchstring = input.getText().toString();

				// Only a completely empty field is rejected. Input made only of spaces passes on
				// to the database search.
				if (searchstring.equals("")) {
					Toast.makeText(QuestionsAnswers.this,
							"Please enter some keyword to search.",
							Toast.LENGTH_SHORT).show();

				} else {
					
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					// The database check only shows a toast when nothing matches. MostPopular is
					// started either way, and it receives only the keyword, not the result map.
					searchKeywordFromDataBase(searchstring);
					Intent intent = new Intent(QuestionsAnswers.this,MostPopular.class);
					intent.putExtra("MorePopular", searchstring);
					finish();
					startActivity(intent);

				}
				
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}

		});

		alert.show();
		
		// Called after the dialog is shown, to force the soft keyboard open for the text field.
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public void onBackPressed() {
		// Leaves with finish(), the same as the back button in the header.
		finish();

	}
	
	
	/**
	 * Opens a fresh helper, runs getquestionlist for the key, closes the helper and shows "No
	 * Result found." when the returned map is empty. The matches are kept in get_search_questions.
	 */
	void searchKeywordFromDataBase(String SearchKey) {// searches the database
														// for the keyword and
														// reports when nothing
														// is found
		if (get_search_questions != null) {
			if (get_search_questions.size() <= 0) {
				get_search_questions.clear();
			}
		}
		try {
			// This local helper hides the activity's myDbHelper, so a running update's helper is
			// not replaced or closed here.
			DataBaseHelper myDbHelper = new DataBaseHelper(QuestionsAnswers.this);

			try {
				myDbHelper.createdatabase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				myDbHelper.opendatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			// The size is printed to standard output before the helper is closed, and the map is
			// still read after the close.
			get_search_questions = myDbHelper.getquestionlist(SearchKey);
				System.out.println("Size of list is:"
						+ get_search_questions.size());
				myDbHelper.close();
			if (get_search_questions.size() <= 0) {
				Toast.makeText(QuestionsAnswers.this, "No Result found.",
						Toast.LENGTH_SHORT).show();
			}
			} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
