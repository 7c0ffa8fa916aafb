package com.book.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebService;

/**
 * Updates from the web service's stand-in, from Questions & Answers and from More Options.
 */
public class UpdateTest extends AppTest {

	@Test
	public void firstOpenOfQuestionsUpdatesThenSaysUpToDate() throws Exception {
		Activity questions = questions();
		assertEquals("6", PreferenceManager.getDefaultSharedPreferences(questions).getString("last_id", null));
		assertTrue(rows(questions, R.id.list_offline).containsAll(Arrays.asList("Kingdom of God", "Worship")));
		assertEquals("6", stored("SELECT cat_id FROM category_questions WHERE q_id = 9"));
		assertEquals("Why do we sing in worship?", stored("SELECT question FROM questions WHERE q_id = 9"));
		assertTrue(stored("SELECT answer FROM questions WHERE q_id = 1732").contains("Book of Psalms"));

		Activity again = tap(questions, R.id.update);
		assertEquals("Data is up to date", ShadowToast.getTextOfLatestToast());
		assertEquals(6, rows(again, R.id.list_offline).size());
	}

	@Test
	public void questionsUpdatesAgainOnceFiveDaysHavePassed() throws Exception {
		Activity home = launch();
		SharedPreferences.Editor preferences = home.getSharedPreferences("BiblePref", 0).edit().putString("revision", "1");
		preferences.putString("r_date", daysAgo(4)).commit();
		Activity questions = tap(home, R.id.view_qa);
		assertNull(started(questions));
		assertFalse(rows(questions, R.id.list_offline).contains("Kingdom of God"));

		preferences.putString("r_date", daysAgo(5)).commit();
		Activity updated = start(started(tap(home, R.id.view_qa)));
		assertTrue(rows(updated, R.id.list_offline).contains("Kingdom of God"));
	}

	@Test
	public void withoutNetworkQuestionsOffersTheSettings() throws Exception {
		Activity home = launch();
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity questions = tap(home, R.id.view_qa);
		assertEquals("No Network Connection to Update Bible Answers. OPEN INTERNET SETTINGS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(questions.getSharedPreferences("BiblePref", 0).getString("revision", null));
		assertFalse(rows(questions, R.id.list_offline).contains("Kingdom of God"));
	}

	@Test
	public void failedUpdateSaysSoAndClosesItsDialog() throws Exception {
		WebService.stop();
		try {
			Activity questions = tap(launch(), R.id.view_qa);
			assertEquals("Update failed. Please try again later.", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(rows(start(started(questions)), R.id.list_offline).contains("Salvation"));
		} finally {
			WebService.start();
		}
	}

	@Test
	public void moreOptionsUpdatesHitsAndCatalogue() throws Exception {
		Activity options = tap(launch(), R.id.more_options);
		Activity again = tap(options, R.id.update);
		assertEquals("90", stored("SELECT hits FROM questions WHERE q_id = 6"));
		assertEquals("Worship", stored("SELECT Name FROM category WHERE cat_id = 6"));
		assertEquals("Questions and Articles were successfully updated!", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		tap(again, R.id.update);
		assertEquals("Questions and Articles were successfully updated!", ShadowToast.getTextOfLatestToast());
	}

	static String daysAgo(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}

	static String stored(String query) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(COPY.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		database.close();
		return value;
	}
}
