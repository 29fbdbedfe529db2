/*
 * Runs LoadService against the local server. It compares what XMLUtils reads back from app storage
 * with what XMLParser gets from the same endpoints, both turned into text by XmlTest.dump. One
 * test checks a full sync and the move of a finished current quiniela into the old list, and that
 * a second sync requests only four endpoints. The other checks that the service is started again
 * while the server can't be reached, and syncs once it is back.
 */
package com.ralrono.android.service;

import static com.ralrono.android.util.xml.XmlTest.dump;
import static com.ralrono.android.util.xml.XmlTest.parser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;

import com.ralrono.android.TestHost;
import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Quiniela;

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
public class LoadServiceTest {

	private QuinielaServer server = TestHost.startServer();
	private ContextWrapper app = TestHost.app();
	private XMLUtils x = new XMLUtils();

	@Before
	public void registered() {
		// Con un id de GCM guardado, RegisterGCMTask no pide registro (ver RegistrationTest)
		app.getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", "x").commit();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Creating the activity queues LoadService, and TestHost.runLoadService gives back an intent
	 * that the first test checks names LoadService.
	 */
	private Intent sync() throws Exception {
		Robolectric.buildActivity(QuinielaActivity.class).setup();
		return TestHost.runLoadService();
	}

	@Test
	public void syncStoresServerDataAndMovesFinishedQuiniela() throws Exception {
		List<Quiniela> old = parser("/src/get/get_old_quinielas.php").parseList();
		Quiniela finished = parser("/src/get/get_old_quinielas.php").parseList().get(0);
		// Storing it with day 27 as the current quiniela sets up the move: after the sync, the old
		// list must be the server's list with this one appended.
		finished.setDay("27");
		x.writeQ(app, finished);
		assertEquals(LoadService.class.getName(), sync().getComponent().getClassName());
		assertEquals(dump(parser("/src/get/get_quiniela.php").parse()), dump(x.readQ(app)));
		assertEquals(dump(parser("/src/get/get_new_quinielas.php").parseList()), dump(x.readQNewList(app)));
		assertEquals(dump(parser("/src/get/get_scrutinies.php").parseListScrutinies()), dump(x.readScrutiniesList(app)));
		assertEquals(dump(parser("/src/get/get_classifications.php").parseListClassifications()),
				dump(x.readClassificationsList(app)));
		old.add(finished);
		assertEquals(dump(old), dump(x.readQOldList(app)));
		// Segunda entrada: la lista antigua no se pide otra vez; la 27 ya está y la 30 no ha acabado
		x.writeQ(app, finished);
		// Counting first lets the second sync be checked alone, since the slice after this index
		// holds only its requests, in arrival order.
		int requests = server.getRequests().size();
		sync();
		assertEquals(dump(old), dump(x.readQOldList(app)));
		List<String> second = server.getRequests().subList(requests, server.getRequests().size());
		assertEquals("[/src/get/get_new_quinielas.php, /src/get/get_quiniela.php, /src/get/get_scrutinies.php, "
				+ "/src/get/get_classifications.php]", second.toString());
	}

	@Test
	public void unreachableServerRestartsServiceUntilSynced() throws Exception {
		server.stop();
		sync();
		assertRestarted();
		// A host that cannot be resolved checks that a lookup failure also restarts the service,
		// not only a refused connection.
		app.getSharedPreferences("hide_preferences", 0).edit().putString("server_host", "nohost.invalid").commit();
		TestHost.runLoadService();
		assertRestarted();
		// Reassigning the field makes stop() in @After release the new server instead of the
		// stopped one.
		server = TestHost.startServer();
		TestHost.runLoadService();
		assertEquals(dump(parser("/src/get/get_old_quinielas.php").parseList()), dump(x.readQOldList(app)));
	}

	/**
	 * Waits until some service start is queued, then checks without consuming it that the start
	 * names LoadService.
	 */
	private void assertRestarted() throws Exception {
		TestHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(TestHost.app()).peekNextStartedService() != null;
			}
		});
		assertEquals(LoadService.class.getName(), shadowOf(TestHost.app()).peekNextStartedService().getComponent().getClassName());
	}
}
