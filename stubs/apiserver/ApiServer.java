// Stands in for the app's API server (api.example, tips.example and ads.example): it answers each
// path the app calls with a file from a data folder. Requests reach it through the JVM's proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=its port).
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ApiServer {

	/**
	 * Serves data/show_bonuses.json for ?sp_gsbs=, data/feed.json for ?sp_gt=, data/tips/ID.json
	 * for the tips of ticket ID ([] when there is none) and data/images/NAME for an ad image.
	 */
	public static HttpServer start(final File data, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath(), query = uri.getQuery() == null ? "" : uri.getQuery();
			File file = null;
			byte[] body = null;
			if (path.equals("/api/v0.1/index.php") && query.startsWith("sp_gsbs=")) {
				file = new File(data, "show_bonuses.json");
			} else if (path.equals("/api/v0.1/index.php") && query.startsWith("sp_gt=")) {
				file = new File(data, "feed.json");
			} else if (path.equals("/public/api_ticket_tips") && query.startsWith("id=")) {
				file = new File(data, "tips/" + query.substring(3) + ".json");
				body = "[]".getBytes();
			} else if (path.startsWith("/public/uploads/items_images/128/")) {
				file = new File(data, "images/" + path.substring(33));
			}
			if (file != null && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", path.startsWith("/public/uploads/") ? "image/png" : "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
