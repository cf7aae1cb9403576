// Stand-in for the Last.fm web service (ws.audioscrobbler.com), which cannot be reached from here.
// Answers artist.search with the picture found for the artist in a covers folder (one image file
// per artist, named after the artist), and serves those pictures. An artist without a picture gets
// an empty result, as the real service gives for an unknown artist. The JVM resolves the host name
// to this machine through -Djdk.net.hosts.file (see the README); the app's URLs use port 80.
package lastfm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;

public class LastFmServer {

	private static final String HOST = "http://ws.audioscrobbler.com";

	public static HttpServer start(final File covers, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/2.0/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String artist = "";
				for (String p : ex.getRequestURI().getRawQuery().split("&")) {
					if (p.startsWith("artist=")) {
						artist = URLDecoder.decode(p.substring(7), "UTF-8");
					}
				}
				File picture = find(covers, artist);
				String matches = "";
				if (picture != null) {
					String url = HOST + "/covers/" + URLEncoder.encode(picture.getName(), "UTF-8").replace("+", "%20");
					StringBuilder images = new StringBuilder();
					// Every size points at the same picture here, while the real service gives
					// each size its own image.
					for (String size : new String[] { "small", "medium", "large", "extralarge", "mega" }) {
						images.append(images.length() == 0 ? "" : ",").append("{\"#text\":\"").append(url)
								.append("\",\"size\":\"").append(size).append("\"}");
					}
					// At most one match here; the real search returns a list of matching artists.
					matches = "{\"name\":\"" + artist.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"image\":[" + images + "]}";
				}
				send(ex, "application/json", ("{\"results\":{\"artistmatches\":{\"artist\":[" + matches + "]}}}").getBytes("UTF-8"));
			}
		});
		server.createContext("/covers/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(covers, new File(ex.getRequestURI().getPath()).getName());
				if (f.isFile()) {
					send(ex, "image/*", Files.readAllBytes(f.toPath()));
				} else {
					ex.sendResponseHeaders(404, -1);
					ex.close();
				}
			}
		});
		server.start();
		return server;
	}

	/**
	 * The picture whose file name, less its extension, is the artist's name
	 */
	private static File find(File covers, String artist) {
		File[] files = covers.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			int dot = name.lastIndexOf('.');
			if ((dot < 0 ? name : name.substring(0, dot)).equalsIgnoreCase(artist)) {
				return files[i];
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
