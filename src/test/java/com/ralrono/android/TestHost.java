package com.ralrono.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ralrono.android.main.QuinielaActivity;

import com.ralrono.android.service.LoadService;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.QuinielaServer;

/**
 * Hace de sistema Android en los tests: arranca el servidor sustituto de stubs/ y ejecuta el
 * LoadService que la app pide, como lo haría el dispositivo.
 */
public final class TestHost {

	private TestHost() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Arranca el servidor de stubs/server en un puerto libre y apunta la app a él. */
	public static QuinielaServer startServer() {
		QuinielaServer server = new QuinielaServer(new File("stubs/server/data"), 0);
		server.start();
		app().getSharedPreferences("hide_preferences", 0).edit()
				.putString("server_host", "localhost:" + server.getPort()).commit();
		return server;
	}

	/** Arranca la app como una entrada nueva (QuinielaActivity) y ejecuta la sincronización que pide. */
	public static QuinielaActivity startApp() throws Exception {
		QuinielaActivity main = Robolectric.buildActivity(QuinielaActivity.class).setup().get();
		runLoadService();
		return main;
	}

	/** Construye la pantalla del intent y espera a que su hilo (gthread) pinte lo que lee. */
	public static <T extends Activity> T build(Class<T> screen, Intent intent) throws Exception {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		((Thread) ReflectionHelpers.getField(a, "gthread")).join();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return a;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Ejecuta el último arranque de LoadService pedido y espera a que LoadTask lo pare. */
	public static Intent runLoadService() throws Exception {
		Intent start = null;
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			if (i.getComponent() != null && LoadService.class.getName().equals(i.getComponent().getClassName()))
				start = i;
		}
		Robolectric.buildService(LoadService.class, start).create().startCommand(0, 1);
		final Intent[] stopped = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				stopped[0] = shadowOf(app()).getNextStoppedService();
				return stopped[0] != null;
			}
		});
		return stopped[0];
	}

	/** Espera (como mucho 60 s) a que se cumpla la condición, dejando correr el hilo principal. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
