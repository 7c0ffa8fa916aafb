package com.book.bible;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: starts the app from its launcher activity and prints what the first screen holds.
 * Run with mvn test -Dtest=AppStart.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Activity home = launch();
		System.out.println("Started " + home.getClass().getName());
		print(home.getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
