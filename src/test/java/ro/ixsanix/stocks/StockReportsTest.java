package ro.ixsanix.stocks;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.DatabaseManager;
import unnamed.ModulePanel;
import unnamed.ServerTestFixture;
import unnamed.StockRow2;
import unnamed.Warehouse;

/**
 * The stock reports as the main window opens them (class by name, then doStuff), on warehouses,
 * stocks, products and requests made with names unique to the run (PostgreSQL localhost:5432/dever,
 * under Xvfb); the simplestocks module's listeners are registered as its loadRows registers them once
 * the licence allows the module.
 */
public class StockReportsTest {

	private static final Timestamp DAY1 = Timestamp.valueOf("2026-01-05 10:00:00");

	private static StockLogic logic;

	@BeforeClass
	public static void connect() throws Exception {
		// the simple stocks sheets are brought up to date when the day is closed
		ServerTestFixture.start("stockreports", "fisaStocProcessLaInchidereZi=true");
		ServerTestFixture.joinOrders();
		logic = StockLogic.getInstance();
	}

	private static ModulePanel open(String screen) throws Exception {
		ModulePanel panel = (ModulePanel) Class.forName(screen).newInstance();
		panel.doStuff();
		return panel;
	}

	private static void select(JComboBox combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (String.valueOf(combo.getItemAt(i)).equals(text)) {
				combo.setSelectedIndex(i);
			}
		}
	}

	private static void period(AbstractReportPanel report, Date start) {
		report.dateSelector.setStartDay(start);
		report.dateSelector.setStopDay(new Date(System.currentTimeMillis() + 86400000L));
	}

	private static <T> T find(java.awt.Container root, Class<T> type) {
		for (java.awt.Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			T inner = c instanceof java.awt.Container ? find((java.awt.Container) c, type) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	private static StockRow2 sheet(Vector rows, int stockId) {
		StockRow2 found = null;
		for (Object o : rows) {
			found = ((StockRow2) o).stockId == stockId ? (StockRow2) o : found;
		}
		return found;
	}

	/**
	 * The simplestocks module: at the day close its listener gives a new stock its sheet in a new
	 * warehouse; the simple stocks screen lists the sheet and its editor saves the counted quantity.
	 */
	@Test
	public void dayCloseMakesTheSimpleStocksSheetAndTheScreenSavesItsCountedQuantity() throws Exception {
		String tag = "" + System.nanoTime();
		int w = logic.addWarehouse("Bar " + tag, "301", "371", "4428", "378", false);
		int s = logic.addStock("Cafea " + tag, unnamed.UnitsManager.getInstance().saveUnit("kg" + tag), 0, 0, true);
		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		// as ro.ixsanix.restaurant.modules.simplestocks.Module.loadRows registers them
		orders.addListener(new unnamed.CloseDayProcessor(), 6);
		orders.addObjectListener(new unnamed.SaveNoteHandler(), 104);
		orders.addObjectListener(new unnamed.SaveSaleHandler(), 105);
		unnamed.NirManager.getInstance().deputyManager = unnamed.SimpleStocksContext.createContext();
		orders.notifyListeners(6); // the day closed (OrderManager.closeDay)

		ro.ixsanix.simplestocks.gui.SimpleStocksPanel screen = (ro.ixsanix.simplestocks.gui.SimpleStocksPanel) open(
				"ro.ixsanix.simplestocks.gui.SimpleStocksPanel");
		ro.ixsanix.simplestocks.gui.SimpleStocksReport report = ro.ixsanix.simplestocks.gui.SimpleStocksPanel.getReport(screen);
		select(ro.ixsanix.simplestocks.gui.SimpleStocksReport.getWarehouseCombo(report), "Bar " + tag);
		StockRow2 sheet = sheet(ro.ixsanix.simplestocks.gui.SimpleStocksReport.getTableModel(report).data, s);
		assertEquals(w, sheet.warehouseId);
		screen.chooser.onAction(logic.findStock(s), sheet, -1); // the row's "modifica"
		ro.ixsanix.simplestocks.gui.SimpleStocksEditor editor = ro.ixsanix.simplestocks.gui.SimpleStocksPanel.getEditor(screen);
		find(editor, javax.swing.JTextField.class).setText("4");
		find(editor, javax.swing.JButton.class).doClick();

		assertEquals(4, sheet(ro.ixsanix.simplestocks.gui.SimpleStocksReport.getTableModel(report).data, s).fapticQty, 1e-9);
	}
}
