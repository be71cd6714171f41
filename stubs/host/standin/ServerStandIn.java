package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the school platform's server (and the lamp gateway), which can't be had here.
 * It answers each request path from a folder of JSON reply files: /a/b/c is answered by
 * FOLDER/a/b/c.json, and 404 where there is none. It prints every request it gets.
 * The app reaches it through the hosts file stubs/hosts (-Djdk.net.hosts.file), on ports 80 and 8000 of the
 * address that file gives the app server.
 */
public class ServerStandIn extends Dispatcher {
	private static ServerStandIn running;
	private final List<MockWebServer> servers = new ArrayList<>();
	private final List<RecordedRequest> requests = new ArrayList<>();
	private volatile File folder;

	/** Starts the stand-in once per JVM, or points the running one at another reply folder. */
	public static synchronized ServerStandIn start(File folder) throws IOException {
		if (running == null) {
			running = new ServerStandIn();
			for (int port : new int[] { 80, 8000 }) {
				MockWebServer server = new MockWebServer();
				server.setDispatcher(running);
				server.start(InetAddress.getByName("www.app-server.example"), port);
				running.servers.add(server);
			}
		}
		running.folder = folder;
		running.requests.clear();
		return running;
	}

	/** The requests received since the last start(). */
	public synchronized List<RecordedRequest> requests() {
		return new ArrayList<>(requests);
	}

	@Override
	public MockResponse dispatch(RecordedRequest request) {
		synchronized (this) {
			requests.add(request);
		}
		print(request);
		String path = request.getRequestUrl().encodedPath();
		File reply = new File(folder, path.replaceAll("/+$", "") + ".json");
		try {
			if (reply.isFile()) {
				return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8")
						.setBody(new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			return new MockResponse().setResponseCode(500).setBody(e.toString());
		}
		return new MockResponse().setResponseCode(404);
	}

	private static void print(RecordedRequest request) {
		StringBuilder out = new StringBuilder("[server] ").append(request.getMethod()).append(' ')
				.append(request.getRequestUrl()).append('\n');
		for (String name : request.getHeaders().names()) {
			out.append("  header ").append(name).append(": ").append(request.getHeader(name)).append('\n');
		}
		String type = String.valueOf(request.getHeader("Content-Type"));
		String body = request.getBody().clone().readString(StandardCharsets.UTF_8);
		if (type.startsWith("application/x-www-form-urlencoded")) {
			for (String pair : body.split("&")) {
				if (pair.isEmpty()) continue;
				String[] kv = pair.split("=", 2);
				out.append("  field ").append(decode(kv[0])).append(" = ").append(kv.length > 1 ? decode(kv[1]) : "").append('\n');
			}
		} else if (type.startsWith("multipart/")) {
			for (String line : body.split("\r\n")) {
				if (line.startsWith("Content-Disposition")) out.append("  part ").append(line.substring(line.indexOf(';') + 1).trim()).append('\n');
			}
		} else if (!body.isEmpty()) {
			out.append("  body ").append(body.length() > 2000 ? body.substring(0, 2000) + "..." : body).append('\n');
		}
		System.out.print(out);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
