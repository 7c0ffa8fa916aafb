/*
 * Shows the question and answer for one entry, chosen either by the "question_id" extra or, when
 * that extra is "0", by the exact question text in the "question" extra. onCreate builds the
 * database helper, wires the back, font-size and share buttons, and then starts LoadAnswer. That
 * task looks up the row off the UI thread and stores it in the shared key and val fields.
 * onPostExecute renders them as HTML and closes the helper.
 */
package com.book.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FinalAnswerActivity extends Activity {
	DataBaseHelper myDbHelper;
	TextView question,answer;
	HashMap<String, String> map;
	String data,popular_question;
	String question_id,val,key,qids;
	ArrayList<HashMap<String, String>>category=new ArrayList<HashMap<String,String>>();
	ImageButton share,font_button;
	String[] font_size;
	HashMap<Object, Object>offline_map=new HashMap<Object, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_final_answer);
		ImageButton back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		try {
			myDbHelper = new DataBaseHelper(this);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		try {
			// Copies the asset if it is still missing; opendatabase is then needed because the
			// constructor does not open a newly copied file.
			myDbHelper.createdatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		// The dialog lists these resource strings; only entries whose text equals one of the four
		// labels below change the size.
		font_size=getResources().getStringArray(R.array.fontsize);
		font_button=(ImageButton)findViewById(R.id.font_button);
		answer=(TextView)findViewById(R.id.answer);
		answer.setVisibility(View.VISIBLE);
		question=(TextView)findViewById(R.id.question);
		question.setVisibility(View.VISIBLE);
		Intent intent=getIntent();
		question_id=intent.getStringExtra("question_id");
		popular_question=intent.getStringExtra("question");//for popular questions
		share=(ImageButton)findViewById(R.id.share);
		font_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 AlertDialog levelDialog; 
		           AlertDialog.Builder builder = new AlertDialog.Builder(FinalAnswerActivity.this);
		           builder.setTitle("Choose Font Size");
		           builder.setItems(font_size, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {
						String a=font_size[position];
						if(a.equals("Small Size"))
						{
							// setTextSize(float) uses sp units, so the choices are 14, 17, 20 and
							// 23 sp for both views.
							question.setTextSize(14);
							answer.setTextSize(14);
						}
						else if(a.equals("Normal Size"))
						{
							question.setTextSize(17);
							answer.setTextSize(17);
						}
						else if(a.equals("Large Size"))
						{
							question.setTextSize(20);
							answer.setTextSize(20);
						}
						else if(a.equals("Huge Size"))
						{
							question.setTextSize(23);
							answer.setTextSize(23);
						}
					}
		           }); 
		           levelDialog = builder.create();
		           levelDialog.show();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built from whatever text the two views show when the button is tapped, followed
				// by fixed promotional text.
				String shareBody = ""+"Question: "+question.getText().toString()+"\n\n"+"\n Answer: "+answer.getText().toString()+"\n\n"+"\n"+"Shared from Christian Questions App: For Android you can install it from the following link: https://play.google.com/store/apps/details?id=com.book.bible"+"  "+"For Iphone and Ipad you can install it from here: https://itunes.apple.com/us/app/bible-questions-answers-free/id910797800?ls=1&amp;mt=8" ;
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT , shareBody);
                try {
                    // The chooser lists the apps that accept ACTION_SEND; if none can start, the
                    // catch shows a toast instead.
                    startActivity(Intent.createChooser(sharingIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FinalAnswerActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
			}
		
		});		
		// Started last, so the views that onPostExecute writes to are already found.
		new LoadAnswer().execute();
	}
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		finish();
	}
	
	private class LoadAnswer extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Void... arg0) {
			
			// "0" means the question was opened from the popular list and is looked up by its text
			if(question_id.equals("0"))
			{
				// Iterating leaves key and val holding the last entry; with one matching row, they
				// are that row's question and answer text.
				offline_map = myDbHelper.getPopularAnswers(popular_question);
				Iterator<Object> iterator = offline_map.keySet().iterator();  
				while (iterator.hasNext()) {  
					key = (String)iterator.next();  
					val = (String)offline_map.get(key);
				} 
			}
			else
			{
				// Looks the row up by its id instead of by its text.
				offline_map = myDbHelper.getAnswers(question_id);
				Iterator<Object> iterator = offline_map.keySet().iterator();  
				while (iterator.hasNext()) {  
				      key = (String)iterator.next();  
				      val = (String)offline_map.get(key);
				    } 
					}
			// The Boolean result is not read by onPostExecute.
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			question.setText(Html.fromHtml(key));
			answer.setText(Html.fromHtml(val));
			// Makes links inside the rendered answer HTML tappable.
			answer.setMovementMethod(LinkMovementMethod.getInstance());
				
			// Closes the helper after the only query this screen makes.
			myDbHelper.close();
		}
	}
	
}
