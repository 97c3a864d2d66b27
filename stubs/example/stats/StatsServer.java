/*
 * Stand-in for the stats server behind https://stats.example:7800/android/game.php (the maker's
 * server can't be had). An HTTPS server on port 7800 whose key is the PKCS12 store named by
 * javax.net.ssl.trustStore: it decodes each report's Base64 JSON body, prints it and keeps it for
 * a caller in the same JVM. Run by itself through main().
 */
package example.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StatsServer {
	public static final int PORT = 7800;
	private static HttpsServer server;
	private static final List<String> reports = new ArrayList<String>();

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/android/game.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String report = new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8);
				System.out.println("stats report: " + report);
				synchronized (reports) {
					reports.add(report);
					reports.notifyAll();
				}
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		System.out.println("stats server on port " + PORT);
	}

	/** Waits up to timeoutMs for the next report that arrives after the ones already taken. */
	public static String takeReport(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (reports) {
			while (reports.isEmpty() && System.currentTimeMillis() < end) {
				reports.wait(Math.max(1, end - System.currentTimeMillis()));
			}
			return reports.isEmpty() ? null : reports.remove(0);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
