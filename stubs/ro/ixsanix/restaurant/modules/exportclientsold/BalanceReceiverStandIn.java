/*
 * Stand-in for the partner's server that the exportclientsold module sends each client's balance
 * to (its -exporturl, answered "SUCCES" when taken), run on this machine: a small HTTP server on
 * 127.0.0.1 that keeps the last name and balance received per fiscal code, and refuses (HTTP 400,
 * without "SUCCES") a request that lacks the name or fiscal code or whose balance is not a number.
 */
package ro.ixsanix.restaurant.modules.exportclientsold;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BalanceReceiverStandIn {
	private final HttpServer server;
	private final Map<String, String[]> balances = new HashMap<String, String[]>();

	/** Starts on 127.0.0.1 (port 0 picks a free one). */
	public BalanceReceiverStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sold", this::receive);
		server.start();
	}

	/** The -exporturl pattern for this server: name, fiscal code and balance as {0}, {1}, {2}. */
	public String urlPattern() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sold?nume={0}&cui={1}&sold={2}";
	}

	/** The {name, balance} last received for the fiscal code, or null. */
	public synchronized String[] balanceOf(String cui) {
		return balances.get(cui);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void receive(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String name = query.get("nume"), cui = query.get("cui"), sold = query.get("sold");
		String refusal = name == null ? "lipseste numele" : cui == null || cui.trim().isEmpty() ? "lipseste codul fiscal" : null;
		if (refusal == null) {
			try {
				Double.parseDouble(String.valueOf(sold));
			} catch (NumberFormatException e) {
				refusal = "sold invalid: " + sold;
			}
		}
		if (refusal == null)
			balances.put(cui, new String[] {name, sold});
		byte[] body = (refusal == null ? "SUCCES" : "EROARE: " + refusal).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(refusal == null ? 200 : 400, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
