/*
 * Starts the app the way a phone's launcher does and checks that the splash screen copies the
 * bundled database into the app folder and then hands over to the home screen. The second test
 * checks that a zero-length file left behind by an interrupted copy is copied again. Both tests
 * delete the database file first, so the splash always finds it missing or empty. They then run
 * the main looper through waitUntil until the splash's background work has finished the activity.
 */
package com.garrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garrolio.ui.MainActivity;
import com.garrolio.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The start, as a phone's launcher does it: the manifest's Application, then the LAUNCHER activity. The README's start command. */
public class AppStartTest extends AppTestCase {

	@Test
	public void launcherStartsSplashWhichCopiesTheDatabaseAndOpensHome() {
		File database = new File("/data/data/com.garrolio/app_database/Good_doctor.sqlite3");
		// Deleting first makes the copy start from nothing, so a file left by an earlier test
		// cannot make the length check pass.
		database.delete();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
				RuntimeEnvironment.getApplication(), SplashActivity.class);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
		// Robolectric's getNextStartedActivity removes the intent it returns, so the condition
		// keeps the first one it finds in this one-element array instead of polling for it again.
		final Intent[] next = new Intent[1];
		// the splash's timer thread starts home, then finishes
		waitUntil(() -> (next[0] != null || (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null)
				&& splash.get().isFinishing());
		// A non-zero length shows that the copy wrote data, not just that the file exists.
		assertTrue(database.length() > 0);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

		// Home is built from the exact intent the splash started, extras included.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		// Waits for the loading panel to become GONE or INVISIBLE before reading the screen;
		// either state counts.
		waitUntil(() -> home.findViewById(R.id.main_ll_loading).getVisibility() != View.VISIBLE);
		System.out.println(home.getClass().getName());
		// The screen's texts are only printed, not asserted.
		for (String text : visibleTexts(home)) {
			System.out.println("  " + text);
		}
	}

	@Test
	public void anEmptyDatabaseLeftByAnUnfinishedCopyIsCopiedAgain() throws Exception {
		File database = new File("/data/data/com.garrolio/app_database/Good_doctor.sqlite3");
		database.delete();
		// A zero-length file, so the splash must tell an empty file apart from a copied one.
		database.createNewFile(); // what a start that ended during the copy leaves
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Only finishing is awaited here; the intent the splash starts is not checked.
		waitUntil(splash::isFinishing);
		assertTrue(database.length() > 0);
	}
}
