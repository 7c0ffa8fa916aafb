/*
 * Shows a remote "more apps" page in a WebView. LoadPage shows a progress dialog, posts the
 * WebView setup and the load to the UI thread, then dismisses the dialog. MyWebViewClient sends
 * every tapped link back to the same page. Back opens More_Options.
 */
package com.book.bible;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class More_Bible_Application extends Activity {
	
	ImageButton back;
	WebView webView1;
	private ProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_bible_application);
		back=(ImageButton)findViewById(R.id.back);
		webView1=(WebView)findViewById(R.id.webView1);
		new LoadPage().execute();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		Intent intent=new Intent(More_Bible_Application.this,More_Options.class);
		// Finishing before starting More_Options removes this screen from the back stack.
		finish();
		startActivity(intent);
	}
	// Any link tapped in the page reloads the apps page instead
	class MyWebViewClient extends WebViewClient {
		  @Override 
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			  webView1.loadUrl("http://apps.example/test/questionsrom/jqm/moreapps.html");
		    return true;
		  }
		}
	private class LoadPage extends AsyncTask<Void, Void, Boolean>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
				// doInBackground returns right after posting its Runnable, so this dialog is
				// dismissed without waiting for the page to finish loading.
				dialog = ProgressDialog.show(More_Bible_Application.this, "Loading", "Please wait...", true);
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// A WebView takes calls only on the UI thread
			runOnUiThread(new Runnable() {
				public void run() {
					webView1.getSettings().setJavaScriptEnabled(true);
					webView1.setWebViewClient(new MyWebViewClient());
					webView1.loadUrl("http://apps.example/test/questionsrom/jqm/moreapps.html");
				}
			});
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(dialog.isShowing())
			dialog.dismiss();
		}
	}
}
