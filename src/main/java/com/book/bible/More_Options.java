/*
 * Shows a menu screen of extra options and, on request, refreshes the local question database from
 * a web service. onCreate opens the database through DataBaseHelper and gives each layout row a
 * click handler. Most rows just launch an intent, while the update row checks connectivity and
 * runs the UpdateDatabase task. That task reads a category id, a question id and the question
 * count through the get_*_FromDatabase helpers, sends them to the server, and passes the parsed
 * rows to the helper's update methods. When the task ends it closes the helper and restarts the
 * activity, so the screen comes back over the updated data.
 */
package com.book.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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

public class More_Options extends Activity {
	
	/**
	 * Shared by onCreate, the update task and the get_*_FromDatabase helpers. onPreExecute
	 * replaces it with a new helper, so the task's reads, writes and final close all use that
	 * instance.
	 */
	DataBaseHelper myDbHelper;
	ArrayAdapter<String> adapter;

	ImageButton update_button;
	LinearLayout view_website,contact_us,rate_app,share,update_ques,about,more_apps;
	ImageView update;
	
	ListView listview_offline;
	String  last_cat_id,last_question_id,status;
	String[] values,questions_array;
	int question_id_count;
	
	HashMap<String, String> cat_id_data, map;
	/**
	 * Scratch maps, one per parsed row. Each parsing loop assigns a new map before filling it, so
	 * rows already added to a list are not overwritten by the next row.
	 */
	HashMap<String, String> webservice_hits_map, webservice_category_map, webservice_category_question_map, webservice_question_map;
	
	ArrayList<String> ques_list_array = new ArrayList<String>();	
	HashMap<Object, Object> get_questions = new HashMap<Object, Object>();
	HashMap<String, String> offline_data = new HashMap<String, String>() ;

	int i =0;
	ArrayList<HashMap<String, String>> category = new ArrayList<HashMap<String, String>>() ;
	ArrayList<HashMap<String, String>> category1 = new ArrayList<HashMap<String, String>>() ;
	
	HashMap<Object, Object> cat_id = new HashMap<Object, Object>();
	HashMap<Object, Object> question_id = new HashMap<Object, Object>();
	HashMap<Object, Object> question_count = new HashMap<Object, Object>();

	HashMap<String, String> data = new HashMap<String, String>();
	
	/**
	 * Filled by the get_*_FromDatabase helpers and only ever appended to, so index 0 always holds
	 * the first key added.
	 */
	List<String> cat_id_list = new ArrayList<String>();
	List<String> QUESTION_ID_list = new ArrayList<String>();
	List<String> QUESTION_ID_COUNT_list = new ArrayList<String>();
	
