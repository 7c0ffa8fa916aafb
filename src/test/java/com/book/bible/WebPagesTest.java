package com.book.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Free Bible Guide and Ask a Question: own-site links stay in the web view, others go to the
 * browser, and a load error shows an alert.
 */
public class WebPagesTest extends AppTest {

	@Test
	public void freeBibleGuide() throws Exception {
		check(tap(launch(), R.id.free_bible_guide), "https://m.guide.example/includes/htsb/htsb-form.php?source=faq-android", "https://m.guide.example/next");
	}

	@Test
	public void askQuestion() throws Exception {
		check(tap(launch(), R.id.ask_ques), "https://m.faq-site.example/includes/faq/news_links.php", "https://m.faq-site.example/next");
	}

	static void check(Activity screen, String first, String own) {
		WebView page = (WebView) screen.findViewById(R.id.webview);
		assertEquals(first, shadowOf(page).getLastLoadedUrl());
		WebViewClient client = shadowOf(page).getWebViewClient();

		assertFalse(client.shouldOverrideUrlLoading(page, own));
		assertEquals(own, shadowOf(page).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/"));
		Intent browser = started(screen);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://other.example/", browser.getDataString());

		client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host not found", own);
		assertEquals("Error Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
