/*
 * Resolves the launch intent the package manager gives for this app and builds that activity. It
 * checks that the activity lists each gallery's title in order and that tapping row i starts
 * gallery i.
 */
package com.lanvitix.wallpapernatalcantik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher screen, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherListsTheFiveGalleriesAndOpensTheTappedOne() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Taken from the manifest, not by naming MainActivity, so the test follows whatever
		// activity the manifest marks as launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// The launcher's ListView is the only child of the content frame.
		ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);

		assertEquals(Galleries.ALL.length, list.getCount());
		for (int i = 0; i < Galleries.ALL.length; i++) {
			assertEquals(app.getString(Galleries.ALL[i].title), list.getItemAtPosition(i));
		}
		for (int i = 0; i < Galleries.ALL.length; i++) {
			// getNextStartedActivity consumes one intent per call, so each tap is checked against
			// its own start.
			shadowOf(list).performItemClick(i);
			assertEquals(Galleries.ALL[i].screen.getName(),
					shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