	/**
	 * Rows gathered from the two web requests and passed whole to the helper's update methods.
	 * They belong to the activity, not the task, but the restart in onPostExecute gives the next
	 * run a new instance with empty lists.
	 */
	ArrayList<HashMap<String, String>> webservice_category = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> webservice_hits = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> webservice_category_questions = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> webservice_questions = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_more__options);
		
		try {
			myDbHelper = new DataBaseHelper(this);       
		}
		catch (IOException ioe) {	
			ioe.printStackTrace();
		}
		// A failed database creation becomes an Error that ends the app; an SQLException from
		// opening is rethrown unchanged.
		try {
			myDbHelper.createdatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.opendatabase();
		}
		catch(SQLException sqle){
			throw sqle;
		}

		update_ques     = (LinearLayout) findViewById(R.id.update);
		rate_app        = (LinearLayout) findViewById(R.id.rate);
		share 			= (LinearLayout) findViewById(R.id.share);
		view_website    = (LinearLayout) findViewById(R.id.website);
		about           = (LinearLayout) findViewById(R.id.about);
		more_apps       = (LinearLayout) findViewById(R.id.apps);
		contact_us      = (LinearLayout) findViewById(R.id.contact);
		
		ImageButton back_btn = (ImageButton) findViewById(R.id.back);
		
		update_ques.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The update runs only when a network is active and connected. Otherwise a dialog
				// offers to open the system settings screen, and No just closes the dialog.
				if(isNetworkAvailable())
				{
					new UpdateDatabase().execute();
				}
				else
				{
					final AlertDialog.Builder builder = new AlertDialog.Builder(More_Options.this);
					builder.setTitle("No Network Connection. OPEN INTERNET SETTINGS");
					builder.setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent i = new Intent(Settings.ACTION_SETTINGS);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
								}
							})
							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}
							});
					final AlertDialog alert = builder.create();
					alert.show();
				}
				
			}
		});
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rate_app.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store listing for this package through the market scheme.
				// startActivity throws ActivityNotFoundException if no installed app handles that
				// scheme.
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.book.bible"));
				startActivity(in);
			}
		});
		
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Application - Christian Articles, Questions and Answers");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "Just wanted to share with you a great Mobile Application - Christian Questions and Answers. It answers a lot of questions from the Bible. For Android you can install it from the following link: https://play.google.com/store/apps/details?id=com.book.bible  For Iphone and Ipad you can install it from here: https://itunes.apple.com/us/app/bible-questions-answers-free/id910797800?ls=1&amp;mt=8  ");
				// createChooser asks the user to pick the target app each time instead of going to
				// a saved default.
				startActivity(Intent.createChooser(shareIntent, "Share via"));
			}
		});                  
		
		view_website.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://website-host.example/"));
				startActivity(in);
			}
		});
		
		about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(More_Options.this, AboutUs.class);
				startActivity(in);
			}
		});
		
		contact_us.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW on a mailto URI hands the message to a mail app, with the subject
				// filled in and an empty body.
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@mail-host.example"));
			    in.putExtra(android.content.Intent.EXTRA_SUBJECT, "Contact from Questions App");
			    in.putExtra(android.content.Intent.EXTRA_TEXT, "");
			    startActivity(in);
		
			}
		});
		
		more_apps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://catalog-host.example/christian-resources/"));
				startActivity(in);
		
			}
		});
		
	}
	
	/**
	 * Returns true only when there is an active network and it reports itself connected.
	 * getActiveNetworkInfo returns null when there is no default network, and that case counts as
	 * offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (activeNetworkInfo != null) {
			return activeNetworkInfo.isConnected();
		}
		return false;
	}
	
	
/**
 * Runs the update off the UI thread. onPreExecute shows a horizontal progress dialog and reopens
 * the database. doInBackground makes two POST requests and does the writes. onPostExecute reports
 * the outcome and restarts the activity. The result is false only when the second request, its
 * parsing or a write throws.
 */
private class UpdateDatabase extends AsyncTask<Void, Void, Boolean>{
		
	    JSONArray category_data,category_question_data,jsnArray,question_data; 
        JSONObject json_check;
		private ProgressDialog dialog;
		private ProgressDialog dialog_value;
		
