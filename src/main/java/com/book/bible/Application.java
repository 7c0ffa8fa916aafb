/*
 * Application subclass whose onCreate adds nothing beyond the superclass call.
 */
package com.book.bible;

public class Application extends android.app.Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
