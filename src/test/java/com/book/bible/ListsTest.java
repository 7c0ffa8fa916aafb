package com.book.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Most popular, new questions and the keyword search, opened from Questions & Answers.
 */
public class ListsTest extends AppTest {

	@Test
	public void mostPopularRanksByHitsAndOpensTheAnswerByText() throws Exception {
		Activity popular = tap(questions(), R.id.most_popular);
		assertEquals(Arrays.asList("How should we pray?", "What is grace?", "Who made the world?"), rows(popular, R.id.offline_list).subList(0, 3));

		Activity answer = tapRow(popular, R.id.offline_list, 0);
		assertEquals("0", answer.getIntent().getStringExtra("question_id"));
		assertTrue(((TextView) answer.findViewById(R.id.answer)).getText().toString().startsWith("Jesus gave a pattern"));
	}

	@Test
	public void newQuestionsComeNewestFirst() throws Exception {
		Activity newest = tap(questions(), R.id.new_questons_);
		assertEquals(Arrays.asList("What is a psalm?", "Why do we sing in worship?"), rows(newest, R.id.offline_list).subList(0, 2));

		Activity answer = tapRow(newest, R.id.offline_list, 0);
		assertEquals("What is a psalm?", ((TextView) answer.findViewById(R.id.question)).getText().toString());
	}

	@Test
	public void searchTakesAKeywordAndListsItsMatches() throws Exception {
		Activity questions = questions();
		search(questions, "");
		assertEquals("Please enter some keyword to search.", ShadowToast.getTextOfLatestToast());
		assertNull(started(questions));

		search(questions, "pray");
		Activity found = start(started(questions));
		assertEquals(Arrays.asList("Does God hear every prayer?", "How should we pray?"), BrowseTest.sorted(rows(found, R.id.offline_list)));

		search(questions, "zebra");
		assertEquals("No Result found.", ShadowToast.getTextOfLatestToast());
		Activity none = start(started(questions));
		assertEquals(View.VISIBLE, none.findViewById(R.id.zero_records).getVisibility());
	}

	static void search(Activity questions, String keyword) {
		questions.findViewById(R.id.seacrhIcon).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(keyword);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
