package com.book.bible;

/**
 * Lists the questions newest first, on the screen of MostPopular.
 */
public class NewQustions extends MostPopular {

	@Override
	void getQuestions() {
		categoryName.setText("New Questions");
		addInOrder(myDbHelper.getNewQuestions());
	}
}
