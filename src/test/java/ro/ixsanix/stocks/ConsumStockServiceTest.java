/*
 * Drives StockLogic through the ConsumStockService interface on the local dever database.
 * DatabaseManager is rolled back after each test. A warehouse and a stock unique to the run
 * receive 10 units on DAY1. On DAY2, findEntries must report the 10 units held. A "Modificare
 * pret" consumption carrying a new price must then return 1 and leave the quantity at 10.
 */
package ro.ixsanix.stocks;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ConnectionFactory;
import unnamed.ConsumStockService;
import unnamed.DatabaseManager;
import unnamed.StockItem;

/**
 * StockLogic as the price manager's ConsumStockService (PostgreSQL localhost:5432/dever): a price
 * change finds the stock held before it and books the value change on the stock card without
 * moving any quantity.
 */
public class ConsumStockServiceTest {

	private static final Timestamp DAY1 = Timestamp.valueOf("2026-01-05 10:00:00");
	private static final Timestamp DAY2 = Timestamp.valueOf("2026-01-06 10:00:00");

	private static StockLogic logic;

	@BeforeClass
	public static void connect() throws Exception {
		unnamed.AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
		ConnectionFactory.initialize(5432, "localhost", "dever", false);
		// A DatabaseManager is created only when none exists, so classes run in the same JVM share
		// it.
		if (DatabaseManager.getInstance() == null) {
			DatabaseManager.create();
		}
		logic = StockLogic.getInstance();
	}

	@After
	public void discard() throws Exception {
		DatabaseManager.getInstance().rollback();
	}

	@Test
	public void priceChangeKeepsQuantityAndFindsHeldStock() throws Exception {
		int w = logic.addWarehouse("Depozit" + System.nanoTime(), "301", "371", "4428", "378", false);
		int s = logic.addStock("Ulei" + System.nanoTime(), 1, 0, 0, true);
		// Receives 10 units at a purchase price of 2.5 (passed twice) with a sale price of 4 on
		// DAY1.
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 2.5, 10, 2.5, 4, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);

		ConsumStockService service = logic;
		Vector<StockItem> held = service.findEntries(DAY2, s, w);
		// findEntries may return several entries, so their quantities are summed; here it is the
		// one receipt of 10.
		double quantity = 0;
		for (StockItem item : held) {
			quantity += item.quantity;
		}
		assertEquals(10, quantity, 1e-9);

		// Booked on DAY2 with 5.0 among its values. The return of 1 and the unchanged 10 on the
		// next line show that the price change moved no quantity.
		assertEquals(1, service.addConsumption(s, w, 6, "Modificare pret", DAY2, 0, 0, 0, 0, 5.0, 0, 0, "", "", true, -1,
				StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0));
		assertEquals(10, logic.stockQuantity(s, w), 1e-9);
	}
}
