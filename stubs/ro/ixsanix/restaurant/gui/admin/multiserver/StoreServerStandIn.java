/*
 * Stand-in for a store server of the multi-server screen (MultiServerPanel, whose setting
 * multiServerInstallClientIps lists it as 127.0.0.1:port): the program at a store, asked over HTTP
 * by the central one. A plain HTTP server on 127.0.0.1 that keeps one store's state: the open orders
 * (each a value), the shift's and the total sales, the last shift close and its user log.
 * /system/multiserverstatus answers the state as one XML element whose attributes are named after
 * MultiServerBean's setters (as MultiServerXmlHandler reads them); /system/multiservercloseopenorders
 * closes the open orders, their value going into the shift's and the total sales, and
 * /system/shiftclose closes the shift (its sales go to 0, the close is dated now). Both answer OK and
 * write a line in the user log. Run by hand: StoreServerStandIn PORT [ORDER VALUE...].
 */
package ro.ixsanix.restaurant.gui.admin.multiserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StoreServerStandIn {
	private final HttpServer server;
	private final List<Double> openOrders = new ArrayList<Double>();
	private final List<String> userLog = new ArrayList<String>();
	private double shift, total;
	private String lastClose = "";

	/** Starts on 127.0.0.1 (port 0 picks a free one). */
	public StoreServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/system/multiserverstatus", e -> answer(e, status()));
		server.createContext("/system/multiservercloseopenorders", e -> answer(e, closeOpenOrders()));
		server.createContext("/system/shiftclose", e -> answer(e, closeShift()));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** An order opened at the store, of the value. */
	public synchronized void openOrder(double value) {
		openOrders.add(value);
	}

	public synchronized int openOrders() {
		return openOrders.size();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String status() {
		double open = 0;
		for (double v : openOrders)
			open += v;
		return String.format(Locale.ROOT, "<server serverDetails=\"Magazin 127.0.0.1:%d\" valTura=\"%.2f\" valTotala=\"%.2f\""
				+ " ultimaInchidere=\"%s\" noteDeschise=\"%d\" valNoteDeschise=\"%.2f\" nrLiniiUserLog=\"%d\"/>", port(), shift, total,
				lastClose, openOrders.size(), open, userLog.size());
	}

	private synchronized String closeOpenOrders() {
		for (double v : openOrders) {
			shift += v;
			total += v;
		}
		userLog.add("inchise " + openOrders.size() + " comenzi deschise");
		openOrders.clear();
		return "OK";
	}

	private synchronized String closeShift() {
		lastClose = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		userLog.add("inchidere tura " + lastClose + ": " + shift);
		shift = 0;
		return "OK";
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		StoreServerStandIn store = new StoreServerStandIn(Integer.parseInt(args[0]));
		for (int i = 1; i < args.length; i++)
			store.openOrder(Double.parseDouble(args[i]));
		System.out.println("store server on 127.0.0.1:" + store.port());
	}
}
