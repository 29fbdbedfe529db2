/*
 * Tests the match detail screen, which opens from the main match list after a refresh against the
 * local server. The tests cover the header texts, the ordered event rows fetched for the match,
 * refresh and back navigation, and the two list helpers that reorder substitutions and drop events
 * after the current minute. open() clicks a list row and builds the detail activity from the
 * intent the main screen started, so each call gives a new activity for that row. The stored
 * quiniela is read and rewritten with XMLUtils to simulate a goal arriving while the screen is
 * open.
 */
package com.ralrono.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralrono.android.TestHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrono.android.TestHost;
import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.main.R;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.DetailMatch;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.io.File;
import java.nio.file.Files;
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

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class DetailMatchActivityTest {

	private QuinielaServer server;
	private QuinielaActivity main;

	@Before
	public void syncMainScreen() throws Exception {
		server = TestHost.startServer();
		main = TestHost.startApp();
		// Every test starts from the main screen after its refresh menu action, so open() clicks
		// rows of a filled list.
		shadowOf(main).clickMenuItem(R.id.menu_refresh);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private DetailMatchActivity open(int position) {
		ListView list = (ListView) main.findViewById(R.id.listMatchs);
		// The position is passed both as the position and as the id of the clicked item.
		list.performItemClick(list.getChildAt(position), position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DetailMatchActivity.class, intent).setup().get();
	}

	private static DetailMatch event(String player, String minute, String event) {
		// Only the player, minute and event type are set, which is all that orderChangeEvent and
		// removeOverMinutes use here.
		DetailMatch d = new DetailMatch();
		d.setPlayer(player);
		d.setMinute(minute);
		d.setEvent(event);
		return d;
	}

	private static List<String> players(List<DetailMatch> details) {
		// Each event is flattened to "player@minute", so a whole order can be checked against one
		// list. For example, player A at minute 60 becomes "A@60".
		List<String> names = new ArrayList<String>();
		for (DetailMatch d : details)
			names.add(d.getPlayer() + "@" + d.getMinute());
		return names;
	}

	@Test
	public void showsMatchEventsRefreshAndBack() throws Exception {
		final DetailMatchActivity detail = open(0);
		assertEquals("BARCELONA", text(detail, R.id.team_1));
		assertEquals("VALENCIA", text(detail, R.id.team_2));
		assertEquals("2", text(detail, R.id.score_1));
		assertEquals("1", text(detail, R.id.score_2));
		assertEquals("Segunda Parte", text(detail, R.id.state));
		assertEquals("70'", text(detail, R.id.minute));
		assertEquals("Canal+ Liga", text(detail, R.id.info_tv));
		final LinearLayout layout = (LinearLayout) detail.findViewById(R.id.layoutDetails);
		// The event rows are added after the screen is built, so the test polls until
		// layoutDetails has at least one child.
		TestHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return layout.getChildCount() > 0;
			}
		});
		List<String> rows = new ArrayList<String>();
		// Each row's non-blank TextView texts are joined with single spaces. This keeps whether
		// the minute comes before or after the name, as in "Garcia 12'" versus "25' Navarro".
		for (int i = 0; i < layout.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) layout.getChildAt(i);
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++) {
				String t = ((TextView) row.getChildAt(j)).getText().toString().trim();
				if (t.length() > 0)
					sb.append(sb.length() > 0 ? " " : "").append(t);
			}
			rows.add(sb.toString());
		}
		// El cambio del 63' va antes del gol de Romero y el evento del 78' no se muestra
		assertEquals(Arrays.asList("Garcia 12'", "25' Navarro", "38' Torres", "Lopez 55'", "Martinez 63'",
				"Romero", "Romero 63'", "66' Navarro", "70' Soto", "Iglesias"), rows);
		// The detail request carries the quiniela's day and date and the match order.
		assertTrue(server.getRequests().contains("/src/get/get_detail_match.php?day=30&date=13/12/2026&order=1"));

		// Un gol llega mientras se ve el detalle: refrescar muestra el marcador y minuto guardados
		Quiniela stored = new XMLUtils().readQ(detail);
		// Match 0 is the one on screen. Its score and minute are changed in the stored file, not
		// in the activity.
		stored.getMatchs().get(0).setScore("3 - 1");
		stored.getMatchs().get(0).setMinute("80");
		new XMLUtils().writeQ(detail, stored);
		shadowOf(detail).clickMenuItem(R.id.menu_refresh);
		// Refresh restarts DetailMatchActivity with the same match and quiniela extras and
		// finishes the current screen.
		Intent refresh = shadowOf(detail).getNextStartedActivity();
		assertEquals(DetailMatchActivity.class.getName(), refresh.getComponent().getClassName());
		assertEquals("1", ((Match) refresh.getParcelableExtra("match")).getOrder());
		assertEquals("30", ((Quiniela) refresh.getParcelableExtra("quiniela")).getDay());
		assertTrue(detail.isFinishing());

		// The relaunched screen shows the stored values, "3" and "80'", instead of the ones the
		// first screen had.
		DetailMatchActivity again = Robolectric.buildActivity(DetailMatchActivity.class, refresh).setup().get();
		assertEquals("3", text(again, R.id.score_1));
		assertEquals("80'", text(again, R.id.minute));
		// Back starts QuinielaActivity with the quiniela and with both fromListOrDetail and
		// fromActivity set to true.
		again.onBackPressed();
		Intent back = shadowOf(again).getNextStartedActivity();
		assertEquals(QuinielaActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("13/12/2026", ((Quiniela) back.getParcelableExtra("quiniela")).getDate());
		assertTrue(back.getBooleanExtra("fromListOrDetail", false));
		assertTrue(back.getBooleanExtra("fromActivity", false));
		assertTrue(again.isFinishing());
	}

	@Test
	public void reordersSubstitutionsAndDropsLaterEvents() {
		DetailMatchActivity detail = open(0);	// minuto 70
		// Cambio tras el gol del que entra en el mismo minuto: el cambio va antes
		assertEquals(Arrays.asList("X@10", "A_B@60", "A@60"), players(detail.orderChangeEvent(Arrays.asList(
				event("X", "10", "g"), event("A", "60", "g"), event("A_B", "60", "c")))));
		// Cambio antes del evento del que sale en el mismo minuto: el evento va antes
		assertEquals(Arrays.asList("X@10", "B@60", "A_B@60"), players(detail.orderChangeEvent(Arrays.asList(
				event("X", "10", "g"), event("A_B", "60", "c"), event("B", "60", "y")))));
		// Minutos distintos: nada cambia
		assertEquals(Arrays.asList("X@10", "A@59", "A_B@60", "B@61"), players(detail.orderChangeEvent(Arrays.asList(
				event("X", "10", "g"), event("A", "59", "g"), event("A_B", "60", "c"), event("B", "61", "y")))));
		// The screen is at minute 70 and the bound is inclusive: events at minutes 9 and 70 are
		// kept, and those at 71 and 100 are dropped.
		assertEquals(Arrays.asList("X@9", "A@70"), players(detail.removeOverMinutes(Arrays.asList(
				event("X", "9", "g"), event("A", "70", "g"), event("B", "71", "y"), event("C", "100", "y")))));
	}

	@Test
	public void stateTexts() {
		// Each case holds a list position, the expected state text and the expected minute. Only
		// the in-play match at position 4 shows a minute ("32'"), while the not-started match at
		// position 5 shows its kickoff day and time as the state.
		String[][] cases = { { "1", "Finalizado", "" }, { "3", "Descanso", "" }, { "4", "Primera Parte", "32'" },
				{ "5", "Dom 13/12 19:00", "" } };
		for (String[] c : cases) {
			DetailMatchActivity detail = open(Integer.parseInt(c[0]));
			assertEquals(c[1], text(detail, R.id.state));
			assertEquals(c[2], text(detail, R.id.minute));
		}
		assertEquals("", text(open(2), R.id.info_tv));	// infoTV "-"
	}

	@Test
	public void downloadedLogoForTeamWithoutBundledOne() throws Exception {
		// A logo copied into QuinielaApp/Icons under the files dir is used for a team that has no
		// bundled drawable.
		File icons = new File(TestHost.app().getFilesDir(), "QuinielaApp/Icons");
		icons.mkdirs();
		Files.copy(new File("stubs/server/data/icons/ALCOYANO.png").toPath(), new File(icons, "ALCOYANO.png").toPath());
		DetailMatchActivity detail = open(13);
		assertEquals("ALCOYANO", text(detail, R.id.team_1));
		assertNotNull(detail.findViewById(R.id.logoteam_1).getBackground());
		// The visiting team at position 13 has neither a bundled logo nor a downloaded one, so it
		// gets no background.
		assertNull(detail.findViewById(R.id.logoteam_2).getBackground());
		View bundled = open(0).findViewById(R.id.logoteam_1);
		assertEquals(R.drawable.eq_barcelona, shadowOf(bundled.getBackground()).getCreatedFromResId());
	}
}
