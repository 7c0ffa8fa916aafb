/*
 * Home screen with four buttons, each starting one activity: QuestionsAnswers, Free_Bible_Guide,
 * Ask_Question or More_Options. The back key is routed through onKeyDown to onBackPressed, which
 * asks for confirmation before ending the process.
 */
package com.book.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

public class BibleAnswers_Main extends Activity {
	Button viewqa, freebibleguide, askques, moreoptions;
	HashMap<String, String> map;
	ArrayList<HashMap<String, String>> category = new ArrayList<HashMap<String, String>>();
	String status;
	DataBaseHelper myDbHelper;
	String[] URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bible_answers__main);

		// --------------finding ids of buttons-----------
		viewqa = (Button) findViewById(R.id.view_qa);
		freebibleguide = (Button) findViewById(R.id.free_bible_guide);
		askques = (Button) findViewById(R.id.ask_ques);
		moreoptions = (Button) findViewById(R.id.more_options);
		// --------------opening QuestionsAnswers screen-----------
		viewqa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BibleAnswers_Main.this,
						QuestionsAnswers.class);
				startActivity(intent);
			}
		});
		// --------------opening Free_Bible_Guide screen-----------
		freebibleguide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BibleAnswers_Main.this,
						Free_Bible_Guide.class);
				startActivity(intent);
			}
		});
		// --------------opening Ask_Question screen-----------
		askques.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BibleAnswers_Main.this,
						Ask_Question.class);
				startActivity(intent);
			}
		});
		// --------------opening More_Options screen-----------
		moreoptions.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BibleAnswers_Main.this,
						More_Options.class);
				startActivity(intent);
			}
		});

	}

	// --------------onback button-----------
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first event of a held back key opens the dialog, so holding the key does
			// not stack several dialogs. The key is taken here, so Activity does not call
			// onBackPressed again when it is released.
			if (event.getRepeatCount() == 0) {
				onBackPressed();
			}
			return true;
		}
		// Keys other than back fall through to the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}

	// --------------Alertbox on exit with two options-----------
	@Override
	public void onBackPressed() {
		// Replaces the default behaviour, which would finish the activity, with a confirmation
		// dialog; it runs both from the back key via onKeyDown and from any direct call.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Exit Application?");
		// With setCancelable(false), neither the back key nor a tap outside can dismiss the
		// dialog, so the user has to choose Yes or No.
		builder.setTitle("Bible FAQ").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// System.exit(0) ends the whole process, not only this activity, so every
						// activity in the back stack goes with it.
						System.exit(0);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancelling closes only the dialog, and the home screen stays open.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
