// Stand-in for the app's server (the .php endpoints and /view/images/icons/), which can't be had here.
// Serves the files of the data folder it is given and records what the app reports; JDK only, localhost only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuinielaServer {

	private static final String XML = "text/xml; charset=UTF-8";

	private final File dataDir;
	private final int port;
	private final Map<String, String> files = new HashMap<String, String>();
	private final Map<String, String> registrations = new LinkedHashMap<String, String>();
	private final List<String> activeUsers = new ArrayList<String>();
	private final List<String> requests = new ArrayList<String>();
	private HttpServer server;

	public QuinielaServer(File dataDir, int port) {
		this.dataDir = dataDir;
		this.port = port;
		files.put("/src/get/get_quiniela.php", "quiniela.xml");
		files.put("/src/get/get_new_quinielas.php", "new_quinielas.xml");
		files.put("/src/get/get_old_quinielas.php", "old_quinielas.xml");
		files.put("/src/get/get_scrutinies.php", "scrutinies.xml");
		files.put("/src/get/get_scrutiny.php", "scrutiny.xml");
		files.put("/src/get/get_classifications.php", "classifications.xml");
	}

	/** Binds to the loopback address; throws UncheckedIOException when the port can't be had. */
	public void start() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	public int getPort() {
		return server != null ? server.getAddress().getPort() : port;
	}

	/** user -> regId, as sent to update_gcm_id.php (the last one per user). */
	public synchronized Map<String, String> getRegistrations() {
		return new LinkedHashMap<String, String>(registrations);
	}

	/** Users sent to update_device_active.php, in arrival order. */
	public synchronized List<String> getActiveUsers() {
		return new ArrayList<String>(activeUsers);
	}

	/** Every request's path and raw query, in arrival order. */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String raw = ex.getRequestURI().getRawQuery();
			synchronized (this) {
				requests.add(raw == null ? path : path + "?" + raw);
			}
			Map<String, String> query = parseQuery(raw);
			if (files.containsKey(path)) {
				sendFile(ex, new File(dataDir, files.get(path)), XML);
			} else if (path.equals("/src/get/get_detail_match.php")) {
				String day = query.get("day");
				String order = query.get("order");
				File f = null;
				if (safe(day) && safe(order))
					f = new File(new File(dataDir, "details"), day + "_" + order + ".xml");
				if (f != null && f.isFile())
					sendFile(ex, f, XML);
				else
					send(ex, 200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<details/>\n".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/src/update/update_gcm_id.php")) {
				String user = query.get("user");
				String regId = query.get("regId");
				boolean ok = !empty(user) && !empty(regId);
				if (ok) {
					synchronized (this) {
						registrations.put(user, regId);
					}
					System.out.println("QuinielaServer: registered " + user + " -> " + regId);
				}
				sendCode(ex, ok ? 0 : 1);
			} else if (path.equals("/src/update/update_device_active.php")) {
				String user = query.get("user");
				boolean ok = !empty(user);
				if (ok) {
					synchronized (this) {
						activeUsers.add(user);
					}
					System.out.println("QuinielaServer: device active " + user);
				}
				sendCode(ex, ok ? 0 : 1);
			} else if (path.startsWith("/view/images/icons/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				if (!safeName(name))
					send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
				else
					sendFile(ex, new File(new File(dataDir, "icons"), name), "image/png");
			} else {
				send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null)
			return map;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				// a badly escaped pair is left out
			}
		}
		return map;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static boolean safe(String s) {
		return s != null && s.matches("[A-Za-z0-9]+");
	}

	private static boolean safeName(String s) {
		return !s.isEmpty() && !s.equals(".") && !s.equals("..") && s.indexOf('\\') < 0;
	}

	private void sendCode(HttpExchange ex, int code) throws IOException {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><code>" + code + "</code></response>\n";
		send(ex, 200, XML, body.getBytes(StandardCharsets.UTF_8));
	}

	private void sendFile(HttpExchange ex, File f, String type) throws IOException {
		if (!f.isFile())
			send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: java QuinielaServer.java DATA_DIR [PORT]");
			System.exit(2);
		}
		File dir = new File(args[0]);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		QuinielaServer s = new QuinielaServer(dir, port);
		s.start();
		System.out.println("QuinielaServer on http://localhost:" + s.getPort() + " serving " + dir);
	}
}
