/*
 * Drives the main quiniela screen under Robolectric against a local QuinielaServer. The first test
 * creates the activity and runs the queued load. It then reads the day title and the 15-row match
 * list after a refresh, and follows a row click and each menu item to the screen it opens. The
 * second test builds the activity from an intent carrying an older quiniela, as on return from
 * detail, and checks that it is shown without a sync.
 */
package com.ralrono.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrono.android.TestHost;
import com.ralrono.android.activities.ClassificationActivity;
import com.ralrono.android.activities.DetailMatchActivity;
import com.ralrono.android.activities.ForecastActivity;
import com.ralrono.android.activities.ScrutinyActivity;
import com.ralrono.android.preferences.QuinielaPrefsActivity;
import com.ralrono.android.service.LoadService;
import com.ralrono.android.util.xml.XmlTest;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class QuinielaActivityTest {

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own server, and
	 * stop() releases it afterwards.
	 */
	private QuinielaServer server = TestHost.startServer();

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void showsStoredQuinielaAndOpensScreens() throws Exception {
		QuinielaActivity activity = Robolectric.buildActivity(QuinielaActivity.class).setup().get();
		// peekNextStartedService leaves the intent queued, so this check does not consume the
		// LoadService start made on creation.
		assertEquals(LoadService.class.getName(), shadowOf(TestHost.app()).peekNextStartedService().getComponent().getClassName());
		TestHost.runLoadService();
		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(R.id.menu_refresh);
		assertEquals("Jornada 30 - 13/12/2026", ((TextView) activity.findViewById(R.id.day)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.listMatchs);
		assertEquals(15, list.getCount());
		assertEquals("1. BARCELONA - VALENCIA   2 - 1 70'", list.getItemAtPosition(0));

		// Position 1 is the second row, so the detail intent must carry the match whose order is
		// 2, together with the shown quiniela.
		list.performItemClick(null, 1, 1);
		Intent detail = shadow.getNextStartedActivity();
		assertEquals(DetailMatchActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", ((Match) detail.getParcelableExtra("match")).getOrder());
		assertEquals("30", ((Quiniela) detail.getParcelableExtra("quiniela")).getDay());

		// Parallel arrays: the menu id at index i must open the activity at index i.
		// getNextStartedActivity consumes each intent, so every check sees only the start made by
		// its own click.
		int[] items = { R.id.menu_open_forecasts, R.id.menu_open_scrutiny, R.id.menu_open_classification, R.id.menu_settings };
		Class<?>[] screens = { ForecastActivity.class, ScrutinyActivity.class, ClassificationActivity.class, QuinielaPrefsActivity.class };
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadow.clickMenuItem(items[i]));
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backFromDetailShowsItsQuinielaWithoutSync() throws Exception {
		Quiniela q = XmlTest.parser("/src/get/get_old_quinielas.php").parseList().get(1);
		Intent back = new Intent(TestHost.app(), QuinielaActivity.class).putExtra("fromActivity", true)
				.putExtra("fromListOrDetail", true).putExtra("quiniela", (Parcelable) q);
		QuinielaActivity activity = Robolectric.buildActivity(QuinielaActivity.class, back).setup().get();
		// A null here means nothing was started, so the carried quiniela did not trigger a
		// LoadService sync.
		assertNull(shadowOf(TestHost.app()).getNextStartedService());
		assertEquals("Jornada 29 - 06/12/2026", ((TextView) activity.findViewById(R.id.day)).getText().toString());
		assertEquals("1. BARCELONA - AT.MADRID   3 - 1 Finalizado", ((ListView) activity.findViewById(R.id.listMatchs)).getItemAtPosition(0));
	}
}
