/*
 * Checks XMLParser and XMLUtils against the local server by comparing parsed objects as the text
 * built by dump. The static dump and parser helpers are also used by other tests. The tests cover
 * each parse method on the served documents, text delivered in pieces from a second data folder, a
 * missing document and an unknown host. They also cover writing and reading back old quinielas,
 * scrutinies and forecasts.
 */
package com.ralrono.android.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContextWrapper;

import com.ralrono.android.TestHost;
import com.ralrono.android.vo.Classification;
import com.ralrono.android.vo.Forecast;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class XmlTest {

	private QuinielaServer server = TestHost.startServer();

	@After
	public void stop() {
		server.stop();
	}

	/** Los campos de un objeto (y de sus listas) como texto, para comparar lo escrito con lo leído. */
	public static String dump(Object o) throws Exception {
		// Lists get ", " after every element, even the last, so two elements A and B give "[A, B,
		// ]"; equal dumps still mean equal contents in equal order.
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object e : (List<?>) o)
				sb.append(dump(e)).append(", ");
			return sb.append("]").toString();
		}
		// Null, strings and numbers end the recursion as String.valueOf prints them; any other
		// object is printed through its fields below.
		if (o == null || o instanceof String || o instanceof Number)
			return String.valueOf(o);
		StringBuilder sb = new StringBuilder("{");
		// Only fields declared by the object's own class are walked, not inherited ones, and
		// statics are skipped. Each value is dumped recursively, so nested lists and objects
		// expand in place.
		for (Field f : o.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				sb.append(f.getName()).append('=').append(dump(f.get(o))).append(' ');
			}
		}
		return sb.append("}").toString();
	}

	/** Un XMLParser para esa ruta del server_host que apunta la app. */
	public static XMLParser parser(String path) throws Exception {
		// server_host is read on every call, so a parser points at whatever host is stored when it
		// is made; a missing key makes the host the text "null".
		return new XMLParser(new URL("http://" + TestHost.app().getSharedPreferences("hide_preferences", 0)
				.getString("server_host", null) + path));
	}

	@Test
	public void parsesServerDocuments() throws Exception {
		assertEquals("{order=1 local=9 visitor=10 score=2 - 1 info=Dom 13/12 16:00 infoTV=Canal+ Liga minute=70 state=2 goal=1 }",
				dump(parser("/src/get/get_quiniela.php").parse().getMatchs().get(0)));
		assertStarts("{idQ=29 bets=8123907 collection=6092930.25 moneyPot=1250000.0 totalPrice=3351111.64 date=06/12/2026 categories=[{"
				+ "idCategory=15 winners=0 price=0.0 }, {idCategory=14 winners=2 price=201066.7 }",
				parser("/src/get/get_scrutinies.php").parseListScrutinies().get(1));
		assertStarts("{idQ=30 bets=8410266 collection=6307699.5 moneyPot=2100000.0 totalPrice=3469234.73 date=13/12/2026 categories=[{"
				+ "idCategory=15 winners=0 price=0.0 }, {idCategory=14 winners=3", parser("/src/get/get_scrutiny.php").parseScrutiny());
		List<Classification> cl = parser("/src/get/get_classifications.php").parseListClassifications();
		assertStarts("[{division=1 positions=[{position=1 team=9 points=36 played=15 won=11 draw=3 lost=1 goalsFor=32 goalsAg=8 }", cl);
		assertEquals(2, cl.get(1).getDivision());
		assertStarts("[{team=1 player=Pascual minute=21 event=g }, {team=2",
				parser("/src/get/get_detail_match.php?day=30&date=13/12/2026&order=14").parseListDetails());
		assertEquals(1, parser("/src/update/update_gcm_id.php?user=&regId=b").parseGCM().getCode());
	}

	/** Texto que el parser entrega en trozos (entidades, referencias) y campos que siguen a las listas. */
	@Test
	public void handlersKeepSplitTextAndFieldsAfterTheLists() throws Exception {
		// Values expected inside the try differ from the first test's, so these parsers read from
		// this second server. finally stops it even when an assertion fails.
		QuinielaServer feeds = TestHost.startServer("src/test/resources/feeds");
		try {
			Quiniela q = parser("/src/get/get_quiniela.php").parse();
			assertEquals("30 13/12/2026 Canal+ & GolT", q.getDay() + " " + q.getDate() + " " + q.getMatchs().get(0).getInfoTV());
			assertEquals("Cuatro & GolT", parser("/src/get/get_old_quinielas.php").parseList().get(0).getMatchs().get(0).getInfoTV());
			Scrutiny s = parser("/src/get/get_scrutiny.php").parseScrutiny();
			assertEquals("8410266 13/12/2026 2", s.getBets() + " " + s.getDate() + " " + s.getCategories().size());
			s = parser("/src/get/get_scrutinies.php").parseListScrutinies().get(0);
			assertEquals("28 10", s.getIdQ() + " " + s.getCategories().get(0).getWinners());
			assertEquals(36, parser("/src/get/get_classifications.php").parseListClassifications().get(0).getPositions().get(0).getPoints());
		} finally {
			feeds.stop();
		}
	}

	/**
	 * Only the first start.length() characters are compared, or the whole dump when it is shorter,
	 * so a short dump fails the equality instead of throwing from substring.
	 */
	private static void assertStarts(String start, Object o) throws Exception {
		assertEquals(start, dump(o).substring(0, Math.min(start.length(), dump(o).length())));
	}

	@Test
	public void parserErrors() throws Exception {
		// The server answers an unknown path with 404, and parseList must turn that into null
		// rather than an exception.
		assertNull(parser("/src/get/nothing.php").parseList());
		try {
			// fail() runs only if parse returns normally; the resolution failure must surface as
			// UnknownHostException.
			new XMLParser(new URL("http://nohost.invalid/src/get/get_quiniela.php")).parse();
			fail();
		} catch (UnknownHostException e) {
		}
	}

	/** Lo que LoadServiceTest no lee: una quiniela antigua y un escrutinio por día, y los pronósticos. */
	@Test
	public void writersReadBack() throws Exception {
		XMLUtils x = new XMLUtils();
		ContextWrapper c = TestHost.app();
		List<Quiniela> old = parser("/src/get/get_old_quinielas.php").parseList();
		x.writeQOld(c, old);
		assertEquals(dump(old.get(1)), dump(x.readQOld(c, "29", "06/12/2026")));
		List<Scrutiny> scs = parser("/src/get/get_scrutinies.php").parseListScrutinies();
		x.writeScrutinies(c, scs);
		assertEquals(dump(scs.get(1)), dump(x.readScrutiny(c, "29", "06/12/2026")));
		List<Forecast> fs = Arrays.asList(forecast("Columna 1", "1"), forecast("Mia", "X"));
		assertEquals(0, x.writeF(c, fs));
		assertEquals(dump(fs), dump(x.readFList(c)));
		// readF finds a forecast by day and name, so day 30 and the second forecast's name must
		// give back that forecast unchanged.
		assertEquals(dump(fs.get(1)), dump(x.readF(c, "30", "Mia")));
	}

	private static Forecast forecast(String name, String bet) {
		Forecast f = new Forecast();
		f.setDay("30");
		f.setName(name);
		f.setDate("13/12/2026");
		// Fifteen bets, one per match: the first fourteen are the given sign and the fifteenth is
		// always 2.
		for (int i = 0; i < 15; i++)
			f.getBets().add(i == 14 ? "2" : bet);
		return f;
	}
}
