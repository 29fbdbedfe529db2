/*
 * Exercises the forecast screen: filling in the 15 match signs with toggle buttons, saving under
 * typed or generated names, loading, modifying and deleting saved forecasts, and browsing match
 * days. The screen restarts itself whenever the day or the forecast changes, so next() builds the
 * activity from the intent the old one started and the test carries on with the new instance.
 * Saved forecasts are checked through XMLUtils readF and readFList. Dialogs are driven through
 * ShadowAlertDialog, and the main looper is idled after each positive click.
 */
package com.ralrono.android.activities;

import static org.junit.Assert.*;
import static com.ralrono.android.TestHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.ralrono.android.TestHost;
import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.main.R;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Forecast;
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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class ForecastActivityTest {

	private QuinielaServer server;

	@Before
	public void setUp() {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sincroniza desde el arranque de la app y abre los pronósticos desde su menú. */
	private ForecastActivity open() throws Exception {
		QuinielaActivity main = TestHost.startApp();
		shadowOf(main).clickMenuItem(R.id.menu_open_forecasts);
		return build(shadowOf(main).getNextStartedActivity());
	}

	private ForecastActivity build(Intent intent) throws Exception {
		return TestHost.build(ForecastActivity.class, intent);
	}

	/** La pantalla que a acaba de lanzar (se relanza a sí misma al cambiar de día o de pronóstico). */
	private ForecastActivity next(ForecastActivity a) throws Exception {
		return build(shadowOf(a).getNextStartedActivity());
	}

	private static ToggleButton button(ForecastActivity a, int match, String sign) {
		// Button ids follow the pattern "f<match>_<sign>" and are looked up by name at run time.
		// For example, match 15 with sign X resolves to f15_X.
		return (ToggleButton) a.findViewById(a.getResources().getIdentifier("f" + match + "_" + sign, "id", a.getPackageName()));
	}

	private static void bet(ForecastActivity a, String signs) {
		// Clicks one button per character, so match m gets character m-1. For example, "1X2"
		// toggles 1 on match 1, X on match 2 and 2 on match 3. A string shorter than 15 leaves the
		// later matches untouched.
		for (int m = 1; m <= signs.length(); m++)
			button(a, m, signs.substring(m - 1, m)).performClick();
	}

	private static void save(ForecastActivity a, String name) {
		// Opens the save dialog and types the name. An empty name makes the screen generate
		// "Columna N".
		shadowOf(a).clickMenuItem(R.id.menu_save_forec);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textEntryForecast)).setText(name);
		positive();
	}

	private static void positive() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog button before the caller asserts on toasts, texts or
		// stored files.
		shadowOf(Looper.getMainLooper()).idle();
	}


	private static List<String> names(ForecastActivity a) {
		List<String> names = new ArrayList<String>();
		// Lists the stored forecasts as "day name", in the order they were saved.
		for (Forecast f : new XMLUtils().readFList(a))
			names.add(f.getDay() + " " + f.getName());
		return names;
	}

	@Test
	public void savesCompleteForecastsUnderFreeNames() throws Exception {
		ForecastActivity a = open();
		assertEquals("Jornada 30 - 13/12", text(a, R.id.day));
		assertEquals("BARCELONA", text(a, R.id.local_1));
		assertEquals("ALMERÍA", text(a, R.id.visitor_15));

		// Only three matches have signs, so saving shows the incomplete toast and stores nothing.
		bet(a, "1X2");
		shadowOf(a).clickMenuItem(R.id.menu_save_forec);
		assertEquals("El pronóstico no está completo.", ShadowToast.getTextOfLatestToast());
		assertTrue(names(a).isEmpty());

		// los 14 primeros admiten varios signos; el 15 solo uno
		bet(a, "X1111111111111");
		button(a, 15, "1").performClick();
		button(a, 15, "X").performClick();
		// Checking X on match 15 unchecks its 1.
		assertFalse(button(a, 15, "1").isChecked());
		save(a, "");
		assertEquals("Columna 1", text(a, R.id.nameForecast));
		assertEquals(Arrays.asList("1X", "1X", "12", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "X"),
				new XMLUtils().readF(a, "30", "Columna 1").getBets());

		// "Columna N" libre por jornada; el mismo día y nombre se rechaza
		a.findViewById(R.id.day_right).performClick();
		a = next(a);
		bet(a, "111111111111111");
		save(a, "");
		shadowOf(a).clickMenuItem(R.id.menu_new_forec);
		a = next(a);
		bet(a, "111111111111111");
		save(a, "");
		// Back on day 30, "Columna 1" is taken, so the generated name is "Columna 2".
		a.findViewById(R.id.day_left).performClick();
		a = next(a);
		bet(a, "222222222222222");
		save(a, "");
		assertEquals("Columna 2", text(a, R.id.nameForecast));
		shadowOf(a).clickMenuItem(R.id.menu_new_forec);
		a = next(a);
		bet(a, "XXXXXXXXXXXXXXX");
		// The lowercase name still matches "Columna 2", so the comparison ignores case. The save
		// is refused and the stored forecast keeps its first bet "2".
		save(a, "columna 2");
		assertEquals("Ya existe ese pronóstico para esta jornada.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("30 Columna 1", "31 Columna 1", "31 Columna 2", "30 Columna 2"), names(a));
		assertEquals("2", new XMLUtils().readF(a, "30", "Columna 2").getBets().get(0));
	}

	@Test
	public void loadsModifiesDeletesAndLeavesForecasts() throws Exception {
		ForecastActivity a = open();
		bet(a, "1X2111111111111");
		save(a, "Mía");
		shadowOf(a).clickMenuItem(R.id.menu_new_forec);
		a = next(a);
		// Clicking the name opens a list of saved forecasts labelled "J<day> - <name>".
		a.findViewById(R.id.nameForecast).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("J30 - Mía", d.getListView().getItemAtPosition(0));
		shadowOf(d).clickOnItem(0);
		assertEquals("Mía", text(a, R.id.nameForecast));
		assertTrue(button(a, 2, "X").isChecked());
		assertFalse(button(a, 2, "1").isChecked() || button(a, 2, "2").isChecked());
		// el menú se prepara cada vez que se abre, sin repetir sus opciones
		RoboMenu menu = new RoboMenu(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertEquals(4, menu.size());

		// Match 1 had "1", so adding 2 stores "12". Saving a loaded forecast asks for no name and
		// keeps "Mía".
		button(a, 1, "2").performClick();
		shadowOf(a).clickMenuItem(R.id.menu_save_forec);
		positive();
		assertEquals("12", new XMLUtils().readF(a, "30", "Mía").getBets().get(0));

		// salir con cambios sin guardar pregunta antes
		button(a, 2, "2").performClick();
		a.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// borrar el pronóstico guardado aunque ya no esté completo: se borra y se relanza una vez
		button(a, 2, "X").performClick();
		button(a, 2, "2").performClick();
		shadowOf(a).clickMenuItem(R.id.menu_delete_forec);
		positive();
		assertEquals("Pronóstico borrado.", ShadowToast.getTextOfLatestToast());
		assertTrue(names(a).isEmpty());
		a = next(a);
		// The screen relaunched after the delete starts nothing more, so the restart happens only
		// once.
		assertNull(shadowOf(a).getNextStartedActivity());
		// With no pending changes, back goes straight to the main screen with fromActivity set.
		a.onBackPressed();
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(QuinielaActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("fromActivity", false));
	}

	@Test
	public void browsesDays() throws Exception {
		QuinielaActivity main = TestHost.startApp();
		shadowOf(main).clickMenuItem(R.id.menu_open_forecasts);
		// una flecha pulsada antes de que gthread lea los días no hace nada
		Callable<Void> release = TestHost.hold("old_quinielas.xml");
		ForecastActivity a = Robolectric.buildActivity(ForecastActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		a.findViewById(R.id.day_left).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		release.call();
		TestHost.loaded(a).findViewById(R.id.day).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Days are listed newest first, and the current day is marked "(actual)".
		String[] days = { "Jornada 31 - 20/12", "Jornada 30 - 13/12 (actual)", "Jornada 29 - 06/12", "Jornada 28 - 29/11" };
		for (int i = 0; i < days.length; i++)
			assertEquals(days[i], d.getListView().getItemAtPosition(i));
		// Item 3 is the oldest day, 28: its left arrow is disabled and its right arrow requests
		// day 29.
		shadowOf(d).clickOnItem(3);
		a = next(a);
		assertEquals("Jornada 28 - 29/11", text(a, R.id.day));
		assertFalse(a.findViewById(R.id.day_left).isEnabled());
		assertTrue(a.findViewById(R.id.day_right).isEnabled());
		a.findViewById(R.id.day_right).performClick();
		assertEquals("29", day(shadowOf(a).getNextStartedActivity()));

		a.findViewById(R.id.day).performClick();
		// Item 0 is the newest day, 31: its right arrow is disabled and its left arrow requests
		// day 30.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		a = next(a);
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
