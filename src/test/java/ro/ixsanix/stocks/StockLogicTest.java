/*
 * Runs StockLogic jobs on the local dever database and rolls back DatabaseManager after each test,
 * so each test starts without the rows of the others. The helpers create warehouses and stocks
 * with labels unique to the run and receive goods at a given price. Each test then checks
 * quantities, prices or report sums that it works out from those receipts. The expiry test needs
 * no data and compares checkExpiry's status for dates relative to now.
 */
package ro.ixsanix.stocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Balance;
import unnamed.ConnectionFactory;
import unnamed.DatabaseManager;
import unnamed.InterfaceStrings;
import unnamed.ProductStock;

/**
 * Stock jobs against the PostgreSQL database (localhost:5432/dever with the program's schema):
 * a receipt adds to stock, a transfer moves stock between warehouses, a consumption note takes
 * stock out, production turns raw materials into products, an inventory correction brings stock
 * to the counted quantity, and the management report adds it all up. Each test uses its own new
 * warehouses and stocks.
 */
public class StockLogicTest {

	/**
	 * Fixed timestamps a day apart make the order of receipts and later movements independent of
	 * the clock.
	 */
	private static final Timestamp DAY1 = Timestamp.valueOf("2026-01-05 10:00:00");
	private static final Timestamp DAY2 = Timestamp.valueOf("2026-01-06 10:00:00");

	private static StockLogic logic;

	@BeforeClass
	public static void connect() throws Exception {
		unnamed.AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
		ConnectionFactory.initialize(5432, "localhost", "dever", false);
		// Created only when no DatabaseManager exists, so later test classes in the same JVM reuse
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

	/**
	 * The nanoTime suffix keeps labels distinct between tests and between runs.
	 */
	private static int warehouse(String label) throws Exception {
		return logic.addWarehouse(label + System.nanoTime(), "301", "371", "4428", "378", false);
	}

	private static int stock(String label) throws Exception {
		return logic.addStock(label + System.nanoTime(), 1, 0, 0, true);
	}

	/**
	 * The purchase price is passed twice, and the sale price is 1.5 times it: a price of 2 gives
	 * 3.
	 */
	private static void receive(int stockId, int warehouseId, double quantity, double price, Timestamp time) throws Exception {
		logic.addToStock(stockId, warehouseId, 2, "NIR 1", time, price, quantity, price, price * 1.5, "Furnizor", null, true,
				StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
	}

	@Test
	public void receiptAddsToStock() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Faina");
		receive(s, w, 10, 2.5, DAY1);
		assertEquals(10, logic.stockQuantity(s, w), 1e-9);
		// The last price before DAY2 is the DAY1 receipt's purchase price.
		assertEquals(2.5, logic.getLastPrice(DAY2, s, w), 1e-9);
	}

	@Test
	public void transferMovesStockBetweenWarehouses() throws Exception {
		int from = warehouse("Depozit");
		int to = warehouse("Bar");
		int s = stock("Zahar");
		receive(s, from, 10, 3, DAY1);
		Vector items = new Vector();
		StockTransferItem line = new StockTransferItem();
		line.idUnit = s;
		line.quantity = 4;
		items.add(line);
		// Moving 4 of the 10 units leaves 6 and delivers 4. The transfer's total cost is 4 × 3 =
		// 12.
		int id = logic.createTransfer(from, to, DAY2, items, 0, 0, 0, false, 1, null);
		assertEquals(6, logic.stockQuantity(s, from), 1e-9);
		assertEquals(4, logic.stockQuantity(s, to), 1e-9);
		unnamed.StockTransfer transfer = logic.findTransfer(id);
		assertEquals(from, transfer.sourceId);
		assertEquals(to, transfer.destinationId);
		assertEquals(12, transfer.totalCost, 1e-9);
	}

	@Test
	public void deletingATransferUndoesItsMovements() throws Exception {
		int from = warehouse("Depozit");
		int to = warehouse("Bar");
		int s = stock("Sare");
		receive(s, from, 5, 1, DAY1);
		Vector items = new Vector();
		StockTransferItem line = new StockTransferItem();
		line.idUnit = s;
		line.quantity = 2;
		items.add(line);
		int id = logic.createTransfer(from, to, DAY2, items, 0, 0, 0, false, 1, null);
		// Deleting the transfer restores 5 at the source and 0 at the destination, and
		// findTransfer then returns null.
		logic.deleteTransfer(id, null, DAY2);
		assertEquals(5, logic.stockQuantity(s, from), 1e-9);
		assertEquals(0, logic.stockQuantity(s, to), 1e-9);
		assertEquals(null, logic.findTransfer(id));
	}

	@Test
	public void consumptionNoteTakesStockOut() throws Exception {
		int w = warehouse("Bucatarie");
		int s = stock("Lapte");
		receive(s, w, 8, 4, DAY1);
		unnamed.StockRowImpl line = new unnamed.StockRowImpl();
		line.stockId = s;
		line.quantity = 3;
		Vector items = new Vector();
		items.add(line);
		// 8 received minus 3 consumed leaves 5. Deleting the note brings it back to 8.
		int id = logic.addBonConsum(w, DAY2, items, true, 12, 1, "test");
		assertEquals(5, logic.stockQuantity(s, w), 1e-9);
		logic.delete(id, null, DAY2);
		assertEquals(8, logic.stockQuantity(s, w), 1e-9);
	}

	@Test
	public void productionTurnsRawMaterialsIntoProducts() throws Exception {
		int raw = warehouse("Depozit");
		int done = warehouse("Bar");
		int flour = stock("Faina");
		int bread = stock("Paine");
		receive(flour, raw, 10, 2.5, DAY1);
		unnamed.ProductionItemData in = new unnamed.ProductionItemData();
		in.stock = logic.findStock(flour);
		in.quantity = 2;
		unnamed.ProductionItemData out = new unnamed.ProductionItemData();
		out.stock = logic.findStock(bread);
		out.quantity = 4;
		Vector<unnamed.ProductionItemData> ins = new Vector<unnamed.ProductionItemData>();
		ins.add(in);
		Vector<unnamed.ProductionItemData> outs = new Vector<unnamed.ProductionItemData>();
		outs.add(out);
		// 2 kg of flour at 2.5 costs 5, spread over 4 loaves, which gives a price of 1.25 each.
		// The flour left is 10 − 2 = 8.
		logic.transferBetweenStores(ins, outs, DAY2, null, logic.getWarehouse(raw), logic.getWarehouse(done), null, null);
		assertEquals(8, logic.stockQuantity(flour, raw), 1e-9);
		assertEquals(4, logic.stockQuantity(bread, done), 1e-9);
		assertEquals(1.25, logic.getLastPrice(DAY2, bread, done), 1e-9);
	}

	@Test
	public void correctionBringsStockToCountedQuantity() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Ulei");
		receive(s, w, 10, 2, DAY1);
		Balance b = new Balance();
		b.productId = s;
		b.warehouseId = w;
		// minimum carries the current quantity of 10 and stock the counted 7. applyStockChange
		// must bring the warehouse to 7.
		b.minimum = logic.stockQuantity(s, w);
		b.stock = 7;
		Vector balances = new Vector();
		balances.add(b);
		logic.applyStockChange(w, balances, DAY2, false, 2);
		assertEquals(7, logic.stockQuantity(s, w), 1e-9);
	}

