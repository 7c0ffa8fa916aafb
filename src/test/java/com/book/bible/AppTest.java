package com.book.bible;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android does, from a fresh install, and follows it from screen to screen.
 */
@RunWith(BibleRunner.class)
public abstract class AppTest {
	static final File COPY = new File("/data/data/com.book.bible/databases/BibleBook.sqlite");

	@Before
	public void install() {
		// What installing the app does on a device: its databases folder, with no copy left in it
		COPY.getParentFile().mkdirs();
		COPY.delete();
		// AsyncTask work runs as it is started; its results wait for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	// The manifest's launcher activity
	static Activity launch() throws Exception {
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.book.bible"));
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// What the activity started last
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static Activity tap(Activity on, int id) throws Exception {
		on.findViewById(id).performClick();
		idle();
		return start(started(on));
	}

	static Activity tapRow(Activity on, int list, int position) throws Exception {
		ListView rows = (ListView) on.findViewById(list);
		rows.performItemClick(null, position, position);
		return start(started(on));
	}

	static List<String> rows(Activity on, int list) {
		ListView rows = (ListView) on.findViewById(list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			texts.add((String) rows.getAdapter().getItem(i));
		}
		return texts;
	}

	// Questions & Answers, after its first open has updated from the web service and restarted it
	static Activity questions() throws Exception {
		return start(started(tap(launch(), R.id.view_qa)));
	}
}
