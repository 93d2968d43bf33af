/*
 * A stand-in for the weather server that the home screen asks (m.weathercn.com), which can't be
 * had here. It answers /common/index.do?cid=... with that city's weather from cities.txt beside
 * it, in the page that MainActivity cuts up, and 404 for a city it doesn't know. The app reaches
 * it through the JVM's proxy settings (http.proxyHost, http.proxyPort).
 *
 * Run from the project root with the JDK alone: java stubs/weather/WeatherStub.java [port]
 */
package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class WeatherStub {

	/** Starts the stand-in on 127.0.0.1 at port (0 for any free one); its port is getAddress().getPort(). */
	public static HttpServer start(int port) throws IOException {
		Map<String, String[]> cities = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get("stubs/weather/cities.txt"))) {
			if (!line.startsWith("#")) {
				String[] f = line.split(",");
				cities.put(f[0], f);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/common/index.do", exchange -> {
			// The address is cid=...&pid=..., digits both; a space in it ends the address early.
			String query = exchange.getRequestURI().getRawQuery();
			boolean bad = query == null || !query.matches("cid=\\d+&pid=\\d+");
			String[] city = bad ? null : cities.get(query.substring(4, query.indexOf('&')));
			int status = bad ? 400 : city == null ? 404 : 200;
			byte[] body = (city == null ? "error " + status : page(city)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** city: cid, name, temperature, sky, wind, humidity, morning exercise. */
	private static String page(String[] city) {
		return "<html><head><meta charset=\"utf-8\"><title>" + city[1] + "</title></head><body>\n"
				+ "<h2>" + city[1] + "</h2>\n"
				+ "<div class=\"weatherDecoder\">" + city[2] + "℃</div>\n"
				+ "<p>" + city[3] + "</p>\n"
				+ "<p>风力：" + city[4] + "<br>湿度：" + city[5] + "%</p>\n"
				+ "<p>晨练指数：" + city[6] + "</p>\n"
				+ "</body></html>\n";
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("weather stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