	@Test
	public void managementReportAddsOpeningEntriesAndExits() throws Exception {
		int w = warehouse("Depozit");
		int other = warehouse("Bar");
		int s = stock("Orez");
		receive(s, w, 10, 2, DAY1);
		receive(s, w, 5, 2, DAY2);
		Vector items = new Vector();
		StockTransferItem line = new StockTransferItem();
		line.idUnit = s;
		line.quantity = 3;
		items.add(line);
		logic.createTransfer(w, other, DAY2, items, 0, 0, 0, false, 1, null);

		Hashtable criteria = new Hashtable();
		// The window is one hour either side of DAY2. The DAY1 receipt of 10 therefore counts as
		// opening stock, and the DAY2 receipt of 5 and the transfer of 3 fall inside.
		criteria.put(InterfaceStrings.start, new Date(DAY2.getTime() - 3600000L));
		criteria.put(InterfaceStrings.stop, new Date(DAY2.getTime() + 3600000L));
		criteria.put("id_magazie", w);
		criteria.put("finit_ingredient", -1);
		ProductStock row = null;
		// The report lists every stock in the warehouse, so the row is chosen by stockId; if none
		// matches, row stays null and the assertions fail.
		for (ProductStock r : logic.loadStockData(criteria, false, 1)) {
			if (r.stockId == s) {
				row = r;
			}
		}
		assertEquals(10, row.openingStock, 1e-9);
		assertEquals(5, row.entriesQuantity, 1e-9);
		assertEquals(3, row.consumption, 1e-9);
		// 10 + 5 − 3 = 12 units left, valued at the purchase price of 2, which gives 24.
		assertEquals(12, row.difference, 1e-9);
		assertEquals(24, row.actualCostValue, 1e-9);
	}

	@Test
	public void expiryStatusFollowsTheDate() {
		long day = 86400000L;
		// Yesterday is critical, five days ahead is a warning, and 90 days ahead or no date gives
		// no warning.
		assertSame(StockLogic.EXPIRARE_STATUS.CRITICAL, logic.checkExpiry(new Date(System.currentTimeMillis() - day)));
		assertSame(StockLogic.EXPIRARE_STATUS.WARNING, logic.checkExpiry(new Date(System.currentTimeMillis() + 5 * day)));
		assertSame(StockLogic.EXPIRARE_STATUS.NO_WARNINGS, logic.checkExpiry(new Date(System.currentTimeMillis() + 90 * day)));
		assertSame(StockLogic.EXPIRARE_STATUS.NO_WARNINGS, logic.checkExpiry(null));
	}
}
