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

/**
 * Shows the Free Bible Guide form in a webview.
 */
public class Free_Bible_Guide extends Activity {

   private static final String TAG = "Free_Bible_Guide";

   private WebView webview;
   private ProgressDialog progressBar;
   /**
    * Called when the activity is first created. This is where you should do
    * all of your normal static set up: create views, bind data to lists, and
    * so on. This method is passed a Bundle object containing the activity's
    * previous state, if that state was captured. Always followed by onStart().
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);

       setContentView(R.layout.free_bible_guide2);
       ImageButton back=(ImageButton)findViewById(R.id.back);
       back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
       webview = (WebView) findViewById(R.id.webview);
       webview.getSettings().setJavaScriptEnabled(true);
       webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
       final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
       // The progress dialog is shown before the first load and dismissed once any page finishes
       // loading.
       progressBar = ProgressDialog.show(this, "Free Bible Guide", "Please wait! Loading...");

       webview.setWebViewClient(new WebViewClient() {
           @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Open links in this app, other links in the system browser
               if (url.contains("https://m.guide.example")) {
               	webview.getSettings().setJavaScriptEnabled(true);
                   webview.loadUrl(url);
                   return false;
               }
               // Otherwise allow the OS to handle it
               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse(url));
               // Needs an installed app that handles ACTION_VIEW for the URL's scheme.
               try {
                   startActivity(intent);
               } catch (ActivityNotFoundException e) {
                   Toast.makeText(Free_Bible_Guide.this, "No application can open this link.", Toast.LENGTH_SHORT).show();
               }
              
               return true;
           }
           @Override
           public void onPageFinished(WebView view, String url){
            Log.i(TAG, "Finished loading URL: " +url);
            // onPageFinished can fire several times, for redirects and later pages. The check
            // keeps it from dismissing a dialog that is already gone.
            if (progressBar.isShowing()) {
             progressBar.dismiss();
            }
          }

           @Override
           public void onReceivedError(WebView view, int errorCode,
                   String description, String failingUrl) {
            Log.e(TAG, "Error: " + description);

            // The same dialog instance is reused for every error. Its OK button only closes it.
            alertDialog.setTitle("Error Internet Connection");
            alertDialog.setMessage(description);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
               return;
              }
             });
            alertDialog.show();
           }
       });
       webview.loadUrl("https://m.guide.example/includes/htsb/htsb-form.php?source=faq-android");
       
   }
}
