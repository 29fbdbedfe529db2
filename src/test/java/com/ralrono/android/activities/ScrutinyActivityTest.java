/*
 * Tests the scrutiny screen, which shows one day's pool figures and, for each forecast saved for
 * that day, how many of its played matches it got right. open() stores the given forecasts before
 * opening the screen from the main menu, and row() flattens one row of layoutForecasts into
 * "|"-prefixed texts. isSuccess and getHits are also called directly on a bare activity. Day
 * browsing follows the same restart-per-day pattern as the forecast screen.
 */
package com.ralrono.android.activities;

import static org.junit.Assert.*;
import static com.ralrono.android.TestHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrono.android.TestHost;
import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.main.R;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Forecast;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rES")
public class ScrutinyActivityTest {

	private QuinielaServer server;

	@Before
	public void setUp() {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sincroniza desde el arranque de la app, guarda los pronósticos y abre el escrutinio del menú. */
	private ScrutinyActivity open(Forecast... forecasts) throws Exception {
		QuinielaActivity main = TestHost.startApp();
		// The forecasts are written before the menu click, so the new screen reads them when it
		// loads.
		new XMLUtils().writeF(main, Arrays.asList(forecasts));
		shadowOf(main).clickMenuItem(R.id.menu_open_scrutiny);
		return build(shadowOf(main).getNextStartedActivity());
	}

	private ScrutinyActivity build(Intent intent) throws Exception {
		return TestHost.build(ScrutinyActivity.class, intent);
	}

	/** Textos de la fila row de la lista de pronósticos. */
	private static String row(Activity a, int row) {
		// Each child's text is prefixed with "|". Three children "Mía", "7/9" and an empty one
		// give "|Mía|7/9|".
		ViewGroup r = (ViewGroup) ((ViewGroup) a.findViewById(R.id.layoutForecasts)).getChildAt(row);
		String s = "";
		for (int i = 0; i < r.getChildCount(); i++)
			s += "|" + ((TextView) r.getChildAt(i)).getText();
		return s;
	}

	@Test
	public void showsLastScrutinyAndHitsOfTheDaysForecasts() throws Exception {
		Forecast f = new Forecast();
		f.setDay("30");
		f.setName("Mía");
		f.setDate("13/12/2026");
		f.setBets(Arrays.asList("1", "1X", "12", "X", "2", "1", "1", "1X2", "1", "1", "2", "1", "1", "1", "X"));
		ScrutinyActivity a = open(f);
		assertEquals("Jornada 30 - 13/12", text(a, R.id.day));
		// el día 30 aún no tiene escrutinio: se muestra el último guardado (29)
		assertEquals("8.123.907", text(a, R.id.bets));
		assertEquals("6.092.930,25", text(a, R.id.collection));
		assertEquals("1.250.000,00", text(a, R.id.money_pot));
		assertEquals("3.351.111,64", text(a, R.id.total_price));
		assertEquals("0", text(a, R.id.winners_15));
		assertEquals("0,00", text(a, R.id.price_15));
		assertEquals("42.890", text(a, R.id.winners_10));
		assertEquals("7,03", text(a, R.id.price_10));
		// jugados (estado 1, 2 o f): 1,2,3,5,8,9,11,13,14; fallan el 3 ("12" con 1 - 1) y el 11 ("2" con 1 - 0)
		assertEquals("|Mía|7/9|", row(a, 0));
	}

	@Test
	public void hitsCountPlayedMatchesAndAnySignOfTheBet() {
		ScrutinyActivity a = new ScrutinyActivity();
		// Any sign in the bet that matches the result counts as a hit, and multi-digit scores
		// work: "X" matches 10 - 10 and "X2" matches 0 - 12.
		assertTrue(a.isSuccess("X", "10 - 10") && a.isSuccess("X2", "0 - 12"));
		// A bet fails when none of its signs matches: "1X" against an away win 1 - 2, and "12"
		// against a draw 3 - 3.
		assertFalse(a.isSuccess("1X", "1 - 2") || a.isSuccess("12", "3 - 3"));
		List<Match> matchs = new ArrayList<Match>();
		// The first character of each string is the match state and the rest is the score.
		for (String m : new String[] { "f2 - 0", "10 - 0", "20 - 1", "d1 - 0", "p0 - 0" }) {
			matchs.add(new Match());
			matchs.get(matchs.size() - 1).setState(m.substring(0, 1));
			matchs.get(matchs.size() - 1).setScore(m.substring(1));
		}
		Forecast f = new Forecast();
		f.setBets(Arrays.asList("1", "X", "1", "1", "1"));
		// Only states f, 1 and 2 count as played. f 2-0 with bet 1 is a hit, 1 0-0 with bet X is a
		// hit... no: 1 0-0 with X is a hit, 2 0-1 with bet 1 misses. The d and p matches are
		// skipped, giving 2/3.
		assertEquals("2/3", a.getHits(f, matchs));
		f.setBets(Arrays.asList("2"));
		// A single bet is checked only against the first match (f 2-0 with bet 2, a miss), so
		// matches beyond the bet list are ignored.
		assertEquals("0/1", a.getHits(f, matchs));
	}

	@Test
	public void browsesDays() throws Exception {
		QuinielaActivity main = TestHost.startApp();
		shadowOf(main).clickMenuItem(R.id.menu_open_scrutiny);
		// la cabecera y las flechas pulsadas antes de que gthread lea los días no hacen nada
		Callable<Void> release = TestHost.hold("old_quinielas.xml");
		ScrutinyActivity a = Robolectric.buildActivity(ScrutinyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// While loading is held, both the header click and the arrow click do nothing: no dialog
		// appears and no activity starts.
		a.findViewById(R.id.day).performClick();
		a.findViewById(R.id.day_left).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(a).getNextStartedActivity());
		release.call();
		TestHost.loaded(a).findViewById(R.id.day).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String[] days = { "Jornada 31 - 20/12", "Jornada 30 - 13/12 (actual)", "Jornada 29 - 06/12", "Jornada 28 - 29/11" };
		for (int i = 0; i < days.length; i++)
			assertEquals(days[i], d.getListView().getItemAtPosition(i));
		shadowOf(d).clickOnItem(3);
		a = build(shadowOf(a).getNextStartedActivity());
		assertEquals("Jornada 28 - 29/11", text(a, R.id.day));
		// Day 28 shows its own figures and, since no forecast exists for it, a single message row.
		assertEquals("7.850.342", text(a, R.id.bets));
		assertEquals("|No has guardado ningún pronóstico.", row(a, 0));
		assertFalse(a.findViewById(R.id.day_left).isEnabled());
		assertTrue(a.findViewById(R.id.day_right).isEnabled());
		a.findViewById(R.id.day_right).performClick();
		assertEquals("29", day(shadowOf(a).getNextStartedActivity()));

		a.findViewById(R.id.day).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		a = build(shadowOf(a).getNextStartedActivity());
		assertEquals("Jornada 31 - 20/12", text(a, R.id.day));
		assertTrue(a.findViewById(R.id.day_left).isEnabled());
		assertFalse(a.findViewById(R.id.day_right).isEnabled());
		a.findViewById(R.id.day_left).performClick();
		assertEquals("30", day(shadowOf(a).getNextStartedActivity()));
	}

	private static String day(Intent i) {
		return ((Quiniela) i.getParcelableExtra("quiniela")).getDay();
	}
}