		@Override
		protected void onPreExecute() {
			 dialog_value = new ProgressDialog(More_Options.this);
			 dialog_value.setCancelable(true);
			 dialog_value.setMessage("Updating Database, Loading... Please wait");
			 dialog_value.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			 // Touching outside does not close the dialog, but back does, because setCancelable is
			 // true.
			 dialog_value.setCanceledOnTouchOutside(false);
			 dialog_value.setProgress(0);
			 dialog_value.setMax(100);
			 
			 // Cancel only dismisses the dialog. The task itself is not cancelled, so the download
			 // and the database writes go on and the result toast still appears.
			 dialog_value.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
			 		dialog.dismiss();
			 	}
			 });
			 dialog_value.show();
			 
			 
			 // This new helper replaces the one opened in onCreate, so the handle closed in
			 // onPostExecute is the one the writes used.
			 try {
					myDbHelper = new DataBaseHelper(More_Options.this);       
				}
			 catch (IOException ioe) {	
				ioe.printStackTrace();
				}
				try {
					myDbHelper.createdatabase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}
				try {
					myDbHelper.opendatabase();
				}
				catch(SQLException sqle){
					throw sqle;
				}
		}
		
	     protected Boolean doInBackground(Void... params) {
	     // These three local values become the query of the second request. They hide the activity
	     // fields of the same names, which the helpers set as well.
	     String  last_cat_id = get_catId_FromDatabase();
	     String  last_question_id = get_questionId_FromDatabase();
	     int questions_count =  get_question_id_count_FromDatabase();
	
       
       // First request: current hit counts, read as response.question_data, an array of q_id and
       // hits pairs. Any failure here, including an empty or malformed reply, is ignored. The
       // update then goes on with whatever hits were collected, possibly none.
       try
       {     
      		HttpClient  httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://hits-host.example/mobile/answerseng/ques_hit.php");

			dialog_value.setProgress(20);
		  	HttpResponse response = httpClient.execute(httpPost);
	    	HttpEntity resEntity = response.getEntity();

		  if (resEntity != null)
	      {
			// Reads the whole body into one string before parsing it.
			String msg = Refrence.convertStreamToString(resEntity.getContent());  
			    	
			JSONObject json = new JSONObject(msg);
			JSONObject json1 = json.getJSONObject("response");
			jsnArray = json1.getJSONArray("question_data");

			for(int k=0;k<jsnArray.length();k++)
			  {
			    JSONObject obj = jsnArray.getJSONObject(k);
			    	
			    webservice_hits_map =  new HashMap<String, String>();
			    
			    webservice_hits_map.put("q_id", obj.getString("q_id"));
			    webservice_hits_map.put("hits", obj.getString("hits"));
	
			    webservice_hits.add(webservice_hits_map);   	
			  }
	      } 
      }
      catch (Exception e)
      {
      }
       

        try 
        {      
        	  HttpClient  httpClient = new DefaultHttpClient();
        	  HttpPost httpPost;
        	  
        	  // Devices on API level 22 or lower use the http address; newer ones use https. For
        	  // example, with cat id 12, question id 340 and count 500, the query ends in
        	  // category_catid=12&questions_qid=340&category_questions_count=500.
        	  if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
  			  {
        		  httpPost = new HttpPost("http://m.catalog-host.example/webservices/faq/database_category.php?category_catid="+last_cat_id+"&questions_qid="+last_question_id+"&category_questions_count="+questions_count);
   			  }
  			  else
  			  {
  				httpPost = new HttpPost("https://m.catalog-host.example/webservices/faq/database_category.php?category_catid="+last_cat_id+"&questions_qid="+last_question_id+"&category_questions_count="+questions_count);
          	  }
			  dialog_value.setProgress(30);
			  HttpResponse response = httpClient.execute(httpPost);
			  HttpEntity resEntity = response.getEntity();
			  
        	  if (resEntity != null) 
              {
                 InputStream inputStream = resEntity.getContent();
                 dialog_value.setProgress(34);
                 
            	 final String msg = Refrence.convertStreamToString(inputStream);
            	 
            	 dialog_value.setProgress(37);
				 JSONObject json = new JSONObject(msg);
			
				 dialog_value.setProgress(36);
			     Log.d("re", "msg"+msg);
			
			     // getJSONObject and getJSONArray throw JSONException when a key is missing. That
			     // lands in the catch below and gives a false result.
			     JSONObject jsonResult = json.getJSONObject("response");
			     dialog_value.setProgress(40);

	   		     category_data = jsonResult.getJSONArray("category_data");
	   		     
	      		 category_question_data = jsonResult.getJSONArray("category_question_data");
	      		 
	      		 question_data = jsonResult.getJSONArray("question_data");
	      		 
	      		 dialog_value.setProgress(50);
	      		 // All three arrays empty means there are no new rows, so only the hit counts are
	      		 // written. The arrays are compared as JSON text, and an empty JSONArray prints as
	      		 // [].
	      		 if(category_data.toString().equals("[]") && category_question_data.toString().equals("[]") && question_data.toString().equals("[]"))
	      		 {
	      			dialog_value.setProgress(55);
	      			i=i+1;
	      			myDbHelper.Update_hits(webservice_hits);
	      			dialog_value.setProgress(57);
	      		 }
	      		 dialog_value.setProgress(60);
	      		 // Each non-empty section is parsed into maps and written, and then the hits are
	      		 // written again. For example, with 2 categories, no category links and 3
	      		 // questions, UpdateCategory gets 2 maps, UpdateQuestions gets 3, and Update_hits
	      		 // runs twice.
	      		 if(!category_data.toString().isEmpty() && !category_data.toString().equals("[]"))
	      		 {
	      			for (int k = 0; k < category_data.length(); k++)
				     {
	      				dialog_value.setProgress(65);
	      				JSONObject obj = category_data.getJSONObject(k);
						  webservice_category_map =  new HashMap<String, String>();
						  webservice_category_map.put("Name",obj.getString("Name"));
						  webservice_category_map.put("cat_id",obj.getString("cat_id"));
						  
						  webservice_category.add(webservice_category_map);
						  
						  dialog_value.setProgress(67);
				     }
		      		 myDbHelper.UpdateCategory(webservice_category);
		      		 myDbHelper.Update_hits(webservice_hits);
	      		 }
	      		 
	      		 dialog_value.setProgress(70);
	      		 if(!category_question_data.toString().isEmpty() && !category_question_data.toString().equals("[]"))
	      		 {
	      			dialog_value.setProgress(65);
	      			// Each row links one question to one category by q_id and cat_id.
	      			for (int k = 0; k < category_question_data.length(); k++)
				     {
						 JSONObject obj = category_question_data.getJSONObject(k);
						  webservice_category_question_map =  new HashMap<String, String>();
						  webservice_category_question_map.put("q_id",obj.getString("q_id"));
						  webservice_category_question_map.put("cat_id",obj.getString("cat_id"));
						  
						  webservice_category_questions.add(webservice_category_question_map);
				     }
	      			dialog_value.setProgress(77);
		      		
		      		myDbHelper.Update_category_questions(webservice_category_questions);
		      		myDbHelper.Update_hits(webservice_hits);
	      		 }
	      		 
	      		dialog_value.setProgress(80);
	      		if(!question_data.toString().isEmpty() && !question_data.toString().equals("[]"))
	      		{
	      			// Each question row carries its text, answer, hit count and timestamp as
	      			// strings. A row missing any of these keys throws, and the whole task then
	      			// returns false.
	      			for (int k = 0; k < question_data.length(); k++)
				     {
	      				dialog_value.setProgress(85);
	      				
	      				JSONObject obj = question_data.getJSONObject(k);
						  webservice_question_map =  new HashMap<String, String>();
						  
						  webservice_question_map.put("q_id",obj.getString("q_id"));
						  webservice_question_map.put("question",obj.getString("question"));
						  webservice_question_map.put("answer",obj.getString("answer"));
						  webservice_question_map.put("hits",obj.getString("hits"));
						  webservice_question_map.put("timestamp",obj.getString("timestamp"));
						  
						  webservice_questions.add(webservice_question_map);
						  dialog_value.setProgress(90);
				     }
		      		 myDbHelper.UpdateQuestions(webservice_questions);
		      		 dialog_value.setProgress(95);
		      		 myDbHelper.Update_hits(webservice_hits);
		      		 dialog_value.setProgress(97);
	      		}
	      		// If the response had no body, this block is skipped and the task still returns
	      		// true without writing anything.
	      		dialog_value.setProgress(100);
              }
              
         } 
         catch (Exception e) 
         {
        	 return false;
         }
        
		return true;
     }
	
	 @Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try{
				if(dialog_value.isShowing())
				{
					dialog_value.dismiss();
				}
			}
			catch(Exception e){}
			
			if(result)
			{
				Toast.makeText(getApplicationContext(), "Questions and Articles were successfully updated!", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Update failed. Please try again later.", Toast.LENGTH_LONG).show();
			}
			// Closing the helper, finishing, and starting this activity's own intent again
			// rebuilds the screen as a new instance over the updated database.
			myDbHelper.close();
			finish();
			startActivity(getIntent());
		}

 }
	
	
	/**
	 * Returns the first key of the map from get_question_IDs in HashMap iteration order, which is
	 * neither sorted nor insertion order. Because the key list is only appended to, repeated calls
	 * keep returning its first entry. An empty map makes get(0) throw IndexOutOfBoundsException.
	 */
	public String get_questionId_FromDatabase(){
		question_id = myDbHelper.get_question_IDs();
		String Questionkey = null;
		
		for(Iterator<?> iterator = question_id.keySet().iterator(); iterator.hasNext();) 
		{
			Questionkey = (String) iterator.next();
			QUESTION_ID_list.add(Questionkey);
		}
	
			last_question_id = QUESTION_ID_list.get(0);
			return last_question_id;
		
	}
	
	
	/**
	 * Returns the helper's question count, boxed as Integer; doInBackground unboxes it into an int
	 * for the query.
	 */
	public Integer get_question_id_count_FromDatabase(){
		question_id_count = myDbHelper.get_question_IDs_Count();
		
		return question_id_count;
	}
	/**
	 * Works like get_questionId_FromDatabase: it returns the first key of the map from get_cat_IDs
	 * in iteration order and throws IndexOutOfBoundsException when that map is empty.
	 */
	public String get_catId_FromDatabase(){
		cat_id = myDbHelper.get_cat_IDs();
		String catkey = null;
		
		for(Iterator<?> iterator = cat_id.keySet().iterator(); iterator.hasNext();) 
		{
			catkey = (String) iterator.next();
			cat_id_list.add(catkey);
		}
	
			last_cat_id = cat_id_list.get(0);
			return last_cat_id;
		
	}
	
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		finish();

	}
	
}
