package com.book.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The bundled database and the screens that read it: categories, a category's questions, the answer.
 */
public class BrowseTest extends AppTest {

	@Test
	public void firstStartCopiesTheBundledDatabase() throws Exception {
		Activity questions = questions();
		assertTrue(COPY.exists());
		assertTrue(rows(questions, R.id.list_offline).contains("Salvation"));
	}

	@Test
	public void categoriesComeSortedAndOpenTheirQuestions() throws Exception {
		Activity questions = questions();
		assertEquals(Arrays.asList("Angels", "Creation", "Kingdom of God", "Prayer", "Salvation", "Worship"), rows(questions, R.id.list_offline));

		Activity prayer = tapRow(questions, R.id.list_offline, 3);
		assertEquals("2", prayer.getIntent().getStringExtra("Question_id"));
		assertEquals("Prayer", ((TextView) prayer.findViewById(R.id.cat_name)).getText().toString());
	}

	@Test
	public void emptyDatabaseShowsEmptyRecords() throws Exception {
		SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(COPY, null);
		empty.execSQL("CREATE TABLE category(cat_id INTEGER PRIMARY KEY, Name TEXT, image TEXT)");
		empty.close();
		ConnectivityManager network = (ConnectivityManager) launch().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);

		Activity questions = tap(launch(), R.id.view_qa);
		assertEquals(View.VISIBLE, questions.findViewById(R.id.empty_rec).getVisibility());
		assertEquals(View.GONE, questions.findViewById(R.id.list_offline).getVisibility());
	}

	@Test
	public void categoryListsItsQuestionsOrSaysItHasNone() throws Exception {
		Activity questions = questions();
		Activity prayer = tapRow(questions, R.id.list_offline, 3);
		assertEquals(Arrays.asList("Does God hear every prayer?", "How should we pray?"), sorted(rows(prayer, R.id.offline_list)));
		int row = rows(prayer, R.id.offline_list).indexOf("How should we pray?");
		assertEquals("3", tapRow(prayer, R.id.offline_list, row).getIntent().getStringExtra("question_id"));

		Activity angels = tapRow(questions, R.id.list_offline, 0);
		assertEquals(View.VISIBLE, angels.findViewById(R.id.zero_records).getVisibility());
	}

	@Test
	public void answerShowsWithFontSizesAndShares() throws Exception {
		Activity grace = tapRow(tapRow(questions(), R.id.list_offline, 4), R.id.offline_list, 0);
		TextView question = (TextView) grace.findViewById(R.id.question);
		TextView answer = (TextView) grace.findViewById(R.id.answer);
		String id = grace.getIntent().getStringExtra("question_id");
		assertEquals(id.equals("1") ? "What is grace?" : "Can anyone be saved?", question.getText().toString());
		assertTrue(answer.getText().toString().contains(id.equals("1") ? "undeserved favour" : "whoever believes"));

		grace.findViewById(R.id.font_button).performClick();
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sizes).clickOnItem(3);
		float huge = 23 * grace.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(huge, question.getTextSize(), 0.01);
		assertEquals(huge, answer.getTextSize(), 0.01);

		grace.findViewById(R.id.share).performClick();
		Intent chooser = started(grace);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains("Question: " + question.getText()));
		assertTrue(shared.contains("Answer: " + answer.getText()));
	}

	static List<String> sorted(List<String> texts) {
		Collections.sort(texts);
		return texts;
	}
}
