// Stand-in for the online shop the shopping-cart integration and the onlineshopimportinvoice
// module talk to (its order feed and its "order invoiced" callback), run on this machine: a small
// HTTP server on 127.0.0.1 that serves the orders it was given and records which of them were
// invoiced.
package ro.ixsanix.restaurant.logic.shoppingcartintegration;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class OnlineShopStandIn {
	private final HttpServer server;
	private final Map<Integer, JsonObject> orders = new LinkedHashMap<Integer, JsonObject>();
	private final Map<Integer, Integer> invoices = new LinkedHashMap<Integer, Integer>();

	/** Starts the shop on 127.0.0.1 (port 0 picks a free one). */
	public OnlineShopStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/orders", this::listOrders);
		server.createContext("/invoiced", this::markInvoiced);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds an order in the shop's JSON form (an object with id, items, ...). */
	public synchronized void addOrder(String orderJson) {
		JsonObject order = JsonParser.parseString(orderJson).getAsJsonObject();
		orders.put(order.get("id").getAsInt(), order);
	}

	/** The invoice recorded for the order, or null while it is not invoiced. */
	public synchronized Integer invoiceOf(int orderId) {
		return invoices.get(orderId);
	}

	/**
	 * Writes the service file the shoppingcartintegration module reads (-activeservices), pointing
	 * at this shop.
	 */
	public void writeServiceFile(File file, String alias, String series) throws IOException {
		String base = "http://127.0.0.1:" + getPort();
		JsonObject config = new JsonObject();
		config.addProperty("serviceDescription", "Magazin online (local)");
		config.addProperty("serviceAlias", alias);
		config.addProperty("readOrdersToInvoiceURL", base + "/orders");
		config.addProperty("writeOrderInvoicedURL", base + "/invoiced?orderid=#{orderid}&invoiceid=#{invoiceid}");
		config.addProperty("readOrderInvoicedOKResponse", "OK");
		config.addProperty("readOrdersToSendProformaURL", base + "/orders");
		config.addProperty("writeProformaSentURL", base + "/invoiced?orderid=#{orderid}&invoiceid=0");
		config.addProperty("codFacturareFormat", "");
		config.addProperty("serieFacturare", series);
		Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void listOrders(HttpExchange exchange) throws IOException {
		JsonArray list = new JsonArray();
		for (Map.Entry<Integer, JsonObject> e : orders.entrySet()) {
			if (!invoices.containsKey(e.getKey()))
				list.add(e.getValue());
		}
		JsonObject body = new JsonObject();
		body.addProperty("count", list.size());
		body.add("orders", list);
		reply(exchange, 200, body.toString());
	}

	private synchronized void markInvoiced(HttpExchange exchange) throws IOException {
		Map<String, String> query = parseQuery(exchange.getRequestURI());
		try {
			int orderId = Integer.parseInt(query.get("orderid"));
			if (!orders.containsKey(orderId)) {
				reply(exchange, 404, "UNKNOWN ORDER");
				return;
			}
			invoices.put(orderId, Integer.valueOf(query.get("invoiceid")));
			reply(exchange, 200, "OK");
		} catch (RuntimeException e) {
			reply(exchange, 400, "BAD REQUEST");
		}
	}

	private static Map<String, String> parseQuery(URI uri) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		String query = uri.getQuery();
		if (query == null)
			return values;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return values;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

}
