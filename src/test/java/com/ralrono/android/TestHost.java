package com.ralrono.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ralrono.android.main.QuinielaActivity;

import com.ralrono.android.service.LoadService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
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
		return startServer("stubs/server/data");
	}

	/** Lo mismo, sirviendo los datos de otra carpeta. */
	public static QuinielaServer startServer(String dataDir) {
		QuinielaServer server = new QuinielaServer(new File(dataDir), 0);
		server.start();
		pointAt(server.getPort());
		return server;
	}

	/** Apunta la app (server_host) al puerto de este equipo. */
	private static void pointAt(int port) {
		app().getSharedPreferences("hide_preferences", 0).edit().putString("server_host", "localhost:" + port).commit();
	}

	/** Arranca la app como una entrada nueva (QuinielaActivity) y ejecuta la sincronización que pide. */
	public static QuinielaActivity startApp() throws Exception {
		QuinielaActivity main = Robolectric.buildActivity(QuinielaActivity.class).setup().get();
		runLoadService();
		return main;
	}

	/** Construye la pantalla del intent y espera a que su hilo (gthread) pinte lo que lee. */
	public static <T extends Activity> T build(Class<T> screen, Intent intent) throws Exception {
		return loaded(Robolectric.buildActivity(screen, intent).setup().get());
	}

	/** Espera a que el hilo (gthread) de la pantalla acabe y pinte lo que lee. */
	public static <T extends Activity> T loaded(T a) throws Exception {
		((Thread) ReflectionHelpers.getField(a, "gthread")).join();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Cambia ese fichero de la app por un FIFO: quien lo abre espera (como un almacenamiento lento)
	 * hasta que se llama al Callable devuelto, que le da su contenido y deja el fichero como estaba.
	 */
	public static Callable<Void> hold(String name) throws Exception {
		final File f = app().getFileStreamPath(name);
		final byte[] data = Files.readAllBytes(f.toPath());
		f.delete();
		new ProcessBuilder("mkfifo", f.getPath()).start().waitFor();
		return new Callable<Void>() {
			public Void call() throws Exception {
				try (OutputStream out = new FileOutputStream(f)) {
					out.write(data);
				}
				f.delete();
				Files.write(f.toPath(), data);
				return null;
			}
		};
	}

	/**
	 * Apunta la app a un servidor que contesta code 1 a la primera petición y 0 a las demás, y
	 * anota en times cuándo llega cada una.
	 */
	public static HttpServer refuseOnce(final List<Long> times) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				times.add(System.currentTimeMillis());
				byte[] body = ("<response><code>" + (times.size() == 1 ? 1 : 0) + "</code></response>").getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		s.start();
		pointAt(s.getAddress().getPort());
		return s;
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
