/*
 * Makes two warehouses, one stock item, a receipt into the first warehouse and a transfer to the
 * second, and commits them. It then builds the program's Jetty server and mounts the transfer
 * module on it through the same key and reflective load used for modules. The server is started,
 * and the transfer pages are fetched over HTTP on 127.0.0.1. The transfer list page must name the
 * product and both warehouses. The server is stopped in finally.
 */
package ro.ixsanix.restaurant.modules.transfer;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Scanner;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.OrderManager;
import unnamed.ServerTestFixture;

/**
 * The transfer module loaded by name (as AppLauncher.loadModules loads it) on the program's Jetty server
 * (OrderManager.getRow), listening on 127.0.0.1: the transfers page lists a transfer made between two warehouses.
 */
public class TransferModuleTest {

	@BeforeClass
	public static void connect() throws Exception {
		// Runs once for the class, before the test.
		ServerTestFixture.start("transfer");
	}

	@Test
	public void transfersPageListsATransfer() throws Exception {
		StockLogic logic = StockLogic.getInstance();
		// The nanoTime tag makes the warehouse and product names unique to this run, so the page
		// checks cannot match older rows.
		String tag = "" + System.nanoTime();
		int from = logic.addWarehouse("Depozit " + tag, "301", "371", "4428", "378", false);
		int to = logic.addWarehouse("Bar " + tag, "301", "371", "4428", "378", false);
		int s = logic.addStock("Zahar " + tag, 1, 0, 0, true);
		Timestamp now = new Timestamp(System.currentTimeMillis() - 60000L);
		logic.addToStock(s, from, 2, "NIR 1", now, 3, 10, 3, 4.5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		StockTransferItem line = new StockTransferItem();
		line.idUnit = s;
		// line.quantity is set to 4 for the single line of the transfer.
		line.quantity = 4;
		Vector items = new Vector();
		items.add(line);
		logic.createTransfer(from, to, now, items, 0, 0, 0, false, 1, null);
		// The data is committed so that the queries made by the web pages can see it.
		DatabaseManager.getInstance().commit();

		int port = ServerTestFixture.freePort();
		// getRow(port) returns the program's Jetty server for that port, cast to Server.
		Server server = (Server) OrderManager.getInstance().getRow(port);
		((SocketListener) server.getListeners()[0]).setHost("127.0.0.1");
		Hashtable objects = new Hashtable();
		// The module finds the server through this key in the objects table.
		objects.put("Runtime_Jetty_Key", server);
		// The module is created by class name and no-argument constructor, then called through
		// DataSource.
		DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + "transfer" + ".Module").newInstance();
		module.loadRows(new String[0], objects);
		// no JSP engine on this class path: the web application starts without Jetty's JSP defaults
		for (org.mortbay.http.HttpContext context : server.getContexts()) {
			((org.mortbay.jetty.servlet.WebApplicationContext) context).setDefaultsDescriptor(null);
		}
		// The server starts only after the module has added its contexts and their defaults were
		// cleared.
		OrderManager.getInstance().startServer();
		try {
			// The same day is used as both start and finish, so the query covers today only.
			String day = DateFormats3.dashDateFormat.format(new Date());
			// The home page must offer an "All" option.
			assertTrue(get(port, "home").contains("<option>All</option>"));
			// The product name contains a space, so it is URL-encoded as UTF-8.
			String page = get(port, "transferuri?produs=" + URLEncoder.encode("Zahar " + tag, "UTF-8") + "&start=" + day + "&finish=" + day);
			assertTrue(page, page.contains("Zahar " + tag));
			assertTrue(page, page.contains("Depozit " + tag));
			assertTrue(page, page.contains("Bar " + tag));
		} finally {
			server.stop();
		}
	}

	/**
	 * Fetches a page under /transfer/ and returns its whole body as one string.
	 */
	private static String get(int port, String path) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + port + "/transfer/" + path).openStream();
		try {
			// The \A delimiter makes the whole stream a single token; an empty body makes next()
			// throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
