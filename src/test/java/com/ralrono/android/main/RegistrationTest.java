/*
 * Covers push registration. With an account present, starting the app must send a REGISTER
 * request, and a REGISTRATION answer handled by GCMIntentService must leave the account's id
 * recorded by the server. Once the id is stored, a second RegisterGCMTask run sends nothing. The
 * second test makes the server refuse once and checks the resend timing.
 */
package com.ralrono.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.ralrono.android.TestHost;
import com.ralrono.android.task.RegisterGCMTask;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.QuinielaServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	private QuinielaServer server = TestHost.startServer();

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void registersOnceAndSendsIdWithUser() throws Exception {
		shadowOf(AccountManager.get(TestHost.app())).addAccount(new Account("pepe@gmail.com", "com.google"));
		TestHost.startApp();
		TestHost.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(TestHost.app()).getNextStartedService();
				return i != null && "com.google.android.c2dm.intent.REGISTER".equals(i.getAction());
			}
		});
		// El servicio de push contesta al registro
		Robolectric.buildIntentService(GCMIntentService.class,
				new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "abc")).create().handleIntent();
		// The server keeps the last id per user, so the map must hold exactly one entry: the
		// account with the id from the answer.
		assertEquals("{pepe@gmail.com=abc}", server.getRegistrations().toString());
		// Con el id ya guardado no se registra otra vez
		new RegisterGCMTask(null, TestHost.app()).run();
		// A null means the stored id made the task skip a new REGISTER request.
		assertNull(shadowOf(TestHost.app()).getNextStartedService());
	}

	@Test
	public void refusedRegistrationIsSentAgainAfterAPause() throws Exception {
		List<Long> times = new CopyOnWriteArrayList<Long>();
		HttpServer refusing = TestHost.refuseOnce(times);
		Robolectric.buildIntentService(GCMIntentService.class,
				new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "abc")).create().handleIntent();
		refusing.stop(0);
		// Two recorded attempts mean exactly one resend after the refusal; the difference of their
		// times is the pause before it.
		assertEquals(2, times.size());
		assertTrue(times.get(1) - times.get(0) >= 4000);
	}
}
