/*
 * Shows a remote page of news and links in a WebView with JavaScript enabled, and covers it with a
 * progress dialog until the first page finishes. A custom WebViewClient keeps pages of the own
 * site inside the view. Every other link goes to an external app through an ACTION_VIEW intent.
 * Loading errors appear in one alert dialog created in onCreate.
 */
package com.book.bible;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

public class Ask_Question extends Activity {

	private static final String TAG = "Ask_Question";

	private WebView webview;
	private ProgressDialog progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ask_question);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// Set click listener to back button
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before the load starts and dismissed in onPageFinished, where the
		// isShowing check stops later page loads from dismissing it again.
		progressBar = ProgressDialog
				.show(this, "News & Links", "Please wait! Loading...");
		webview.setWebViewClient(new WebViewClient() {
			// Links of the own site stay in the web view, others open in the browser
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String request) {
				if (request.contains("https://m.faq-site.example")) {

					webview.getSettings().setJavaScriptEnabled(true);

					webview.loadUrl(request);

					return false;
				} else {

					// Returning true below tells the WebView not to load the URL itself; if no app
					// can handle the intent, a toast is shown instead of crashing.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(request));
					try {
						startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(Ask_Question.this, "No application can open this link.", Toast.LENGTH_SHORT).show();
					}

					return true;
				}
			}

			public void onPageFinished(WebView view, String url) {
				Log.i(TAG, "Finished loading URL: " + url);
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}

			// Every error in loading the URL is shown in an alert dialog box
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.e(TAG, "Error: " + description);
				alertDialog.setTitle("Error Internet Connection");
				alertDialog.setMessage(description);
				// The same alertDialog instance serves every error, so its title, message and
				// button are set again each time before it is shown.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
				});
				alertDialog.show();
			}
		});
		webview.loadUrl("https://m.faq-site.example/includes/faq/news_links.php");
	}
}
