package com.book.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

/**
 * More Options: its links, About, and the more apps page.
 */
public class MoreOptionsTest extends AppTest {
	static final String APPS = "http://apps.example/test/questionsrom/jqm/moreapps.html";

	@Test
	public void rowsSendTheirIntents() throws Exception {
		Activity options = tap(launch(), R.id.more_options);
		int[] rows = { R.id.rate, R.id.website, R.id.contact, R.id.apps };
		String[] links = { "market://details?id=com.book.bible", "https://website-host.example/", "mailto:contact@mail-host.example", "http://catalog-host.example/christian-resources/" };
		for (int i = 0; i < rows.length; i++) {
			options.findViewById(rows[i]).performClick();
			Intent sent = started(options);
			assertEquals(Intent.ACTION_VIEW, sent.getAction());
			assertEquals(links[i], sent.getDataString());
		}

		options.findViewById(R.id.share).performClick();
		Intent chooser = started(options);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void aboutShowsItsTextAndBackCloses() throws Exception {
		Activity about = tap(tap(launch(), R.id.more_options), R.id.about);
		WebView page = (WebView) about.findViewById(R.id.webkit);
		assertTrue(shadowOf(page).getLastLoadData().data.contains("We thank the Lord"));
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void moreAppsPageReloadsOnAnyLinkAndBackReturnsToMoreOptions() throws Exception {
		Activity options = tap(launch(), R.id.more_options);
		options.startActivity(new Intent(options, More_Bible_Application.class));
		Activity apps = start(started(options));
		WebView page = (WebView) apps.findViewById(R.id.webView1);
		assertEquals(APPS, shadowOf(page).getLastLoadedUrl());

		page.loadUrl("about:blank");
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere.example/"));
		assertEquals(APPS, shadowOf(page).getLastLoadedUrl());

		apps.onBackPressed();
		assertTrue(apps.isFinishing());
		assertEquals(More_Options.class.getName(), started(apps).getComponent().getClassName());
	}
}
