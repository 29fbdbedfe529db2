/*
 * Feeds push messages to GCMIntentService as RECEIVE intents and checks what they cause: stored
 * scores and scrutinies, notifications according to the preferences, reset flags, downloaded
 * icons, re-syncs, device-activity reports and host changes. push() turns alternating key and
 * value arguments into extras and runs the service on the test thread, so each assertion after it
 * sees the finished handling. Each test starts the stub server, and a second server for the host
 * change. The tearDown method stops whichever servers were started.
 */
package com.ralrono.android.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.ralrono.android.TestHost;
import com.ralrono.android.activities.DetailMatchActivity;
import com.ralrono.android.activities.ForecastActivity;
import com.ralrono.android.preferences.QuinielaPrefsActivity;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

	private QuinielaServer server, server2;
	private Application app = TestHost.app();

	@Before
	public void setUp() {
		server = TestHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		if (server2 != null)
			server2.stop();
	}

	private void push(String... extras) {
		Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Arguments are taken as key/value pairs. An odd count makes extras[k + 1] throw.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		// create() followed by handleIntent() runs the service's handling directly, without a
		// worker thread.
		Robolectric.buildIntentService(GCMIntentService.class, i).create().handleIntent();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Services started since the last call (the sync's GCM register request may come late). */
	private String startedServices() {
		String names = "";
		// Drains the shadow's queue of started services, so the next call reports only services
		// started after this one.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			names += i.getComponent() + " ";
		return names;
	}

	private void goal() {
		// A goal for match order 3, which is stored at index 2 of the match list. Team 1 selects
		// the local side, BETIS.
		push("update_match", "true", "order", "3", "local", "BETIS", "visitor", "SEVILLA", "score", "2 - 1", "team", "1");
	}

	@Test
	public void settingsShowFiveSwitchesAndGoalSwitchSilencesGoals() throws Exception {
		QuinielaActivity main = TestHost.startApp();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		QuinielaPrefsActivity prefs = Robolectric.buildActivity(QuinielaPrefsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// There are five check boxes, all checked by default.
		for (String key : new String[] {"notificationGoal", "vibrationGoal", "soundGoal", "notificationScrutiny", "vibrationScrutiny"})
			assertTrue(key, ((CheckBoxPreference) prefs.findPreference(key)).isChecked());
		// el cambio se copia a "preferences" también tras una recolección de basura
		for (WeakReference<Object> r = new WeakReference<Object>(new Object()); r.get() != null;)
			System.gc();
		// List item 0 is the notificationGoal switch. Unchecking it must also write false to the
		// "preferences" file.
		prefs.getListView().performItemClick(null, 0, 0);
		assertFalse(((CheckBoxPreference) prefs.findPreference("notificationGoal")).isChecked());
		assertFalse(app.getSharedPreferences("preferences", 0).getBoolean("notificationGoal", true));
		// With goal notifications off, the score is still stored but nothing is posted.
		goal();
		assertEquals("2 - 1", new XMLUtils().readQ(app).getMatchs().get(2).getScore());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void goalStoresScoreAndNotifiesPerSettings() throws Exception {
		TestHost.startApp();
		goal();
		assertEquals("2 - 1", new XMLUtils().readQ(app).getMatchs().get(2).getScore());
		Notification n = notifications().get(0);
		// The title is "Gol " followed by the scoring team, with the default sound and vibration
		// on.
		assertEquals("Gol BETIS", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNotNull(n.sound);
		assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
		// Turning off sound and vibration still posts the notification, only without those two.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("soundGoal", false).putBoolean("vibrationGoal", false).commit();
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		goal();
		n = notifications().get(0);
		assertNull(n.sound);
		assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE);
	}

	@Test
	public void scrutinyIsAppendedAndNotifiedPerSettings() throws Exception {
		TestHost.startApp();
		// Every scrutiny push appends an entry, even for the same idQ, so two pushes add 2.
		int before = new XMLUtils().readScrutiniesList(app).size();
		push("update_scrutiny", "true", "idQ", "30");
		List<Scrutiny> list = new XMLUtils().readScrutiniesList(app);
		assertEquals(before + 1, list.size());
		assertEquals("30", list.get(list.size() - 1).getIdQ());
		assertEquals(1, notifications().size());
		// With scrutiny notifications off, the entry is still appended but no second notification
		// appears.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notificationScrutiny", false).commit();
		push("update_scrutiny", "true", "idQ", "30");
		assertEquals(before + 2, new XMLUtils().readScrutiniesList(app).size());
		assertEquals(1, notifications().size());
	}

	@Test
	public void resetSetsFirstEntryAndRestartsLoadService() throws Exception {
		TestHost.startApp();
		SharedPreferences hide = app.getSharedPreferences("hide_preferences", 0);
		// After startup firstEntryInApp is false. The reset sets it back to true and starts
		// LoadService.
		assertFalse(hide.getBoolean("firstEntryInApp", true));
		push("gcm_reset_app", "true");
		assertTrue(hide.getBoolean("firstEntryInApp", false));
		assertTrue(startedServices().contains("com.ralrono.android.service.LoadService"));
	}

	@Test
	public void iconsAreSavedInsideIconsAndShownForTeamsWithoutLogo() throws Exception {
		QuinielaActivity main = TestHost.startApp();
		// The icon names are "-"-separated with a trailing "-". Only the two plain names are
		// fetched and saved under QuinielaApp/Icons. The "../x.png" entry is neither written in
		// QuinielaApp nor requested from the server.
		push("gcm_load_icons", "true", "icons", "ALCOYANO.png-../x.png-LLAGOSTERA.png-", "iconsLength", "3");
		File dir = new File(app.getFilesDir(), "QuinielaApp/Icons");
		for (String n : new String[] {"ALCOYANO.png", "LLAGOSTERA.png"})
			assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/icons/" + n).toPath()), Files.readAllBytes(new File(dir, n).toPath()));
		assertFalse(new File(app.getFilesDir(), "QuinielaApp/x.png").exists());
		assertFalse(server.getRequests().toString().contains("x.png"));
		shadowOf(main).clickMenuItem(R.id.menu_refresh);
		ListView list = (ListView) main.findViewById(R.id.listMatchs);
		// Position 13 has two teams without bundled logos, and both now show the saved icons.
		list.performItemClick(list, 13, 13);
		DetailMatchActivity detail = Robolectric.buildActivity(DetailMatchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertNotNull(detail.findViewById(R.id.logoteam_1).getBackground());
		assertNotNull(detail.findViewById(R.id.logoteam_2).getBackground());
		shadowOf(main).clickMenuItem(R.id.menu_open_forecasts);
		ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertNotNull(forecast.findViewById(R.id.logoteam_14_1).getBackground());
	}

	@Test
	public void phone2serverRefetchesQuinielaAndNewListWhenDayChanged() throws Exception {
		TestHost.startApp();
		Quiniela q = new XMLUtils().readQ(app);
		// The stored day is set back to 29, so a sync that gets day 30 also fetches the
		// new-quinielas list. The second push, with the day unchanged, makes only the quiniela
		// request.
		q.setDay("29");
		new XMLUtils().writeQ(app, q);
		int before = server.getRequests().size();
		push("gcm_phone2server", "true");
		List<String> req = server.getRequests();
		assertEquals("[/src/get/get_quiniela.php, /src/get/get_new_quinielas.php]", req.subList(before, req.size()).toString());
		assertEquals("30", new XMLUtils().readQ(app).getDay());
		push("gcm_phone2server", "true");
		assertEquals("/src/get/get_quiniela.php", server.getRequests().get(server.getRequests().size() - 1));
		assertEquals(req.size() + 1, server.getRequests().size());
	}

	@Test
	public void deviceActiveReportsTheAccountUser() {
		// The reported active user is the name of the account on the device.
		shadowOf(AccountManager.get(app)).addAccount(new Account("pepe@gmail.com", "com.google"));
		push("gcm_device_active", "true");
		assertEquals("[pepe@gmail.com]", server.getActiveUsers().toString());
	}

	@Test
	public void refusedDeviceActiveIsSentAgainAfterAPause() throws Exception {
		List<Long> times = new CopyOnWriteArrayList<Long>();
		// refuseOnce records the time of each request. The service must try twice, at least 4000
		// ms apart.
		HttpServer refusing = TestHost.refuseOnce(times);
		push("gcm_device_active", "true");
		refusing.stop(0);
		assertEquals(2, times.size());
		assertTrue(times.get(1) - times.get(0) >= 4000);
	}

	@Test
	public void changeHostSendsLaterRequestsToTheNewHost() throws Exception {
		server2 = new QuinielaServer(new File("stubs/server/data"), 0);
		server2.start();
		// The new host is stored as server_host in hide_preferences, and later syncs and the load
		// service use it.
		push("gcm_change_host", "true", "new_server_host", "localhost:" + server2.getPort());
		assertEquals("localhost:" + server2.getPort(), app.getSharedPreferences("hide_preferences", 0).getString("server_host", null));
		push("gcm_phone2server", "true");
		assertTrue(server2.getRequests().contains("/src/get/get_quiniela.php"));
		push("gcm_reset_app", "true");
		while (shadowOf(app).getNextStoppedService() != null);	// the reset's own stopService
		TestHost.runLoadService();
		assertTrue(server2.getRequests().contains("/src/get/get_old_quinielas.php"));
		// The first server received no request at all, not even before the host change.
		assertTrue(server.getRequests().isEmpty());
	}
}
