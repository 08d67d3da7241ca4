/*
 * Loads the barcode server and client modules on one free port, checks a lookup round trip over
 * TCP, then imports the answer as the till would. A section, category and product are created
 * first, with a tagged name, a fresh barcode and a price of 7.5. The client's lookupBarcode
 * returns beans with name, category and price, and StockLogic.importProducts turns them into a
 * local product whose default price must read back at once. PriceManager is joined to OrderManager
 * and StockLogic before any test runs.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.modules.productbarcodeclient.ProductBarcodeClientLogic;
import ro.ixsanix.stocks.StockLogic;
import unnamed.DatabaseManager;
import unnamed.DateUtils;
import unnamed.DoubleValues;
import unnamed.OrderManager;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.ServerTestFixture;

/**
 * Product barcodes over the network: the productbarcodeserver module, loaded by name, answers a
 * barcode lookup that a till's productbarcodeclient module, loaded by name, sends over TCP, with the
 * product, its category and price, which the till imports with its price current at once (PostgreSQL
 * localhost:5432/dever).
 */
public class ProductBarcodeServerTest {

	@BeforeClass
	public static void connect() throws Exception {
		ServerTestFixture.start("barcode");
		// joined as AppLauncher2.initialize joins them
		unnamed.PriceManager.getInstance().stockLogic = OrderManager.getInstance();
		unnamed.PriceManager.getInstance().productStore = ro.ixsanix.stocks.StockLogic.getInstance();
	}

	@Test
	public void aScannedBarcodeIsAnsweredWithItsProduct() throws Exception {
		String tag = "" + System.nanoTime();
		// 59 followed by the nanoTime remainder below 10^11, so each run scans a barcode no
		// earlier run created.
		String barcode = "59" + (System.nanoTime() % 100000000000L);
		int section = insert("insert into categories (label, status) values ('Magazin " + tag + "', 1)");
		int category = ProductCatalog.getInstance().createCategory(section, "Dulciuri " + tag, 0, "", 1, false, 0).getId();
		int code = ProductCatalog.getInstance().findNextId();
		Vector<String> barcodes = new Vector<String>();
		barcodes.add(barcode);
		// The one-element vector is the barcode list the lookup will search, and the code is
		// passed both as a number and as a string.
		OrderManager.getInstance().persistOrder(category, "Ciocolata " + tag, new DoubleValues(7.5), new Vector(), code, "Ciocolata",
				"Ciocolata", "", "", "", false, true, false, new Vector(), null, String.valueOf(code), barcodes);

		// the price is dated at its price-change document's time, which can be up to a second ahead
		Thread.sleep(1200);
		// The server is loaded before the client, so the client points at a port that is already
		// taken by the server.
		int port = ServerTestFixture.freePort();
		ServerTestFixture.load("productbarcodeserver", null, "-gsonserverbarcodeport", String.valueOf(port));
		ServerTestFixture.load("productbarcodeclient", null, "-gsonclientbarcodeip", "127.0.0.1", "-gsonclientbarcodeport", String.valueOf(port));

		List<ProductBarcodeBean> beans = ProductBarcodeClientLogic.getInstance().lookupBarcode(barcode);
		// One bean, because the barcode is unique to this run.
		assertEquals(1, beans.size());
		assertEquals("Ciocolata " + tag, beans.get(0).getNumeProdus());
		assertEquals("Dulciuri " + tag, beans.get(0).getCategorie());
		assertEquals(7.5, beans.get(0).getPret(), 1e-9);

		// the till imports what it got (TouchMain6OrderPanel on a barcode it doesn't know) and reads the price at once, early in
		// a second: before that second's price band
		while (System.currentTimeMillis() % 1000 > 100) {
			// Spins in 1 ms steps until the clock is within the first 100 ms of a second.
			Thread.sleep(1);
		}
		// Imported with the current timestamp; the product is then found by its tagged name, and
		// its DEFAULT price must already be 7.5.
		StockLogic.getInstance().importProducts(beans, DateUtils.nowTimestamp());
		// findByName finds the stock entry, and getProductId maps its id to the product id
		// PriceManager prices by.
		int imported = StockLogic.getInstance().getProductId(StockLogic.getInstance().findByName("Ciocolata " + tag).getId());
		assertEquals(Double.valueOf(7.5), PriceManager.getInstance().getPriceByTag(imported, "DEFAULT"));
	}
}
