/*
 * Drives the classification screen under Robolectric against a local test server. Each test starts
 * the server and the app, opens the screen from the main menu, and checks the standings rows,
 * their coloured bands and the division arrows. Switching division finishes the current screen and
 * starts a new one, so build() turns the last started intent into a fresh activity and waits until
 * its arrows are set before the test reads it. The server is stopped after every test.
 */
package com.ralrono.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrono.android.TestHost;
import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.main.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class ClassificationActivityTest {

	private QuinielaServer server;
	/**
	 * The first-division screen; it has already passed the arrow wait in build(), so its rows can
	 * be read directly.
	 */
	private ClassificationActivity first;

	@Before
	public void openFromMainScreen() throws Exception {
		server = TestHost.startServer();
		QuinielaActivity main = TestHost.startApp();
		// The menu click only records the start intent on the main activity's shadow, and build()
		// then picks that intent up.
		shadowOf(main).clickMenuItem(R.id.menu_open_classification);
		first = build(main);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Construye la pantalla que la actividad dada ha lanzado y espera a que fije las flechas. */
	private static ClassificationActivity build(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// setup() takes the activity through its lifecycle up to a visible screen, but the
		// division data may still be loading at that point.
		final ClassificationActivity a = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
		// Polls until at least one arrow is disabled. In these tests the first division disables
		// the left arrow and the second disables the right one, so a disabled arrow shows that the
		// screen has applied its position in the list.
		TestHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !a.findViewById(R.id.day_left).isEnabled() || !a.findViewById(R.id.day_right).isEnabled();
			}
		});
		return a;
	}

	private static View row(Activity a, int i) {
		// Each child of layoutPositions is one standings row, in table order starting from index
		// 0.
		return ((LinearLayout) a.findViewById(R.id.layoutPositions)).getChildAt(i);
	}

	private static String team(Activity a, int i) {
		// Child 1 of a row is the TextView with the team name.
		return ((TextView) ((LinearLayout) row(a, i)).getChildAt(1)).getText().toString();
	}

	private static int band(Activity a, int i) {
		// Returns 0 when the row has no background. Otherwise it returns the drawable resource the
		// background was inflated from, so the tests can compare it with R.drawable ids. For
		// example, row 16 of the first division gives 0.
		return row(a, i).getBackground() == null ? 0 : shadowOf(row(a, i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstDivisionThenRightArrowToSecond() throws Exception {
		assertEquals("Liga BBVA", ((TextView) first.findViewById(R.id.day)).getText().toString());
		assertEquals(20, ((LinearLayout) first.findViewById(R.id.layoutPositions)).getChildCount());
		assertEquals("BARCELONA", team(first, 0));
		// Indexes are 0-based, so row 3 is the fourth team. Rows 3, 5, 7 and 17 carry different
		// bands, and row 16 carries none.
		assertEquals(R.drawable.shape_green_rectangle, band(first, 3));
		assertEquals(R.drawable.shape_orange_rectangle, band(first, 5));
		assertEquals(0, band(first, 16));
		assertEquals(R.drawable.shape_blue_rectangle, band(first, 7));
		assertEquals(R.drawable.shape_red_rectangle, band(first, 17));
		assertFalse(first.findViewById(R.id.day_left).isEnabled());
		assertTrue(first.findViewById(R.id.day_right).isEnabled());

		// The right arrow finishes this screen and starts the next division, which build(first)
		// turns into a new activity.
		first.findViewById(R.id.day_right).performClick();
		assertTrue(first.isFinishing());
		ClassificationActivity second = build(first);
		assertEquals("Liga Adelante", ((TextView) second.findViewById(R.id.day)).getText().toString());
		assertEquals(22, ((LinearLayout) second.findViewById(R.id.layoutPositions)).getChildCount());
		assertEquals("ALMERÍA", team(second, 0));
		// The second division has 22 rows, and its bands fall on other positions (1, 2, 17 and 18)
		// than in the first.
		assertEquals(R.drawable.shape_green_rectangle, band(second, 1));
		assertEquals(R.drawable.shape_orange_rectangle, band(second, 2));
		assertEquals(R.drawable.shape_blue_rectangle, band(second, 17));
		assertEquals(R.drawable.shape_red_rectangle, band(second, 18));
		assertTrue(second.findViewById(R.id.day_left).isEnabled());
		assertFalse(second.findViewById(R.id.day_right).isEnabled());
	}

	@Test
	public void dialogSwitchesDivision() throws Exception {
		// Clicking the title opens a list dialog. Item 1 switches to the second division, and item
		// 0 switches back to the first.
		first.findViewById(R.id.day).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ClassificationActivity second = build(first);
		assertEquals("Liga Adelante", ((TextView) second.findViewById(R.id.day)).getText().toString());
		second.findViewById(R.id.day).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("BARCELONA", team(build(second), 0));
	}

	@Test
	public void arrowBeforeTheListIsReadDoesNothing() throws Exception {
		first.findViewById(R.id.day_right).performClick();
		// hold returns a callable that ends the hold. Until it is called, the new screen has not
		// finished loading.
		Callable<Void> release = TestHost.hold("classifications.xml");
		ClassificationActivity second = Robolectric.buildActivity(ClassificationActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
		// An arrow clicked while loading is held must neither finish the screen nor start another
		// one.
		second.findViewById(R.id.day_left).performClick();
		assertFalse(second.isFinishing());
		release.call();
		// After release, the screen returned by loaded() accepts the left arrow, which starts the
		// first division again.
		TestHost.loaded(second).findViewById(R.id.day_left).performClick();
		assertEquals("BARCELONA", team(build(second), 0));
	}
}
