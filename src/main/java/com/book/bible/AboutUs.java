/*
 * Shows a static About page: a back button closes the activity, and a WebView renders a fixed HTML
 * string built in code instead of loading it from a file or the network. No state is kept beyond
 * the WebView reference.
 */
package com.book.bible;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class AboutUs extends Activity {
	WebView browser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar has to be removed before setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		// Set click listener to back button
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		browser = (WebView) findViewById(R.id.webkit);
		// The whole page is one inline literal, so changing the About text means editing this
		// string and keeping its tags balanced.
		String text = "<html><body><br><p style=\"font-size:18px\">We thank the Lord for the beautiful Truth and great Plan of Salvation that includes every person that has ever lived on the earth.<br><br> The answers provided to the questions here are the efforts of many dedicated Christian people that study the Bible daily and their purpose in life is to live according to the Word of God. <br><br>You will find the most important subjects of the Bible explained in detail, prophecies that relate to the present and the future, what happens to people after they die, and the Kingdom of God for which every Christian prays. <br><br> Feel free to send us your questions and we will answer them in the light of the Scriptures.<br><br> If you have any suggestions or questions, feel free to contact us. <br>More information regarding us and all those that contribute to this app can be found here:<br> <a href=\"http://group-one.example\">http://group-one.example</a></p> <a href=\"http://group-two.example\">http://group-two.example</a></p><p><a href=\"http://group-three.example\">http://group-three.example</a></p></body></html>";

		// No WebViewClient is set, so tapping one of the links hands the URL to the system instead
		// of loading it inside this view.
		browser.loadData(text, "text/html", "UTF-8");

	}

}
