package ro.ixsanix.stocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import unnamed.StockSheetRow;

/**
 * The stock reports as the main window opens them (class by name, then doStuff), on warehouses,
 * stocks, products and requests made with names unique to the run (PostgreSQL localhost:5432/dever,
 * under Xvfb); the simplestocks module's day-close listener is registered as its loadRows registers it
 * once the licence allows the module.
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

	static void select(JComboBox combo, String text) {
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

	private static StockSheetRow sheet(Vector rows, int stockId) {
		StockSheetRow found = null;
		for (Object o : rows) {
			found = ((StockSheetRow) o).stockId == stockId ? (StockSheetRow) o : found;
		}
		return found;
	}

	/**
	 * The simplestocks module: at the day close its listener gives a new stock its sheet in a new
	 * warehouse; the simple stocks screen lists the sheet, its editor saves the counted quantity, its Print prints it and its Excel writes it.
	 */
	@Test
	public void dayCloseMakesTheSimpleStocksSheetAndTheScreenSavesItsCountedQuantity() throws Exception {
		String tag = "" + System.nanoTime();
		int w = logic.addWarehouse("Bar " + tag, "301", "371", "4428", "378", false);
		int s = logic.addStock("Cafea " + tag, unnamed.UnitsManager.getInstance().saveUnit("kg" + tag), 0, 0, true);
		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		// the day-close listener simplestocks' Module.loadRows registers once the licence allows it, told as OrderManager.closeDay tells it
		unnamed.CloseDayProcessor dayClose = new unnamed.CloseDayProcessor();
		orders.addListener(dayClose, 6);
		orders.notifyListeners(6);
		orders.removeListener(dayClose);
		unnamed.ServerTestFixture.update("update ss_fise set intrari = 6 where id_stock = ?", s); // a reception of 6
		DatabaseManager.getInstance().commit();

		ro.ixsanix.simplestocks.gui.SimpleStocksPanel screen = (ro.ixsanix.simplestocks.gui.SimpleStocksPanel) open(
				"ro.ixsanix.simplestocks.gui.SimpleStocksPanel");
		ro.ixsanix.simplestocks.gui.SimpleStocksReport report = ro.ixsanix.simplestocks.gui.SimpleStocksPanel.getReport(screen);
		select(ro.ixsanix.simplestocks.gui.SimpleStocksReport.getWarehouseCombo(report), "Bar " + tag);
		StockSheetRow sheet = sheet(ro.ixsanix.simplestocks.gui.SimpleStocksReport.getTableModel(report).data, s);
		assertEquals(w, sheet.warehouseId);
		screen.chooser.onAction(logic.findStock(s), sheet, -1); // the row's "modifica"
		ro.ixsanix.simplestocks.gui.SimpleStocksEditor editor = ro.ixsanix.simplestocks.gui.SimpleStocksPanel.getEditor(screen);
		StockScreensTest.find(editor, javax.swing.JTextField.class).setText("4");
		StockScreensTest.find(editor, javax.swing.JButton.class).doClick();

		assertEquals(4, sheet(ro.ixsanix.simplestocks.gui.SimpleStocksReport.getTableModel(report).data, s).fapticQty, 1e-9);
		// its Print (ProductReportModel) prints the warehouse's sheets, each as "product | scriptic" (the book stock), on the reports printer
		String printed = ServerTestFixture.onReportsPrinter(tag, () -> unnamed.SalesReportsDbTest.button(report, unnamed.InterfaceStrings.print).doClick(),
				"Cafea " + tag);
		assertTrue(printed, printed.contains("Cafea " + tag + " | " + unnamed.AppUtils.formatCurrency(6)));
		// its Excel writes the sheets (StockReportSheetWriter) into the file chosen
		java.io.File xls = new java.io.File(unnamed.FileHelper.getTempDir(), "stocuri" + tag + ".xls");
		unnamed.AdminScreensTest.clickAnswering(report, "Excel", xls);
		jxl.Sheet exported = jxl.Workbook.getWorkbook(xls).getSheet(0);
		assertEquals("4", exported.getCell(6, exported.findCell("Cafea " + tag).getRow()).getContents()); // "Faptic"
	}

	/** The supplier orders report sums the supply requests of a stock in the period: quantity and value at the negotiated price. */
	@Test
	public void supplierOrdersReportSumsTheRequestsOfAStock() throws Exception {
		String tag = "" + System.nanoTime();
		int s = logic.addStock("Zahar " + tag, unnamed.UnitsManager.getInstance().saveUnit("kg" + tag), 0, 0, true);
		for (double quantity : new double[] { 3, 5 }) {
			insert("insert into cereri_aprovizionare (id_stock, cantitate_ceruta, pret_negociat, data_cerere) values (?, ?, 2, now())", s, quantity);
		}
		DatabaseManager.getInstance().commit();

		ro.ixsanix.restaurant.gui.reports.ComenziReportPanel report = (ro.ixsanix.restaurant.gui.reports.ComenziReportPanel) open(
				"ro.ixsanix.restaurant.gui.reports.ComenziReportPanel");
		// the stock picked in the list as the user types its name
		ro.ixsanix.restaurant.gui.reports.ComenziReportPanel.getStockCombo(report).setSelectedItem(logic.findStock(s));
		period(report, new Date(System.currentTimeMillis() - 86400000L));
		report.loadReport();

		assertEquals(1, report.data.size());
		unnamed.ReportRow row = (unnamed.ReportRow) report.data.get(0);
		assertEquals("Zahar " + tag, row.label);
		assertEquals(8, row.amount, 1e-9);
		assertEquals(16, row.subtotal, 1e-9);
	}

	/** The articles report, filtered on one section, lists that section's product with its price and VAT rate. */
	@Test
	public void articlesReportListsTheProductsOfTheChosenSection() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		int tva = insert("insert into tva (casa_marcat, cota) values ('A', 0.19)");
		int section = 0, product = 0;
		for (String name : new String[] { "Vin " + tag, "Bere " + tag }) { // a product of another section, then the chosen section's
			section = insert("insert into categories (label, status) values (?, 1)", "Bar " + name);
			ro.ixsanix.nomenclatura.Categorie category = catalog.createCategory(section, name, 0, "", tva, false, 0);
			int code = catalog.findNextId();
			product = unnamed.OrderManager.getInstance().persistOrder(category.getId(), name, new unnamed.DoubleValues(10), new Vector(), code,
					"Bere", "Bere", "", "", "", false, true, false, new Vector(), null, String.valueOf(code), new Vector<String>());
		}
		DatabaseManager.getInstance().commit();
		unnamed.ServerTestFixture.awaitPrice(product);

		ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport report = (ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport) open(
				"ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport");
		unnamed.AutoCompleteComboBox products = StockScreensTest.find(report, unnamed.AutoCompleteComboBox.class);
		products.applyFilter("bere " + tag); // typed into the Produs box: its list narrows to the product
		assertEquals(1, products.getItemCount());
		unnamed.ColorListPanel sections = ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport.getSectii(report);
		for (Object o : new Vector(sections.getCheckedItems())) {
			sections.setItemChecked(o, ((ro.ixsanix.nomenclatura.Sectie) o).getId() == section);
		}
		report.loadReport();

		unnamed.ArticleRow beer = null;
		for (Object o : report.data) {
			beer = ("Bere " + tag).equals(((unnamed.ArticleRow) o).name) ? (unnamed.ArticleRow) o : beer;
			org.junit.Assert.assertNotEquals("Vin " + tag, ((unnamed.ArticleRow) o).name); // the other section's is left out
		}
		assertEquals(section, beer.categoryId); // its section
		assertEquals(10, beer.stock.getDefault(), 1e-9); // its sale price
		assertEquals(0.19, beer.price, 1e-9); // its VAT rate
	}

	/** The stock keeper's screen (GestionarPanel): its stock value report gives the value of a warehouse's stock. */
	@Test
	public void stockKeepersValueReportGivesTheWarehousesStock() throws Exception {
		String tag = "" + System.nanoTime();
		int w = logic.addWarehouse("Depozit " + tag, "301", "371", "4428", "378", false);
		int s = logic.addStock("Orez " + tag, unnamed.UnitsManager.getInstance().saveUnit("kg" + tag), 0, 0, true);
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 3, 10, 3, 4.5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		DatabaseManager.getInstance().commit();

		ModulePanel screen = open("ro.ixsanix.restaurant.gui.reports.GestionarPanel");
		ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel report = StockScreensTest.find(screen, ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel.class);
		select(ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel.getWarehouseCombo(report), "Depozit " + tag);
		period(report, Timestamp.valueOf("2026-01-01 00:00:00"));
		report.loadReport();

		// the closing stock at its purchase price (10 x 3) and at its sale price (10 x 4.5)
		assertEquals(30, ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel.getFinalQty(report), 1e-9);
		assertEquals(45, ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel.getFinalValue(report), 1e-9);
	}
}
