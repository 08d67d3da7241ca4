package ro.ixsanix.stocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.ixsanix.contabilitate.gui.NirPanel;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;
import ro.ixsanix.stocks.gui.AddBonConsumPanel;
import ro.ixsanix.stocks.gui.AddTransferPanel;
import ro.ixsanix.stocks.gui.AprovizionareReport;
import ro.ixsanix.stocks.gui.ConsumReport;
import ro.ixsanix.stocks.gui.ConsumuriPanel;
import ro.ixsanix.stocks.gui.FisaMagaziePanel;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.ixsanix.stocks.gui.StocuriPanel;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import unnamed.ClearFormActionListener;
import unnamed.DatabaseManager;
import unnamed.NirManager;
import unnamed.SaveConsumActionListener;
import unnamed.SaveTransferListener;
import unnamed.ServerTestFixture;
import unnamed.Warehouse;

/**
 * The stock jobs driven as the user drives them (PostgreSQL localhost:5432/dever, under Xvfb): each
 * screen is opened by its class name as the main window opens it (AuthService.addPanels) or built
 * the way its holder builds it (StocuriPanel, NirPanel, RetetarPanel), filled on new warehouses,
 * stocks and products, and saved through its own listener; documents waiting for the discharge
 * pass are processed as DownloadThread processes them.
 */
public class StockScreensTest {

	private static final Timestamp DAY1 = Timestamp.valueOf("2026-01-05 10:00:00");

	private static StockLogic logic;

	/** A unit of measure (with its label) and a VAT rate of this run. */
	private static int unit, tva;

	@BeforeClass
	public static void connect() throws Exception {
		ServerTestFixture.start("stocks");
		logic = StockLogic.getInstance();
		// joined as AppLauncher2.initialize joins them
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		unnamed.PriceManager.getInstance().stockLogic = orders;
		unnamed.PriceManager.getInstance().productStore = logic;
		NirManager nir = NirManager.getInstance();
		nir.codeResolver = unnamed.UnitsManager.getInstance();
		logic.orderManager = orders;
		logic.orderDao = orders;
		logic.stockDao = orders;
		nir.changeLog = orders;
		unnamed.ProductRowHelper rowHelper = new unnamed.ProductRowHelper(catalog, orders);
		unnamed.InvoiceLogic.getInstance().stockManager = rowHelper;
		unnamed.InvoiceLogic.getInstance().documentNumbering = orders;
		nir.priceCalculator = orders;
		nir.itemRepository = orders;
		nir.productRowHelper = rowHelper;
		unit = unnamed.UnitsManager.getInstance().saveUnit("buc" + System.nanoTime());
		tva = insert("insert into tva (casa_marcat, cota) values ('A', 0.19)");
		DatabaseManager.getInstance().commit();
	}

	@After
	public void discard() throws Exception {
		DatabaseManager.getInstance().rollback();
	}

	private static int warehouse(String label) throws Exception {
		return logic.addWarehouse(label + System.nanoTime(), "301", "371", "4428", "378", false);
	}

	private static int stock(String label) throws Exception {
		return logic.addStock(label + System.nanoTime(), unit, 0, 0, true);
	}

	/** One document of the discharge pass, processed as DownloadThread processes it. */
	private static void discharge(int documentId) throws Exception {
		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		unnamed.ClOrder document = orders.findOrder(documentId);
		logic.closeDay(document.timeDocument);
		logic.reconcileDay(document.timeDocument);
		orders.applyMovement(document);
		unnamed.AccountingNoteService.getInstance().generateEntries(document);
		orders.getClDao().updateDocumentStatus.setInt(1, 2);
		orders.getClDao().updateDocumentStatus.setInt(2, documentId);
		orders.getClDao().updateDocumentStatus.execute();
		DatabaseManager.getInstance().commit();
	}

	private static void select(JComboBox combo, int warehouseId) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i) instanceof Warehouse && ((Warehouse) combo.getItemAt(i)).id == warehouseId) {
				combo.setSelectedIndex(i);
			}
		}
	}

	@Test
	public void transferScreenMovesStockBetweenWarehouses() throws Exception {
		int from = warehouse("Depozit");
		int to = warehouse("Bar");
		int s = stock("Zahar");
		logic.addToStock(s, from, 2, "NIR 1", DAY1, 3, 10, 3, 4.5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);

		AddTransferPanel panel = new AddTransferPanel(new StocuriPanel());
		panel.doStuff();
		select(AddTransferPanel.getSourceCombo(panel), from);
		select(AddTransferPanel.getDestinationCombo(panel), to);
		AddTransferPanel.getProductCombo(panel).setSelectedItem(logic.findStock(s));
		AddTransferPanel.getQuantityField(panel).setText("4");
		AddTransferPanel.getPriceField(panel).setText("4.5");
		AddTransferPanel.getOptionField(panel).setText("3");
		AddTransferPanel.addItem(panel);
		assertEquals(unnamed.AppUtils.formatCurrency(3), AddTransferPanel.getItemsModel(panel).getValueAt(0, 2)); // "Pret achizitie"
		assertTrue(printedNames(AddTransferPanel.getItemsModel(panel).data, logic.findStock(s).getLabel())); // as "Tipareste Aviz" prints it
		// "la pret Acz si Vz" (mode 3) values the line at both prices: 3 and 4.5 times 4
		String both = ServerTestFixture.onReportsPrinter("acz-vz" + System.nanoTime(), () -> logic.printTransferNote(AddTransferPanel.getItemsModel(panel).data, "A", "B", DAY1, 1, 3, null), "18.00");
		assertTrue(both, both.contains("12.00") && both.contains("18.00"));
		new SaveTransferListener(panel, panel).actionPerformed(null);

		assertEquals(6, logic.stockQuantity(s, from), 1e-9);
		assertEquals(4, logic.stockQuantity(s, to), 1e-9);
	}

	/** An aviz between two warehouses (AddressPicker's "Aviz intern") is kept as an internal transfer of the kind Transfer (0). */
	@Test
	public void avizIsKeptAsATransfer() throws Exception {
		int from = warehouse("Depozit");
		int to = warehouse("Bar");
		int s = stock("Zahar");
		logic.addToStock(s, from, 2, "NIR 1", DAY1, 3, 10, 3, 4.5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		StockTransferItem line = new StockTransferItem();
		line.idUnit = s;
		line.name = logic.findStock(s).getLabel();
		line.quantity = 4;
		Vector items = new Vector();
		items.add(line);
		ServerTestFixture.onReportsPrinter("aviz" + System.nanoTime(),
				() -> logic.printAviz(null, DAY1, logic.getWarehouse(from), logic.getWarehouse(to), items, 18, null, 1, new java.util.HashMap()), line.name);

		assertEquals("0", ServerTestFixture.query("select tip from stock_transfer where id_sursa = ?", from));
		assertEquals(4, logic.stockQuantity(s, to), 1e-9);
	}

	/** Whether the page of a stock document with these lines, printed as text on a reports printer (printTransferNote), holds the name. */
	private static boolean printedNames(Vector lines, String name) throws Exception {
		return ServerTestFixture.onReportsPrinter("doc" + System.nanoTime(), () -> logic.printTransferNote(lines, "A", "B", DAY1, 1, 2, null), name).contains(name);
	}

	@Test
	public void consumptionScreenTakesStockOut() throws Exception {
		int w = warehouse("Bucatarie");
		int s = stock("Lapte");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 4, 8, 4, 5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);

		AddBonConsumPanel panel = new AddBonConsumPanel(new StocuriPanel());
		panel.doStuff();
		select(AddBonConsumPanel.getMagazie(panel), w);
		panel.produse.setSelectedItem(logic.findStock(s));
		AddBonConsumPanel.getQuantityField(panel).setText("3");
		AddBonConsumPanel.addLine(panel);
		assertEquals(logic.findStock(s).getLabel(), AddBonConsumPanel.getItemsTm(panel).getValueAt(0, 0)); // "Produs"
		assertEquals(12, AddBonConsumPanel.getTotalGeneral(panel), 1e-9); // "Total": 3 at 4.00
		assertTrue(printedNames(AddBonConsumPanel.getItemsTm(panel).data, logic.findStock(s).getLabel())); // the voucher's page (documentHtml) names its product
		panel.data.setValue(DAY1); // dated at the receipt's day, 00:00, as "Creare bon consum" copies a production's
		panel.time.setText("00:00");
		new SaveConsumActionListener(panel, panel, panel).actionPerformed(null);

		assertEquals(5, logic.stockQuantity(s, w), 1e-9);
		assertEquals("12", ServerTestFixture.query("select val_iesita_pa from fisa_magazie where id_stock = ? and iesita > 0", s)); // 3 at 4.00
	}

	/** The Stocuri screen's tab of that title. */
	private static java.awt.Component tab(StocuriPanel screen, String title) {
		return StocuriPanel.getTabs(screen).getComponentAt(StocuriPanel.getTabs(screen).indexOfTab(title));
	}

	/** Stocuri > Inventar on the warehouse, the screen opened by the administrator (a supply manager, as schema.sql seeds him). */
	private static StocFapticPanel inventory(int w) throws Exception {
		ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = unnamed.AuthService.getInstance().authenticate("admin", "admin");
		StocFapticPanel inventory = (StocFapticPanel) tab((StocuriPanel) ServerTestFixture.open(StocuriPanel.class.getName()), "Inventar");
		select(StocFapticPanel.getWarehouseCombo(inventory), w);
		return inventory;
	}

	/**
	 * The inventory, a tab of the stock screen: a count typed under "Faptic" books the difference as "Inventar";
	 * "Initializare din scriptic" brings the stock back to the books the tab loaded.
	 */
	@Test
	public void inventoryTabBooksTheCountedDifference() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Faina");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);

		StocFapticPanel inventory = inventory(w);
		StocFapticPanel.getInventoryModel(inventory).setValueAt("7", StocFapticPanel.findRowIndex(inventory, s), 2);

		assertEquals(7, logic.stockQuantity(s, w), 1e-9);
		assertEquals("3", ServerTestFixture.query("select iesita from fisa_magazie where id_stock = ? and document = 'Inventar'", s));
		assertEquals("75", ServerTestFixture.query("select val_iesita_pa from fisa_magazie where id_stock = ? and document = 'Inventar'", s)); // at 25.00
		unnamed.AdminScreensTest.clickAnswering(inventory, "Initializare din scriptic", true);
		assertEquals(10, logic.stockQuantity(s, w), 1e-9);
	}

	/** The stock that the inventory files of the test data (src/test/resources/stocks) name: id 2000000079, sold as the product of barcode 7900000000079. */
	private static int fileStock() throws Exception {
		if ("0".equals(ServerTestFixture.query("select count(*) from stocks where id = 2000000079"))) {
			ServerTestFixture.update("insert into stocks (id, label, status, id_unit, descarca_stoc) values (2000000079, 'Faina inventar', 1, ?, 1)", unit);
			int product = insert("insert into products (label, status) values ('Faina inventar', 1)");
			ServerTestFixture.update("insert into produse_finite (id_stock, id_product) values (2000000079, ?)", product);
			ServerTestFixture.update("insert into products_barcodes (id_product, barcode) values (?, '7900000000079')", product);
			DatabaseManager.getInstance().commit();
			logic.reload();
		}
		return 2000000079;
	}

	private static java.io.File testData(String name) throws Exception {
		return new java.io.File(StockScreensTest.class.getResource("/stocks/" + name).toURI());
	}

	/**
	 * Inventar's imports: "Incarca XML" sets the warehouse's stock to the counts of inventar.xml; "Import fisier" and "Import
	 * fisiere" add the counts of the scanner's files (a JSON list of barcodes and quantities) to the warehouse's counted list.
	 */
	@Test
	public void inventoryLoadsTheCountedStockFromXmlAndTheScannersFiles() throws Exception {
		int w = warehouse("Depozit");
		int s = fileStock();
		StocFapticPanel inventory = inventory(w);
		unnamed.AdminScreensTest.clickAnswering(inventory, "Incarca XML", true, true, testData("inventar.xml"), true);
		assertEquals(7, logic.stockQuantity(s, w), 1e-9);

		unnamed.AdminScreensTest.clickAnswering(inventory, "Import fisier", testData("scanner-1.json"));
		unnamed.AdminScreensTest.clickAnswering(inventory, "Import fisiere", (Object) new java.io.File[] { testData("scanner-1.json"), testData("scanner-2.json") });
		String counted = null;
		for (int i = 0; i < 100 && !"8.5".equals(counted); i++) { // the single file is read on a thread of its own
			Thread.sleep(100);
			counted = ServerTestFixture.query("select sum(quantity) from faptic where id_stock = ? and id_magazie = ?", s, w);
		}
		assertEquals("8.5", counted);
	}

	/** The other stocks scanner-codes.json names: MP2000000080, raw material 2000000080 by its id; 2179081012505, a scale's 1.25 of the product of code 79081, sold from 2000000081. */
	private static void codeStocks() throws Exception {
		if ("0".equals(ServerTestFixture.query("select count(*) from stocks where id = 2000000080"))) {
			ServerTestFixture.update("insert into stocks (id, label, status, id_unit, descarca_stoc) values (2000000080, 'Zahar inventar', 1, ?, 1), (2000000081, 'Branza inventar', 1, ?, 1)", unit, unit);
			ServerTestFixture.update("insert into produse_finite (id_stock, id_product) values (2000000081, ?)", insert("insert into products (label, status, cod) values ('Branza inventar', 1, 79081)"));
			DatabaseManager.getInstance().commit();
			logic.reload();
		}
	}

	/** Inventar's "Import fisier" finds each scan's product as the inventory terminal codes it: by barcode, by MP and the stock's id, by a scale's code. */
	@Test
	public void inventoryImportFindsTheProductByBarcodeMpCodeAndScaleCode() throws Exception {
		int w = warehouse("Depozit");
		fileStock();
		codeStocks();
		StocFapticPanel inventory = inventory(w);
		unnamed.AdminScreensTest.clickAnswering(inventory, "Import fisier", testData("scanner-codes.json"));
		String counted = null;
		for (int i = 0; i < 100 && !"3 4 1.25".equals(counted); i++) { // read on a thread of its own
			Thread.sleep(100);
			counted = ServerTestFixture.query("select string_agg(quantity::text, ' ' order by id_stock) from faptic where id_magazie = ?", w);
		}
		assertEquals("3 4 1.25", counted);
	}

	/** Inventar's "Cauta cod bare" selects the row of the barcode's product, the first row too. */
	@Test
	public void inventoryBarcodeSearchSelectsTheProductsRow() throws Exception {
		StocFapticPanel inventory = inventory(warehouse("Depozit"));
		int product = insert("insert into products (label, status) values ('Cautat', 1)");
		ServerTestFixture.update("insert into produse_finite (id_stock, id_product) values (?, ?)", ((unnamed.Balance) StocFapticPanel.getFactualRows(inventory).firstElement()).productId, product);
		ServerTestFixture.update("insert into products_barcodes (id_product, barcode) values (?, ?)", product, "cautat" + product);
		DatabaseManager.getInstance().commit();
		unnamed.AdminScreensTest.clickAnswering(inventory, "Cauta cod bare", "cautat" + product);
		assertEquals(0, StocFapticPanel.getSelectionTable(inventory).getSelectedRow());
	}

	/** Stocuri's "Cod bare" selects the row of the barcode's product: the first row, then another stock's row. */
	@Test
	public void stockListBarcodeSearchSelectsTheProductsRow() throws Exception {
		int w = warehouse("Depozit");
		int[] stocks = {stock("Ceai"), stock("Cafea")};
		for (int s : stocks) {
			logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		}
		ro.ixsanix.stocks.gui.StockViewPanel list = StocuriPanel.getStockViewTab((StocuriPanel) ServerTestFixture.open(StocuriPanel.class.getName()));
		list.loadReport();
		Vector rows = ro.ixsanix.stocks.gui.StockViewPanel.getData(list);
		int other = 1;
		while (((unnamed.StockLevelRow) rows.get(other)).itemId != stocks[0] && ((unnamed.StockLevelRow) rows.get(other)).itemId != stocks[1]) {
			other++;
		}
		for (int row : new int[] {0, other}) {
			int product = insert("insert into products (label, status) values ('Cautat', 1)");
			ServerTestFixture.update("insert into produse_finite (id_stock, id_product) values (?, ?)", ((unnamed.StockLevelRow) rows.get(row)).itemId, product);
			ServerTestFixture.update("insert into products_barcodes (id_product, barcode) values (?, ?)", product, "cautat" + product);
			DatabaseManager.getInstance().commit();
			unnamed.AdminScreensTest.clickAnswering(list, unnamed.InterfaceStrings.codBare, "cautat" + product);
			assertEquals(row, ro.ixsanix.stocks.gui.StockViewPanel.getGridTable(list).getSelectedRow());
		}
	}

	/**
	 * Inventar's Salveaza books the counted list as an inventory, listed at once, and the table lists the warehouse again;
	 * Modifica moves the inventory picked to the date chosen and makes no other.
	 */
	@Test
	public void inventorySavesAnInventoryAndModificaChangesIt() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Faina");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		StocFapticPanel inventory = inventory(w);
		StocFapticPanel.getInventoryModel(inventory).setValueAt("2", StocFapticPanel.findRowIndex(inventory, s), 3); // "Adaugat"
		unnamed.AdminScreensTest.clickAnswering(inventory, "Salveaza", true);
		assertEquals(12, logic.stockQuantity(s, w), 1e-9);
		select(StocFapticPanel.getWarehouseCombo(inventory), w);
		assertEquals(logic.findStock(s).getLabel(), StocFapticPanel.getInventoryModel(inventory).getValueAt(StocFapticPanel.findRowIndex(inventory, s), 0));

		StocFapticPanel.getEntryCombo(inventory).setSelectedIndex(1); // the inventory saved
		unnamed.AdminScreensTest.clickAnswering(inventory, "Modifica", true);
		Timestamp chosen = new Timestamp(StocFapticPanel.getDateRange(inventory).getRange()[0].getTime());
		assertEquals("1 true", ServerTestFixture.query("select count(*) || ' ' || bool_and(dateadd = ?) from corectii where id_magazie = ?", chosen, w));
	}

	/** Inventar's Print prints its rows (StockTableModel) on the reports printer; its Excel writes them (StocFapticSheetWriter) into the file chosen. */
	@Test
	public void inventoryPrintsAndExportsItsRows() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Faina");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		StocFapticPanel inventory = inventory(w);
		String label = logic.findStock(s).getLabel();
		String printed = ServerTestFixture.onReportsPrinter("inventar" + s, () -> unnamed.SalesReportsDbTest.button(inventory, unnamed.InterfaceStrings.print).doClick(), label);
		assertTrue(printed, printed.matches("(?s).*" + label + " +" + unnamed.AppUtils.formatCurrency(10) + " .*"));

		java.io.File xls = new java.io.File(unnamed.FileHelper.getTempDir(), "inventar" + s + ".xls");
		unnamed.AdminScreensTest.clickAnswering(inventory, "Excel", xls);
		jxl.Sheet sheet = jxl.Workbook.getWorkbook(xls).getSheet(0);
		assertEquals("10", sheet.getCell(1, sheet.findCell(label).getRow()).getContents()); // "Scriptic"
		assertEquals("0", sheet.getCell(4, sheet.findCell(label).getRow()).getContents()); // "Diferenta"
	}

	/** Inventar's "Recalculeaza preturi" values the exits of the inventory chosen again, at the stock's sale price on its card. */
	@Test
	public void inventoryRecalculatesThePricesOfTheChosenInventory() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Faina");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		unnamed.Balance count = new unnamed.Balance();
		count.productId = s;
		count.minimum = 10;
		count.stock = 7;
		Vector counted = new Vector();
		counted.add(count);
		logic.applyStockChange(w, counted, Timestamp.valueOf("2026-01-06 10:00:00"), false, 0); // as Salveaza saves it
		StocFapticPanel inventory = inventory(w);
		StocFapticPanel.getEntryCombo(inventory).setSelectedIndex(1); // the inventory saved
		unnamed.SalesReportsDbTest.button(inventory, "Recalculeaza preturi").doClick();
		assertEquals("90", ServerTestFixture.query("select val_iesita_pv from fisa_magazie where id_stock = ? and type_document = 9", s)); // 3 at 30.00
	}

	@Test
	public void goodsReceiptScreenAddsToStockAndItsLotShowsInTheLotsReport() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Faina");
		// a raw material: the stock screen gives each stock its article type, whose accounts the discharge books
		ServerTestFixture.update("update stocks set id_tip_articol = ? where id = ?",
				insert("insert into tip_articol (nume, cod, cont) values ('Materie prima', 'MP', '301')"), s);
		Warehouse depozit = logic.getWarehouse(w);

		ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
		String name = "Furnizor" + System.nanoTime(); // one word: the PDF wraps a long cell at its spaces
		ClientPersJuridica supplier = new ClientPersJuridica(-1, -1, name, "RO" + (System.nanoTime() % 100000000L), "J40/1/2020", "Str. Mare 1",
				"Bucuresti", "BT", "RO49AAAA1B31007593840000", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "401", "4111", "",
				new Timestamp(System.currentTimeMillis()), "", 1);
		int supplierId = clients.insertClient(clients.insertPersJuridica(supplier), -1);
		DatabaseManager.getInstance().getConnection().connection.createStatement()
				.execute("insert into clients_groups (id_client, id_group) values (" + supplierId + ", 1)");

		// the NIR number register continues from the last NIR saved
		NirManager.getInstance().nextNirNumber(-1, true, NirManager.getInstance().getLastNumarNir(-1));
		EditNirPanel panel = new EditNirPanel(NirManager.getInstance(), new NirPanel());
		EditNirPanel.getFurnizori(panel).setSelectedItem(unnamed.ClientManager.getInstance().getClientQuietly(supplierId));
		String serie = "F" + System.nanoTime();
		EditNirPanel.getSerieFactura(panel).setText(serie);
		Vector<NirEntryFull> lines = new Vector<NirEntryFull>();
		lines.add(new NirEntryFull(-1, -1, s, "Faina", "kg", 10, 2.5, -1, -1, 4, 0, unit, 0, w, depozit.name, tva));
		unnamed.StockLot lot = new unnamed.StockLot();
		lot.lotNumber = "L" + serie;
		lot.expiryDate = Timestamp.valueOf("2030-01-31 00:00:00");
		lines.get(0).setLot(lot);
		panel.addEntries(lines);
		EditNirPanel.getValoareFactura(panel).setText("25");
		EditNirPanel.getValoareTvaTotal(panel).setText("0");
		new ClearFormActionListener(panel).actionPerformed(null);
		assertEquals(0, logic.stockQuantity(s, w), 1e-9);
		// its print (conf/nir.fo) and the PDF kept under data/ carry whole dates: the reception's and the lot's expiry
		String received = unnamed.DateFormats3.dotDateFormat.format(new java.util.Date());
		String nir = unnamed.FileHelper.readFile(unnamed.FileHelper.getTempDir() + "/A.fo");
		assertTrue(nir, nir.contains(received) && nir.contains("Expira 31.01.2030"));
		String number = ServerTestFixture.query("select nr_nir from niruri join facturi on facturi.id = niruri.id_factura where serie_factura = ?", serie);
		assertTrue(new java.io.File(unnamed.FileHelper.getDataDir("."), "Nir_" + number + "_" + received + ".pdf").exists());
		// NIR > Intrari furnizori lists the invoice with its supplier's name and CUI, its series and date, under headers that name them
		ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport entries = new ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport();
		entries.doStuff();
		entries.dateSelector.setStopDay(new java.util.Date(System.currentTimeMillis() + 86400000L));
		entries.loadReport();
		String listed = unnamed.SalesReportsDbTest.shown(entries.tm);
		assertTrue(listed, listed.contains(name + " | " + supplier.getCui() + " | " + serie + " | "));
		String headers = "Furnizor | CUI | Serie factura | Data | "; // on the screen and in its Excel sheet
		assertEquals(headers, entries.tm.getColumnName(0) + " | " + entries.tm.getColumnName(1) + " | " + entries.tm.getColumnName(2) + " | " + entries.tm.getColumnName(3) + " | ");
		String written = unnamed.SalesReportsDbTest.exported(entries);
		assertTrue(written, written.contains("\n" + headers) && written.contains("\n" + name + " | " + supplier.getCui() + " | " + serie + " | "));
		// the NIR list's "Exporta in excel" (the row's menu) writes the NIR's line under its headers, the warehouse left out
		ro.ixsanix.contabilitate.gui.FacturiReport nirs = new ro.ixsanix.contabilitate.gui.FacturiReport();
		nirs.doStuff();
		nirs.loadReport();
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(nirs);
		frame.pack();
		frame.setVisible(true);
		java.io.File xls = java.io.File.createTempFile("nir", ".xls");
		Thread saving = ServerTestFixture.answering(d -> {
			javax.swing.JFileChooser chooser = find(d, javax.swing.JFileChooser.class);
			if (chooser != null) {
				javax.swing.SwingUtilities.invokeLater(() -> {
					chooser.setSelectedFile(xls);
					chooser.approveSelection();
				});
			}
		});
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < nirs.data.size(); i++) {
				if (((unnamed.Invoice3) nirs.data.get(i)).idFurnizor == supplierId) {
					java.awt.Rectangle cell = nirs.table.getCellRect(i, 0, true);
					for (java.awt.event.MouseListener l : nirs.table.getMouseListeners()) {
						l.mousePressed(new java.awt.event.MouseEvent(nirs.table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_MASK,
								cell.x + 1, cell.y + 1, 1, true, java.awt.event.MouseEvent.BUTTON3));
					}
				}
			}
			unnamed.SalesReportsDbTest.button((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0], "Exporta in excel").doClick();
		});
		saving.interrupt();
		frame.dispose();
		jxl.Sheet exported = jxl.Workbook.getWorkbook(xls).getSheet(0);
		assertEquals(logic.findStock(s).getLabel() + " 10 Ppu f TVA 2.5", exported.getCell(1, 1).getContents() + " " + exported.getCell(3, 1).getContents() + " "
				+ exported.getCell(4, 0).getContents() + " " + exported.getCell(4, 1).getContents());

		// the saved receipt waits as a document for the discharge (descarcare) pass, done as DownloadThread does it
		java.sql.ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement().executeQuery(
				"select documente.id from documente inner join facturi on facturi.id = documente.id_factura where serie_factura = '" + serie + "'");
		rs.next();
		discharge(rs.getInt(1));
		assertEquals(10, logic.stockQuantity(s, w), 1e-9);

		// the lots report shows the received lot with its expiry date and what is left of it
		ro.ixsanix.stocks.gui.LoturiReport lots = new ro.ixsanix.stocks.gui.LoturiReport();
		lots.doStuff();
		ro.ixsanix.stocks.gui.LoturiReport.getXStocks(lots).setSelectedItem(logic.findStock(s));
		lots.dateSelector.setStartDay(new java.util.Date(System.currentTimeMillis() - 86400000L));
		lots.dateSelector.setStopDay(new java.util.Date(System.currentTimeMillis() + 86400000L));
		choose(lots, "Dupa lot intern"); // Grupare: by internal lot, with the reception and its supplier
		lots.loadReport();
		assertEquals(1, lots.data.size());
		unnamed.LotReportRow row = (unnamed.LotReportRow) lots.data.get(0);
		assertEquals("L" + serie, row.lotNumber);
		assertEquals(10, row.available, 1e-9);
		// the screen shows it (product, warehouse, lot number, expiry, reception date, supplier), and so do its Preview (PDF) and Excel sheet
		String today = unnamed.DateFormats3.dashDateFormat.format(new java.util.Date());
		String shown = unnamed.SalesReportsDbTest.shown(lots.tm);
		long before = System.currentTimeMillis() - 1000;
		unnamed.SalesReportsDbTest.button(lots, "Preview").doClick();
		String pdf = unnamed.ReportButtonsTest.previewed(before);
		String sheet = unnamed.SalesReportsDbTest.exported(lots);
		for (String expected : new String[] { logic.findStock(s).getLabel(), depozit.name, "L" + serie, "31-01-2030", today, name }) {
			assertTrue(shown, shown.contains(expected));
			assertTrue(expected, pdf.contains(expected));
			assertTrue(sheet, sheet.contains(expected));
		}
		// its Print prints them on the PDF printer set up under Rapoarte, on the page laid out from conf/A4Report.txt
		String page = printedPage(lots, serie);
		assertTrue(page, page.contains(">L" + serie + "<") && page.contains(">" + name + "<"));
	}

	/** A click on the NIR list's invoice number header sorts the numbers by value: 9, 10, 100. */
	@Test
	public void nirListSortsInvoiceNumbersByValue() throws Exception {
		ro.ixsanix.contabilitate.gui.FacturiReport nirs = new ro.ixsanix.contabilitate.gui.FacturiReport();
		nirs.doStuff();
		Vector rows = new Vector();
		for (String number : new String[] { "100", "9", "10" }) {
			unnamed.Invoice3 invoice = new unnamed.Invoice3();
			invoice.nrFactura = number;
			rows.add(invoice);
		}
		nirs.table.setData(rows);
		javax.swing.table.JTableHeader header = nirs.table.getTableHeader();
		header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, header.getHeaderRect(1).x + 1, 1, 1, false));
		String sorted = "";
		for (Object row : rows) {
			sorted += ((unnamed.Invoice3) row).nrFactura + " ";
		}
		assertEquals("9 10 100 ", sorted);
	}

	@Test
	public void lotsReportShowsALotWithoutAnExpiryDate() throws Exception {
		int s = stock("Drojdie");
		int supplier = insert("insert into clienti default values");
		int invoice = insert("insert into facturi (id_furnizor) values (?)", supplier);
		int lot = insert("insert into loturi (id_stock, lot_nr, lot_receptie) values (?, ?, now())", s, "N" + s); // no expiry date
		insert("insert into factura_entries (id_factura, id_lot, cantitate_2) values (?, ?, 3)", invoice, lot);
		ro.ixsanix.stocks.gui.LoturiReport lots = new ro.ixsanix.stocks.gui.LoturiReport();
		lots.doStuff();
		ro.ixsanix.stocks.gui.LoturiReport.getXStocks(lots).setSelectedItem(logic.findStock(s));
		lots.dateSelector.setStartDay(new java.util.Date(System.currentTimeMillis() - 86400000L));
		lots.dateSelector.setStopDay(new java.util.Date(System.currentTimeMillis() + 86400000L));
		lots.loadReport();
		assertEquals(1, lots.data.size());
		// the screen and its Excel sheet show "-" for the missing expiry, as for a missing reception date
		String shown = unnamed.SalesReportsDbTest.shown(lots.tm);
		assertTrue(shown, shown.contains("N" + s + " | - | "));
		String sheet = unnamed.SalesReportsDbTest.exported(lots);
		assertTrue(sheet, sheet.contains("N" + s + " | - | "));
	}

	/** Presses the screen's Print with a PDF printer set up under Rapoarte: the page it printed (page 1 inked), laid out from conf/A4Report.txt. */
	private static String printedPage(java.awt.Container screen, String tag) throws Exception {
		String printed = ServerTestFixture.onReportsPrinter("PdfPrinter", tag, () -> unnamed.SalesReportsDbTest.button(screen, unnamed.InterfaceStrings.print).doClick(), "inked");
		assertTrue(printed, printed.contains("[page 1 inked]"));
		return unnamed.FileHelper.readFile(unnamed.FileHelper.getTempDir() + "/A4report.fo");
	}

	/**
	 * Presses the NIR's Adauga on the event thread, as a user's click runs, answering yes to its questions: each question's
	 * modal loop then runs before an answer can reach it (pressed from another thread, an answer could close the dialog
	 * before its show had entered that loop, and the click never returned, or before the dialog was reset on showing,
	 * and the question read "no": the line was not added).
	 */
	private static void addAnsweringYes(EditNirPanel panel) throws Exception {
		unnamed.SwingUtils.interactive = false;
		Thread yes = ServerTestFixture.answerYes();
		try {
			java.awt.EventQueue.invokeAndWait(() -> EditNirPanel.getAdauga(panel).doClick());
		} finally {
			yes.interrupt();
			unnamed.SwingUtils.interactive = true;
		}
	}

	/** Picks this item in the screen's list that offers it, as the user picks it. */
	private static void choose(java.awt.Container c, String item) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JComboBox) {
				StockReportsTest.select((JComboBox) child, item);
			} else if (child instanceof java.awt.Container) {
				choose((java.awt.Container) child, item);
			}
		}
	}

	/** A saved NIR reopened from its list, emptied by Import > "Goleste ecran", given a new line and saved: the lot of its old line goes with it. */
	@Test
	public void clearingAReopenedGoodsReceiptDeletesTheLotsOfItsLines() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Zahar");
		ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
		int supplierId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Furnizor " + System.nanoTime(),
				"RO" + (System.nanoTime() % 100000000L), "J40/4/2020", "Str. Noua 4", "Bucuresti", "BT", "RO49AAAA1B31007593840000", 1, "", "", "",
				"", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "401", "4111", "", new Timestamp(System.currentTimeMillis()), "", 1)), -1);
		ServerTestFixture.update("insert into clients_groups (id_client, id_group) values (?, 1)", supplierId);
		NirPanel nirs = new NirPanel();
		nirs.doStuff();
		EditNirPanel panel = NirPanel.getEditNirPanel(nirs);
		EditNirPanel.getFurnizori(panel).setSelectedItem(unnamed.ClientManager.getInstance().getClientQuietly(supplierId));
		String serie = "F" + System.nanoTime();
		EditNirPanel.getSerieFactura(panel).setText(serie);
		NirEntryFull line = new NirEntryFull(-1, -1, s, "Zahar", "kg", 10, 2.5, -1, -1, 4, 0, unit, 0, w, logic.getWarehouse(w).name, tva);
		line.setLot(new unnamed.StockLot());
		line.getLot().lotNumber = "L" + serie;
		panel.addEntries(new Vector<NirEntryFull>(java.util.Collections.singleton(line)));
		EditNirPanel.getValoareFactura(panel).setText("25");
		EditNirPanel.getValoareTvaTotal(panel).setText("0");
		EditNirPanel.getSalveaza(panel).doClick();
		String invoice = ServerTestFixture.query("select id from facturi where serie_factura = ?", serie);
		String lot = ServerTestFixture.query("select id_lot from factura_entries where id_factura = ?", Integer.parseInt(invoice));
		ro.ixsanix.contabilitate.gui.FacturiReport.getAction(NirPanel.getFacturiReport(nirs)).onSelected(NirManager.getInstance().loadFacturaSafely(Integer.parseInt(invoice)));
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(nirs);
		frame.pack();
		frame.setVisible(true);
		unnamed.SwingUtils.interactive = false;
		Thread yes = ServerTestFixture.answerYes();
		try {
			java.awt.EventQueue.invokeAndWait(() -> {
				javax.swing.AbstractButton importButton = unnamed.SalesReportsDbTest.button(panel, "Import");
				for (java.awt.event.MouseListener l : importButton.getMouseListeners()) {
					if (l instanceof unnamed.ImportMenuMouseAdapter) {
						l.mousePressed(new java.awt.event.MouseEvent(importButton, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
					}
				}
				unnamed.SalesReportsDbTest.button((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0], "Goleste ecran").doClick();
			});
			panel.addEntries(new Vector<NirEntryFull>(java.util.Collections.singleton(
					new NirEntryFull(-1, -1, s, "Zahar", "kg", 4, 2.5, -1, -1, 4, 0, unit, 0, w, logic.getWarehouse(w).name, tva))));
			java.awt.EventQueue.invokeAndWait(() -> EditNirPanel.getSalveaza(panel).doClick());
		} finally {
			yes.interrupt();
			unnamed.SwingUtils.interactive = true;
			frame.dispose();
		}
		assertEquals("4", ServerTestFixture.query("select cantitate_2 from factura_entries where id_factura = ?", Integer.parseInt(invoice)));
		assertEquals(null, ServerTestFixture.query("select id from loturi where id = ?", Integer.parseInt(lot)));
	}

	@Test
	public void goodsReceiptLineWithAMarkupPercentSellsAtCostPlusThatPercent() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Ulei");
		EditNirPanel panel = new EditNirPanel(NirManager.getInstance(), new NirPanel());
		EditNirPanel.getProduse(panel).setSelectedItem(logic.findStock(s));
		EditNirPanel.getProdusFacturaText(panel).setText("Ulei");
		EditNirPanel.getUmText(panel).setText("buc");
		select(EditNirPanel.getMagazii(panel), w);
		selectById(EditNirPanel.getTva(panel), tva);
		EditNirPanel.getNrPachete(panel).setText("1"); // 1 pack of 10, purchase value 100
		EditNirPanel.getCantitateNeta(panel).setText("10");
		EditNirPanel.getValoareAchizitieText(panel).setText("100");
		EditNirPanel.getReducereText(panel).setText("0");
		EditNirPanel.getValoareTvaProdus(panel).setText("19");
		EditNirPanel.getAdaosRadio(panel).setSelected(true);
		EditNirPanel.getAdaosText(panel).setText("20");
		addAnsweringYes(panel); // the warehouse and sale price questions
		assertEquals(12, ((NirEntryFull) EditNirPanel.getItemsTm(panel).data.get(0)).getPpuv(), 0.005);
	}

	/**
	 * A NIR line with neither sale price is an invoice-only line; the NIR's "Preia pret achizitie"
	 * (FetchPurchasePricesActionListener) gives it its purchase price and computes it again, and it stays one.
	 */
	@Test
	public void goodsReceiptLineWithoutSalePriceStaysInvoiceOnlyWhenItsPurchasePriceIsFetched() throws Exception {
		NirEntryFull line = new NirEntryFull(-1, -1, -1, "Sare", "kg", 10, 0, -1, -1, -1, 0, unit, 0.19, -1, "Depozit", tva);
		line.compute();
		line.setPpuc(2);
		line.compute();
		assertTrue(line.isFacturaOnly());
		assertEquals(0, line.getPpuvtva(), 1e-9);
	}

	/**
	 * A supplier's invoice paid from the cash register, its document discharged as DownloadThread does it: the whole sum
	 * paid goes from the register's account to the supplier's.
	 */
	@Test
	public void cashPaymentOfASupplierInvoiceIsBookedWholeToTheSupplier() throws Exception {
		String tag = "Plata" + System.nanoTime();
		ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
		int supplierId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Furnizor " + tag,
				"RO" + (System.nanoTime() % 100000000L), "J40/3/2020", "Str. Lunga 3", "Bucuresti", "BT", "RO49AAAA1B31007593840000", 1, "", "", "",
				"", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "401", "4111", "", new Timestamp(System.currentTimeMillis()), "", 1)), -1);
		ServerTestFixture.update("insert into clients_groups (id_client, id_group) values (?, 1)", supplierId);
		int invoice = insert("insert into facturi (id_furnizor, serie_factura, status, dateadd) values (?, ?, 1, ?)", supplierId, tag, DAY1);
		int key = insert("insert into keys (label) values (?)", tag);
		insert("insert into messages (id_key, id_lang, label) values (?, 1, ?)", key, tag);
		int register = insert("insert into tip_regcasa (id_key, cont) values (?, '5311')", key);
		// 119 paid out of the register, VAT 19% included, for the invoice
		int cash = insert("insert into regcasa (data, incasare, plata, act_casa, explicatii, fiscal, id_cont, id_tva) values (?, 0, 119.0, 'DP1', ?, 1, ?, ?)",
				DAY1, tag, register, tva);
		insert("insert into fisa_plati (id_regcasa, id_factura, suma) values (?, ?, 119.0)", cash, invoice);
		discharge(insert("insert into documente (id_docregcasa, fiscal, nume, time_document, status) values (?, 1, ?, ?, 1)", cash, tag, DAY1));
		assertEquals("401." + supplierId + " 5311 119", ServerTestFixture.query("select cont_debitor || ' ' || cont_creditor || ' ' || suma"
				+ " from note_contabile where document_id = ? and comentarii = ? and cont_creditor = '5311'", cash, tag));
	}

	/** Each accounting row is written with the statement prepared after the one before, which is then closed, not left open on the connection. */
	@Test
	public void bookedRowsLeaveNoStatementOpen() throws Exception {
		cashPaymentOfASupplierInvoiceIsBookedWholeToTheSupplier();
		java.sql.PreparedStatement next = ((ro.ixsanix.contabilitate.db.NcDao) DatabaseManager.getInstance().getDao(ro.ixsanix.contabilitate.db.NcDao.class,
				DatabaseManager.getInstance().getConnection())).insertStatement;
		cashPaymentOfASupplierInvoiceIsBookedWholeToTheSupplier();
		assertTrue(next.isClosed());
	}

	/**
	 * A NIR line entered as the user enters it (the product picked, focus moved on), saved and discharged, with the stock
	 * kept as the schema seeds gestiuneTip: its quantity and value show under their titles on the stock card and in Raport stocuri.
	 */
	@Test
	public void goodsReceiptEnteredOnTheScreenShowsOnTheStockCardAndInTheStockReport() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Malai");
		ServerTestFixture.update("update stocks set id_tip_articol = 3 where id = ?", s); // Materie prima, as seeded and the stock screen sets
		ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
		ClientPersJuridica supplier = new ClientPersJuridica(-1, -1, "Furnizor " + System.nanoTime(), "RO" + (System.nanoTime() % 100000000L),
				"J40/2/2020", "Str. Mica 2", "Bucuresti", "BT", "RO49AAAA1B31007593840000", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0,
				"", "", "401", "4111", "", new Timestamp(System.currentTimeMillis()), "", 1);
		int supplierId = clients.insertClient(clients.insertPersJuridica(supplier), -1);
		ServerTestFixture.update("insert into clients_groups (id_client, id_group) values (?, 1)", supplierId);

		EditNirPanel panel = new EditNirPanel(NirManager.getInstance(), new NirPanel());
		EditNirPanel.getFurnizori(panel).setSelectedItem(unnamed.ClientManager.getInstance().getClientQuietly(supplierId));
		String serie = "F" + System.nanoTime();
		EditNirPanel.getSerieFactura(panel).setText(serie);
		select(EditNirPanel.getMagazii(panel), w);
		EditNirPanel.getProduse(panel).setSelectedItem(logic.findStock(s));
		// leaving the product list fills the line's purchase price from the stock (fillPricesFromStock) and goes to the packs
		assertEquals(EditNirPanel.getNrPachete(panel), panel.getFocusTraversalPolicy().getComponentAfter(panel,
				EditNirPanel.getProduse(panel).getEditor().getEditorComponent()));
		EditNirPanel.getProdusFacturaText(panel).setText("Malai");
		selectById(EditNirPanel.getTva(panel), tva);
		EditNirPanel.getNrPachete(panel).setText("1");
		EditNirPanel.getCantitateNeta(panel).setText("6");
		EditNirPanel.getValoareAchizitieText(panel).setText("12");
		EditNirPanel.getReducereText(panel).setText("0");
		EditNirPanel.getValoareTvaProdus(panel).setText("0");
		addAnsweringYes(panel); // "Introducem produsul ... in magazia ...": a raw material, without a sale price
		EditNirPanel.getValoareFactura(panel).setText("12");
		EditNirPanel.getValoareTvaTotal(panel).setText("0");
		new ClearFormActionListener(panel).actionPerformed(null);
		discharge(Integer.parseInt(ServerTestFixture.query(
				"select documente.id from documente inner join facturi on facturi.id = documente.id_factura where serie_factura = ?", serie)));

		// Financiar > Evidenta furnizori (opened after the administrator's login) lists its invoice as unpaid
		ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = new unnamed.AppUser(1, "Admin", "", "", 1, "", "", true);
		FacturiFurnizoriReport ledger = new FacturiFurnizoriReport();
		ledger.doStuff();
		ledger.furnizoriCombo.setSelectedItem(unnamed.ClientManager.getInstance().getClientQuietly(supplierId));
		ledger.loadReport();
		assertEquals(1, ledger.data.size());
		assertEquals(serie, ledger.tm.getValueAt(0, 1)); // "Factura"
		assertEquals(unnamed.AppUtils.formatFixed(12.0), ledger.tm.getValueAt(0, 4)); // "De plata"

		FisaMagaziePanel card = new FisaMagaziePanel();
		card.doStuff();
		select(FisaMagaziePanel.getMagaziiCombo(card), w);
		FisaMagaziePanel.getStocksCombo(card).setSelectedItem(logic.findStock(s));
		card.dateSelector.setStartDay(new java.util.Date(System.currentTimeMillis() - 86400000L));
		card.dateSelector.setStopDay(new java.util.Date(System.currentTimeMillis() + 86400000L));
		card.loadReport();
		unnamed.MovementRow entry = (unnamed.MovementRow) card.data.lastElement();
		assertEquals(6, entry.stockQuantity, 1e-9);
		assertEquals(12, entry.purchaseStockValue, 1e-9); // 6 at 2.00, the line's value
		int last = card.data.size() - 1;
		assertEquals(logic.findStock(s).getLabel(), card.tm.getValueAt(last, 0)); // "Produs"
		assertEquals(entry.date, card.tm.getValueAt(last, 1)); // "Data"
		assertTrue(((String) card.tm.getValueAt(last, 2)).contains(serie)); // "Document"
		// its Print prints the rows on the PDF printer set up under Rapoarte, on the page laid out from conf/A4Report.txt
		String page = printedPage(card, serie);
		assertTrue(page, page.contains(">" + logic.findStock(s).getLabel() + "<") && page.contains(serie));

		ServerTestFixture.update("update stocks set unique_code = ? where id = ?", "M" + s, s);
		ro.ixsanix.stocks.gui.StockViewPanel report = new ro.ixsanix.stocks.gui.StockViewPanel();
		report.doStuff();
		report.loadReport();
		int row = ro.ixsanix.stocks.gui.StockViewPanel.findRowByIngredientId(report, s);
		assertEquals(logic.getWarehouse(w).name, report.tm.getValueAt(row, 1)); // "Magazie"
		assertEquals("M" + s, report.tm.getValueAt(row, 2)); // "Cod bare"
		assertEquals(unnamed.AppUtils.formatCurrency(6), report.tm.getValueAt(row, 3)); // "Stoc"
		assertEquals(12, ((unnamed.StockLevelRow) report.data.get(row)).totalCost, 1e-9);
		assertEquals(unnamed.AppUtils.formatFixed(0.0), report.tm.getValueAt(row, 4)); // "Pret vz": no sale price
		assertEquals(unnamed.AppUtils.formatFixed(0.0), report.tm.getValueAt(row, 6)); // "Val vz"
		assertEquals(unnamed.AppUtils.formatFixed(-12.0), report.tm.getValueAt(row, 7)); // "Adaos"
		assertEquals(unnamed.AppUtils.formatFixed(-100.0), report.tm.getValueAt(row, 8)); // "Adaos %"
		report.generate(); // Preview lays the rows out on the page of conf/A4Report.txt
		assertTrue(unnamed.FileHelper.readFile(unnamed.FileHelper.getTempDir() + "/A4report.fo").contains(">M" + s + "<"));
	}

	/** Raport stocuri: a row chosen again after its stock's movements went (its only consumption note deleted) leaves the table. */
	@Test
	public void stockReportDropsARowWhoseMovementsAreGone() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Orez");
		unnamed.StockRowImpl line = new unnamed.StockRowImpl();
		line.stockId = s;
		line.quantity = 1;
		int note = logic.addBonConsum(w, DAY1, new Vector(java.util.Collections.singleton(line)), true, 0, 1, "");
		ro.ixsanix.stocks.gui.StockViewPanel report = new ro.ixsanix.stocks.gui.StockViewPanel();
		report.doStuff();
		report.loadReport();
		int row = ro.ixsanix.stocks.gui.StockViewPanel.findRowByIngredientId(report, s);
		logic.delete(note, null, DAY1); // Consumuri's Sterge
		report.onItemChosen(report.data.get(row), row);
		assertEquals(-1, ro.ixsanix.stocks.gui.StockViewPanel.findRowByIngredientId(report, s));
	}

	/** Raport stocuri's Preview for one warehouse whose name holds a '$' lays the page out with that name among its criteria. */
	@Test
	public void stockReportPreviewShowsAWarehouseNameWithADollarSign() throws Exception {
		int w = warehouse("Depozit $1 ");
		int s = stock("Faina");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		ro.ixsanix.stocks.gui.StockViewPanel report = new ro.ixsanix.stocks.gui.StockViewPanel();
		report.doStuff();
		select(ro.ixsanix.stocks.gui.StockViewPanel.getMagaziiCombo(report), w);
		report.loadReport();
		report.generate();
		String page = unnamed.FileHelper.readFile(unnamed.FileHelper.getTempDir() + "/A4report.fo");
		assertTrue(page, page.contains(logic.getWarehouse(w).name));
	}

	/** Raport stocuri's Avansate > "Exporta Excel" to a file that can't be written says the operation failed, not "Export efectuat". */
	@Test
	public void stockReportsExcelExportThatCantWriteSaysSo() throws Exception {
		ro.ixsanix.stocks.gui.StockViewPanel report = new ro.ixsanix.stocks.gui.StockViewPanel();
		report.doStuff();
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(report);
		frame.pack();
		frame.setVisible(true);
		javax.swing.AbstractButton avansate = unnamed.SalesReportsDbTest.button(report, "Avansate");
		javax.swing.JPopupMenu[] menu = new javax.swing.JPopupMenu[1];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (java.awt.event.MouseListener l : avansate.getMouseListeners()) {
				if (l instanceof unnamed.StockPopupMouseListener) { // the left button's press
					l.mousePressed(new java.awt.event.MouseEvent(avansate, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_MASK,
							1, 1, 1, false, java.awt.event.MouseEvent.BUTTON1));
				}
			}
			menu[0] = (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
		});
		String said = unnamed.AdminScreensTest.clickAnswering(menu[0], "Exporta Excel", new java.io.File("/nonexistent" + System.nanoTime(), "stoc.xls"), null);
		frame.dispose();
		assertEquals(unnamed.InterfaceStrings.operatieEsuata, said);
	}

	/** Raport stocuri's right click: a raw material is offered as goods, a stock a product is sold from as a recipe. */
	@Test
	public void stockReportsRightClickOffersGoodsForARawMaterialAndARecipeForAProductsStock() throws Exception {
		int w = warehouse("Depozit");
		int raw = stock("Faina");
		int sold = stock("Suc");
		ServerTestFixture.update("insert into produse_finite (id_stock, id_product) values (?, ?)", sold,
				insert("insert into products (label, status) values (?, 1)", "Suc " + System.nanoTime()));
		for (int s : new int[] {raw, sold}) {
			logic.addToStock(s, w, 2, "NIR 1", DAY1, 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		}
		ro.ixsanix.stocks.gui.StockViewPanel report = new ro.ixsanix.stocks.gui.StockViewPanel();
		report.doStuff();
		report.loadReport();
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(report);
		frame.pack();
		frame.setVisible(true);
		javax.swing.JTable table = ro.ixsanix.stocks.gui.StockViewPanel.getGridTable(report);
		String[] menus = new String[2];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				java.awt.Rectangle cell = table.getCellRect(ro.ixsanix.stocks.gui.StockViewPanel.findRowByIngredientId(report, i == 0 ? raw : sold), 0, true);
				for (java.awt.event.MouseListener l : table.getMouseListeners()) {
					if (l instanceof unnamed.StockViewMouseListener) { // the right button's press
						l.mousePressed(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_MASK,
								cell.x + 1, cell.y + 1, 1, true, java.awt.event.MouseEvent.BUTTON3));
					}
				}
				javax.swing.JPopupMenu menu = (javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
				menus[i] = "";
				for (java.awt.Component item : menu.getComponents()) {
					menus[i] += ((javax.swing.JMenuItem) item).getText() + "|";
				}
				menu.setVisible(false);
			}
		});
		frame.dispose();
		assertTrue(menus[0], menus[0].contains("Transforma in MARFA|") && !menus[0].contains("Transforma in reteta|"));
		assertTrue(menus[1], menus[1].contains("Transforma in reteta|") && !menus[1].contains("Transforma in MARFA|"));
	}

	@Test
	public void stockCardListsEntriesExitsAndBalance() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Orez");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 2, 10, 2, 3, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		unnamed.StockRowImpl line = new unnamed.StockRowImpl();
		line.stockId = s;
		line.quantity = 3;
		Vector items = new Vector();
		items.add(line);
		logic.addBonConsum(w, Timestamp.valueOf("2026-01-06 10:00:00"), items, true, 6, 1, "test");

		FisaMagaziePanel card = new FisaMagaziePanel();
		card.doStuff();
		select(FisaMagaziePanel.getMagaziiCombo(card), w);
		FisaMagaziePanel.getStocksCombo(card).setSelectedItem(logic.findStock(s));
		card.dateSelector.setStartDay(Timestamp.valueOf("2026-01-01 00:00:00"));
		card.dateSelector.setStopDay(Timestamp.valueOf("2026-01-31 00:00:00"));
		card.loadReport();

		assertEquals(2, card.data.size());
		unnamed.MovementRow last = (unnamed.MovementRow) card.data.lastElement();
		assertEquals(7, last.stockQuantity, 1e-9);

		// Consumuri lists the exit under the stock's name (Produs) and its unit (UM)
		ConsumuriPanel consumption = new ConsumuriPanel();
		consumption.doStuff();
		select(ConsumuriPanel.getMagaziiCombo(consumption), w);
		consumption.dateSelector.setStartDay(Timestamp.valueOf("2026-01-01 00:00:00"));
		consumption.dateSelector.setStopDay(Timestamp.valueOf("2026-01-31 00:00:00"));
		consumption.loadReport();
		assertEquals(logic.findStock(s).getLabel(), consumption.tm.getValueAt(0, 0));
		assertEquals(unnamed.UnitsManager.getInstance().queryById(unit).label, consumption.tm.getValueAt(0, 1));

		// beside it, Stocuri's "Consum pret mediu" (ConsumReport) values the exit at the average purchase price: 3 at 2.00
		ConsumReport average = (ConsumReport) tab((StocuriPanel) ServerTestFixture.open(StocuriPanel.class.getName()), "Consum pret mediu");
		ConsumReport.getStockCombo(average).setSelectedItem(logic.findStock(s));
		average.dateSelector.setStartDay(Timestamp.valueOf("2026-01-01 00:00:00"));
		average.dateSelector.setStopDay(Timestamp.valueOf("2026-01-31 00:00:00"));
		average.loadReport();
		assertEquals(logic.findStock(s).getLabel() + " | " + unnamed.AppUtils.formatFixed(3.0) + " | " + unnamed.AppUtils.formatCurrency(2) + " | "
				+ unnamed.AppUtils.formatFixed(6.0) + " | \n", unnamed.SalesReportsDbTest.shown(average.tm));
	}

	/** Fisa magazie at sale prices: the export gives an exit, which has no quantity in, its unit price from the quantity out. */
	@Test
	public void stockCardExportsAnExitsSalePrice() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Orez");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 2, 10, 2, 3, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		// 3 sold at 3.00: 6 out at purchase price, 9 at sale price
		logic.addConsumption(s, w, 4, "Vanzare 1", Timestamp.valueOf("2026-01-06 10:00:00"), 2, 0, 3, 0, 0, 6, 9, "", null, true, 0,
				StockLogic.COMANDA_TYPE.EFECTUAT, -1, 1);

		FisaMagaziePanel card = new FisaMagaziePanel();
		card.doStuff();
		select(FisaMagaziePanel.getMagaziiCombo(card), w);
		FisaMagaziePanel.getStocksCombo(card).setSelectedItem(logic.findStock(s));
		choose(card, "Vanzare");
		card.dateSelector.setStartDay(Timestamp.valueOf("2026-01-01 00:00:00"));
		card.dateSelector.setStopDay(Timestamp.valueOf("2026-01-31 00:00:00"));
		card.loadReport();

		unnamed.MovementRow exit = (unnamed.MovementRow) card.data.lastElement();
		assertEquals(3, exit.quantityOut, 1e-9);
		assertEquals(unnamed.AppUtils.formatFixed(3.0), new unnamed.FisaMagazieExportTableModel(card).formatValue(exit, 3)); // "Pret unitar"
	}

	/** Fisa magazie run before any product is chosen: the warehouse's movements, their value summed, the quantities "-". */
	@Test
	public void stockCardWithoutAProductShowsTheWarehousesValue() throws Exception {
		int w = warehouse("Depozit");
		int s = stock("Orez");
		logic.addToStock(s, w, 2, "NIR 1", DAY1, 2, 10, 2, 3, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);

		FisaMagaziePanel card = new FisaMagaziePanel();
		card.doStuff();
		select(FisaMagaziePanel.getMagaziiCombo(card), w);
		card.dateSelector.setStartDay(Timestamp.valueOf("2026-01-01 00:00:00"));
		card.dateSelector.setStopDay(Timestamp.valueOf("2026-01-31 00:00:00"));
		card.loadReport();

		assertEquals(1, card.data.size());
		assertEquals("-", FisaMagaziePanel.getStocField(card).getText());
		assertEquals(unnamed.AppUtils.formatFixed(20.0), FisaMagaziePanel.getValStocField(card).getText()); // 10 at 2.00
	}

	/** Stocuri > Aprovizionare lists the supply requests of the period; its Aproba, the supply manager's, approves one whose supplier was chosen. */
	@Test
	public void supplyRequestsTabListsTheRequestsAndApprovesThem() throws Exception {
		int s = stock("Zahar");
		ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = unnamed.AuthService.getInstance().authenticate("admin", "admin");
		int request = insert("insert into cereri_aprovizionare (data_cerere, id_operator, id_stock, cantitate_ceruta, status) values (now(), ?, ?, 7, 2)",
				ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser.id, s);
		DatabaseManager.getInstance().commit();
		AprovizionareReport requests = (AprovizionareReport) tab((StocuriPanel) ServerTestFixture.open(StocuriPanel.class.getName()), "Aprovizionare");
		requests.dateSelector.setStartDay(new java.util.Date(System.currentTimeMillis() - 86400000L));
		requests.dateSelector.setStopDay(new java.util.Date(System.currentTimeMillis() + 86400000L));
		requests.loadReport();
		int row = 0;
		while (((unnamed.StockStatusRow) requests.data.get(row)).id != request) {
			row++;
		}
		assertEquals(logic.findStock(s).getLabel(), requests.tm.getValueAt(row, 2)); // "Produs"
		assertEquals(7.0, requests.tm.getValueAt(row, 3)); // "Cantitate ceruta"
		java.awt.Rectangle cell = requests.table.getCellRect(row, 0, true); // chosen with a click
		requests.table.dispatchEvent(new java.awt.event.MouseEvent(requests.table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
				java.awt.event.InputEvent.BUTTON1_MASK, cell.x + 1, cell.y + 1, 1, false));
		unnamed.AdminScreensTest.clickAnswering(requests, "Aproba", true, true);
		assertEquals("3", ServerTestFixture.query("select status from cereri_aprovizionare where id = ?", request)); // APROBATA
	}

	/** Its Creeaza comanda, on approved requests of two suppliers, orders one supplier's; the other's stay approved for the next order. */
	@Test
	public void createOrderOrdersOneSuppliersRequestsAndLeavesTheOthersApproved() throws Exception {
		ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = unnamed.AuthService.getInstance().authenticate("admin", "admin");
		int operator = ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser.id;
		String sql = "insert into cereri_aprovizionare (data_cerere, id_operator, id_stock, cantitate_ceruta, id_furnizor, status) values (now(), ?, ?, 5, ?, 3)";
		int first = insert(sql, operator, stock("Faina"), ServerTestFixture.client("Moara " + System.nanoTime(), "", ""));
		int second = insert(sql, operator, stock("Ulei"), ServerTestFixture.client("Presa " + System.nanoTime(), "", ""));
		insert("insert into tva (casa_marcat, cota) values ('E', 0)"); // the rate a NIR screen left open by the cases before takes the order's lines at
		DatabaseManager.getInstance().commit();
		AprovizionareReport requests = (AprovizionareReport) tab((StocuriPanel) ServerTestFixture.open(StocuriPanel.class.getName()), "Aprovizionare");
		requests.dateSelector.setStartDay(new java.util.Date(System.currentTimeMillis() - 86400000L));
		requests.dateSelector.setStopDay(new java.util.Date(System.currentTimeMillis() + 86400000L));
		requests.loadReport();
		for (int row = 0; row < requests.data.size(); row++) {
			int id = ((unnamed.StockStatusRow) requests.data.get(row)).id;
			if (id == first || id == second) { // both chosen with a click
				java.awt.Rectangle cell = requests.table.getCellRect(row, 0, true);
				requests.table.dispatchEvent(new java.awt.event.MouseEvent(requests.table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
						java.awt.event.InputEvent.BUTTON1_MASK, cell.x + 1, cell.y + 1, 1, false));
			}
		}
		unnamed.AdminScreensTest.clickAnswering(requests, "Creeaza comanda", true, true);
		String statuses = ServerTestFixture.query("select string_agg(status::text, ',' order by status) from cereri_aprovizionare where id in (?, ?)", first, second);
		assertEquals("3,4", statuses); // one APROBATA, one COMANDATA
	}

	private static void selectById(JComboBox combo, int id) throws Exception {
		for (int i = 0; i < combo.getItemCount(); i++) {
			Object o = combo.getItemAt(i);
			if (!(o instanceof String) && (Integer) o.getClass().getMethod("getId").invoke(o) == id) {
				combo.setSelectedIndex(i);
			}
		}
	}

	@Test
	public void categoriesScreenAddsACategoryToItsSection() throws Exception {
		String tag = "" + System.nanoTime();
		int section = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");

		CategoriesPanel panel = new CategoriesPanel();
		panel.doStuff();
		CategoriesPanel.getNume(panel).setText("Cafea " + tag);
		CategoriesPanel.getComision(panel).setText("0");
		selectById(CategoriesPanel.getSectiiCombo(panel), section);
		selectById(CategoriesPanel.getTvaCombo(panel), tva);
		new unnamed.SaveCategoryListener(panel, panel).actionPerformed(null);

		Categorie saved = unnamed.ProductCatalog.getInstance().findCategoryByName("Cafea " + tag);
		assertEquals(section, saved.getSectie());
		assertEquals(tva, saved.getIdTva());
	}

	@Test
	public void categoryIsFoundByItsNumericCode() throws Exception {
		int section = insert("insert into categories (label, status) values ('Bucatarie " + System.nanoTime() + "', 1)");
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		Categorie created = catalog.createCategory(section, "Supe " + System.nanoTime(), 0, "", tva, false, 0);
		assertEquals(created.getId(), catalog.getCategoryByCode(String.valueOf(created.getCod())).getId());
		assertEquals(null, catalog.getCategoryByCode("UndefinedC"));
	}

	@Test
	public void recipeScreenSavesAProductWithItsIngredients() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		int section = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
		Categorie category = catalog.createCategory(section, "Cocktail " + tag, 0, "", tva, false, 0);
		int lime = stock("Lime");

		// the Retetar list beside it (RetetarPanel builds both), reloaded when the save notifies
		RecipesPanel list = new RecipesPanel(catalog.getSectionById(section));
		AddRecipePanel panel = new AddRecipePanel(catalog.getSectionById(section));
		panel.doStuff();
		selectById(AddRecipePanel.getCategoriesComboBox(panel), category.getId());
		AddRecipePanel.getNameField(panel).setText("Mojito " + tag);
		AddRecipePanel.getPriceField(panel).setText("20");
		AddRecipePanel.getCodeField(panel).setText("" + catalog.findNextId());
		AddRecipePanel.getIngredient(panel).setSelectedItem(logic.findStock(lime));
		AddRecipePanel.getQuantity(panel).setText("0.2");
		new unnamed.RecipeIngredientAddListener(panel).actionPerformed(null);
		Thread.sleep(1000 - System.currentTimeMillis() % 1000); // saved early in a second: the price is stamped later in it (OrderManager.adjustDate)
		new unnamed.RecipeSaveAction(panel, panel).actionPerformed(null);
		// listed at its price right away, on the same connection (column "Pret")
		assertEquals(unnamed.AppUtils.formatCurrency(20), RecipesPanel.getTable(list).getValueAt(0, 2));

		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		int recipe = orders.getCachedId(catalog.findFirstProduct("Mojito " + tag).getId());
		Vector ingredients = orders.getRestProductsDao().getRecipeIngredients(recipe);
		assertEquals(1, ingredients.size());
		assertEquals(lime, ((unnamed.CartItem) ingredients.get(0)).stockLevel);
		assertEquals(0.2, ((unnamed.CartItem) ingredients.get(0)).quantity, 1e-9);
	}

	/** Retetar EasySell (EasySellRetetarPanel, from the administrator's Administrare): a product added on a section's "Adauga produs" tab is listed on its "Produse" tab. */
	@Test
	public void easySellRecipeScreenListsAProductAddedToItsSection() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		int section = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
		Categorie category = catalog.createCategory(section, "Cafea " + tag, 0, "", tva, false, 0);
		javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) ServerTestFixture.administrare(
				"ro.ixsanix.restaurant.gui.admin.recipe.EasySellRetetarPanel").getComponent(0);
		RecipesPanel list = (RecipesPanel) tabs.getComponentAt(tabs.indexOfTab("Produse Bar " + tag));
		AddRecipePanel panel = (AddRecipePanel) tabs.getComponentAt(tabs.indexOfTab("Adauga produs Bar " + tag));
		selectById(AddRecipePanel.getCategoriesComboBox(panel), category.getId());
		AddRecipePanel.getNameField(panel).setText("Latte " + tag);
		AddRecipePanel.getPriceField(panel).setText("12");
		AddRecipePanel.getCodeField(panel).setText("" + catalog.findNextId());
		Thread.sleep(1000 - System.currentTimeMillis() % 1000); // saved early in a second: the price is stamped later in it (OrderManager.adjustDate)
		new unnamed.RecipeSaveAction(panel, panel).actionPerformed(null);
		assertEquals("Latte " + tag + " " + unnamed.AppUtils.formatCurrency(12), RecipesPanel.getTable(list).getValueAt(0, 1) + " "
				+ RecipesPanel.getTable(list).getValueAt(0, 2));
	}

	@Test
	public void aPaidSaleTakesItsRecipesIngredientsOutOfStock() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		int location = insert("insert into locations (name, status, tip) values ('Terasa " + tag + "', 1, 1)");
		int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
		int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
		int section = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
		Categorie category = catalog.createCategory(section, "Cocktail " + tag, 0, "", tva, false, 0);
		int w = warehouse("Bar");
		insert("insert into magazii_sectii (id_magazie, id_category, id_locatie) values (" + w + ", " + section + ", " + location + ")");
		int lime = stock("Lime");
		logic.addToStock(lime, w, 2, "NIR 1", DAY1, 1, 10, 1, 2, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		unnamed.ProductRecord2 ingredient = new unnamed.ProductRecord2();
		ingredient.quantity = lime;
		ingredient.unitPrice = 0.2;
		Vector recipe = new Vector();
		recipe.add(ingredient);
		int code = catalog.findNextId();
		int productId = orders.persistOrder(category.getId(), "Mojito " + tag, new unnamed.DoubleValues(20), recipe, code, "Mojito", "Mojito",
				"", "", "", false, true, false, new Vector(), null, String.valueOf(code), new Vector<String>());

		unnamed.Order2 order = orders.createOrder(table, user, false);
		unnamed.PromoItem line = orders.addSaleWithPrice(catalog.getCachedProduct(productId), 3, "", order.id, -1, -1, -1,
				System.currentTimeMillis(), 20, "", 0, 20);
		orders.saveSale(line, order.user, -1);
		orders.setFiscal(order, true);
		orders.payOrder(order, new Timestamp(System.currentTimeMillis()));

		// the paid order waits as a document for the discharge (descarcare) pass
		java.sql.ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement()
				.executeQuery("select id from documente where id_order = " + order.id);
		rs.next();
		discharge(rs.getInt(1));
		assertEquals(9.4, logic.stockQuantity(lime, w), 1e-9);
	}

	public static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container && find((java.awt.Container) child, type) != null) {
				return find((java.awt.Container) child, type);
			}
		}
		return null;
	}

	@Test
	public void purchasingNeedIsWhatTheRecipesUseBeyondTheStock() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		unnamed.OrderManager orders = unnamed.OrderManager.getInstance();
		int section = insert("insert into categories (label, status) values ('Bucatarie " + tag + "', 1)");
		Categorie category = catalog.createCategory(section, "Supe " + tag, 0, "", tva, false, 0);
		int beans = stock("Fasole");
		logic.addToStock(beans, warehouse("Depozit"), 2, "NIR 1", DAY1, 5, 1, 5, 6, "Furnizor", null, true,
				StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		unnamed.ProductRecord2 ingredient = new unnamed.ProductRecord2();
		ingredient.quantity = beans;
		ingredient.unitPrice = 0.25;
		Vector recipe = new Vector();
		recipe.add(ingredient);
		int code = catalog.findNextId();
		int productId = orders.persistOrder(category.getId(), "Ciorba " + tag, new unnamed.DoubleValues(15), recipe, code, "Ciorba", "Ciorba",
				"", "", "", false, true, false, new Vector(), null, String.valueOf(code), new Vector<String>());
		ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = new unnamed.AppUser(1, "Admin", "", "", 1, "", "", true);

		unnamed.ModulePanel module = (unnamed.ModulePanel) Class.forName("ro.ixsanix.restaurant.gui.achizitii.AchizitiiPanel").newInstance();
		module.doStuff();
		unnamed.ProductionLine portions = new unnamed.ProductionLine();
		portions.productId = orders.getRowCount(productId);
		portions.quantity = 8;
		find(module, unnamed.ProductPreparationPanel.class).itemsTm.data.add(portions);
		ro.ixsanix.restaurant.gui.achizitii.AchizitiiNecesarReport need = find(module, ro.ixsanix.restaurant.gui.achizitii.AchizitiiNecesarReport.class);
		need.loadReport();

		assertEquals(1, need.data.size());
		unnamed.PriceItem row = (unnamed.PriceItem) need.data.get(0);
		assertEquals(2, row.price, 1e-9);
		assertEquals(1, row.cost, 1e-9);
		assertEquals(1, row.quantity, 1e-9);
	}

	/** The tag of that label (made once, as the stock form's Tags tab adds it), put on the stocks. */
	private static void tag(String label, int... stockIds) throws Exception {
		unnamed.TagRegistry.getInstance().addTag(label);
		for (int stockId : stockIds) {
			insert("insert into stocks_tags (id_stock, id_tag) values (?, ?)", stockId, unnamed.TagRegistry.getInstance().getTag(label).getId());
		}
	}

	/**
	 * Inventar's "Productie anterioara": the pieces counted on the tab reach the NIR screen at the cost of what was cut since
	 * the previous production (the stocks tagged pui and piese).
	 */
	@Test
	public void productionDifferencesReachTheNirScreenAtTheCostOfWhatWasCut() throws Exception {
		int w = warehouse("Carmangerie");
		int chicken = stock("Pui");
		int wings = stock("Aripi");
		int legs = stock("Pulpe");
		tag("pui", chicken);
		tag("piese", wings, legs);
		logic.addToStock(chicken, w, 2, "NIR 1", DAY1, 8, 10, 8, 10, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		unnamed.StockRowImpl cut = new unnamed.StockRowImpl();
		cut.stockId = chicken;
		cut.quantity = 4;
		Vector items = new Vector();
		items.add(cut);
		logic.addBonConsum(w, Timestamp.valueOf("2026-01-06 10:00:00"), items, true, 32, 1, "taiere");

		EditNirPanel panel = new EditNirPanel(NirManager.getInstance(), new NirPanel());
		StocFapticPanel inventory = inventory(w);
		for (int[] c : new int[][] { { wings, 3 }, { legs, 5 } }) {
			StocFapticPanel.getInventoryModel(inventory).setValueAt("" + c[1], StocFapticPanel.findRowIndex(inventory, c[0]), 2);
		}
		unnamed.AdminScreensTest.clickAnswering(inventory, "Productie anterioara", "2026-01-05 09:00", "2026-01-07 10:00", true);

		Vector lines = EditNirPanel.getItemsTm(panel).data;
		assertEquals(2, lines.size());
		for (Object o : lines) {
			NirEntryFull line = (NirEntryFull) o;
			assertEquals(line.getIngredientId() == wings ? 3 : 5, line.getCant(), 1e-9);
			assertEquals(4, line.getPpuc(), 1e-9);
		}
		panel.execute();
	}

	@Test
	public void menuScreenSavesAMenuWithAProductUnderAnOption() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		int option = insert("insert into optiuni (label) values ('Fel principal " + tag + "')");
		int section = insert("insert into categories (label, status) values ('Bucatarie " + tag + "', 1)");
		Categorie category = catalog.createCategory(section, "Meniul zilei " + tag, 0, "", tva, false, 0);
		int code = catalog.findNextId();
		int productId = unnamed.OrderManager.getInstance().persistOrder(category.getId(), "Snitel " + tag, new unnamed.DoubleValues(25), new Vector(),
				code, "Snitel", "Snitel", "", "", "", false, true, false, new Vector(), null, String.valueOf(code), new Vector<String>());

		unnamed.ModulePanel module = (unnamed.ModulePanel) Class.forName("ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriHolderPanel").newInstance();
		module.doStuff();
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel menu = find(module, ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.class);
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getNumeMeniu(menu).setText("Pranz " + tag);
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getZile(menu).setText("1,2,3,4,5");
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getOraStart(menu).setText("12:00");
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getOraStop(menu).setText("15:00");
		new unnamed.AddMeniuNewListener(menu).actionPerformed(null);
		int menuId = ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getMeniuCurent(menu).id;
		boolean listed = false; // the list of menus shows the new one, active, as soon as it is added
		for (unnamed.MenuRecord shown : unnamed.OrderManager.getInstance().getRawList()) {
			listed |= shown.id == menuId && shown.active;
		}
		assertTrue(listed);
		selectById(ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getCategorii(menu), category.getId());
		JComboBox options = ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getOptiuni(menu);
		for (int i = 0; i < options.getItemCount(); i++) {
			if (((unnamed.CategoryItem) options.getItemAt(i)).categoryId == option) {
				options.setSelectedIndex(i);
			}
		}
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getProduse(menu).setSelectedItem(catalog.findCachedProduct(productId));
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getPretOptiune(menu).setText("20");
		ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getCantitate(menu).setText("1");
		new unnamed.AddMenuItemListener(menu).actionPerformed(null);
		javax.swing.table.TableModel shown = ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel.getProdusePanel(menu).tm; // "Tabel meniu"
		assertEquals("Snitel " + tag, shown.getValueAt(0, 1));
		assertEquals(20.0, shown.getValueAt(0, 4));

		java.sql.ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement()
				.executeQuery("select id_product, id_optiune, pret from optiuni_produse where id_meniu = " + menuId);
		rs.next();
		assertEquals(productId, rs.getInt(1));
		assertEquals(option, rs.getInt(2));
		assertEquals(20, rs.getDouble(3), 1e-9);
	}

	/** Answers the next input dialogs in turn, as the user types a value and presses OK. */
	public static void answerInputDialogs(final String... values) {
		new Thread() {
			{
				setDaemon(true); // never keeps the run alive when no dialog comes
			}

			@Override
			public void run() {
				for (final String value : values) {
					javax.swing.JOptionPane pane = null;
					while (pane == null) {
						for (java.awt.Window w : java.awt.Window.getWindows()) {
							if (w.isShowing() && find(w, javax.swing.JOptionPane.class) != null) {
								pane = find(w, javax.swing.JOptionPane.class);
							}
						}
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							return;
						}
					}
					final javax.swing.JOptionPane answered = pane;
					try {
						java.awt.EventQueue.invokeAndWait(new Runnable() {
							public void run() {
								answered.setInputValue(value);
								answered.setValue(javax.swing.JOptionPane.OK_OPTION);
							}
						});
						while (javax.swing.SwingUtilities.getWindowAncestor(answered).isShowing()) {
							Thread.sleep(50);
						}
					} catch (Exception e) {
						return;
					}
				}
			}
		}.start();
	}

	@Test
	public void priceChangeScreenChangesThePriceOfTheChosenProduct() throws Exception {
		String tag = "" + System.nanoTime();
		unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
		int section = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
		Categorie category = catalog.createCategory(section, "Bere " + tag, 0, "", tva, false, 0);
		int code = catalog.findNextId();
		int productId = unnamed.OrderManager.getInstance().persistOrder(category.getId(), "Bere " + tag, new unnamed.DoubleValues(10), new Vector(),
				code, "Bere", "Bere", "", "", "", false, true, false, new Vector(), null, String.valueOf(code), new Vector<String>());
		int beer = stock("Bere");
		insert("insert into produse_finite (id_stock, id_product) values (" + beer + ", " + productId + ")");

		ro.ixsanix.stocks.gui.RaportModificariPretPanel panel = new ro.ixsanix.stocks.gui.RaportModificariPretPanel();
		panel.doStuff();
		for (Object o : catalog.getPowerSearchList()) { // the list shows items as the user types; the chosen one is set directly
			if (((ro.ixsanix.nomenclatura.PowerSearchProduct) o).getId() == productId) {
				ro.ixsanix.stocks.gui.RaportModificariPretPanel.getProductCombo(panel).setSelectedItem(o);
			}
		}
		Thread.sleep(1000); // a price is stamped late in the second it is set in, so it holds from the next second
		answerInputDialogs("12", "2030-01-05 10:00");
		new unnamed.AddPriceModificationListener(panel, panel).actionPerformed(null);

		unnamed.PriceManager prices = unnamed.PriceManager.getInstance();
		assertEquals(12, prices.getPriceOnDate(beer, Timestamp.valueOf("2030-01-06 00:00:00")), 1e-9);
		assertEquals(10, prices.getPriceOnDate(beer, Timestamp.valueOf("2030-01-04 00:00:00")), 1e-9);

		// the report lists the change; Sterge on its row's menu, answered yes, takes it off and loads the report again
		panel.dateSelector.setStartDay(Timestamp.valueOf("2030-01-05 00:00:00"));
		panel.dateSelector.setStopDay(Timestamp.valueOf("2030-01-06 00:00:00"));
		panel.loadReport();
		assertEquals(1, panel.data.size());
		int change = ((unnamed.MovementRecord) panel.data.get(0)).quantity;
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		unnamed.SwingUtils.interactive = false;
		Thread yes = ServerTestFixture.answerYes();
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTable table = ro.ixsanix.stocks.gui.RaportModificariPretPanel.getTable(panel);
			java.awt.Rectangle cell = table.getCellRect(0, 0, true);
			for (java.awt.event.MouseListener l : table.getMouseListeners()) {
				if (l instanceof unnamed.PriceModificationMouseListener) { // the right button's press
					l.mousePressed(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_MASK,
							cell.x + 1, cell.y + 1, 1, true, java.awt.event.MouseEvent.BUTTON3));
				}
			}
			unnamed.SalesReportsDbTest.button((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0], "Sterge").doClick();
		});
		yes.interrupt();
		unnamed.SwingUtils.interactive = true;
		frame.dispose();
		assertEquals(10, prices.getPriceOnDate(beer, Timestamp.valueOf("2030-01-06 00:00:00")), 1e-9);
		assertEquals(0, panel.data.size());
		// the change's stock document, still waiting, is passed by the discharge with nothing to apply
		String document = ServerTestFixture.query("select id from documente where id_modif_pret = ?", change);
		discharge(Integer.parseInt(document));
		assertEquals("2", ServerTestFixture.query("select status from documente where id = ?", Integer.parseInt(document)));
	}

	@Test
	public void warehousesScreenAddsAWarehouse() throws Exception {
		String name = "Depozit " + System.nanoTime();
		java.awt.Container module = ServerTestFixture.administrare("ro.ixsanix.stocks.gui.StocksAdminPanel"); // Magazii
		ro.ixsanix.stocks.gui.MagaziiPanel warehouses = find(module, ro.ixsanix.stocks.gui.MagaziiPanel.class);
		ro.ixsanix.stocks.gui.MagaziiPanel.getMpText(warehouses).setText(name);
		ro.ixsanix.stocks.gui.MagaziiPanel.getContMP(warehouses).setText("301");
		EditNirPanel nir = new EditNirPanel(NirManager.getInstance(), new NirPanel()); // open before the add
		new unnamed.SaveMagaziiListener(warehouses, warehouses).actionPerformed(null);

		assertEquals("301", logic.getWarehouse(name).contMP);
		assertTrue(unnamed.SalesReportsDbTest.shown(ro.ixsanix.stocks.gui.MagaziiPanel.getTableModel(warehouses)).contains(name + " | 301 | "));
		select(EditNirPanel.getMagazii(nir), logic.getWarehouse(name).id);
		assertEquals(name, ((Warehouse) EditNirPanel.getMagazii(nir).getSelectedItem()).name);
	}

	/** Sterge on Magazii, confirmed, removes the chosen warehouse and its stock; another warehouse keeps its stock. */
	@Test
	public void warehousesScreenDeletesOnlyTheChosenWarehouse() throws Exception {
		int gone = warehouse("Depozit");
		int kept = warehouse("Bar");
		int s = stock("Zahar");
		logic.addToStock(s, gone, 2, "NIR 1", DAY1, 3, 10, 3, 4.5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
		logic.addToStock(s, kept, 2, "NIR 2", DAY1, 3, 10, 3, 4.5, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 2);
		DatabaseManager.getInstance().commit();
		ro.ixsanix.stocks.gui.MagaziiPanel warehouses = new ro.ixsanix.stocks.gui.MagaziiPanel();
		warehouses.doStuff();
		ro.ixsanix.stocks.gui.MagaziiPanel.fillForm(warehouses, logic.getWarehouse(gone)); // the row clicked
		unnamed.SwingUtils.interactive = false;
		Thread yes = ServerTestFixture.answerYes();
		try {
			new unnamed.DeleteMagaziiListener(warehouses, warehouses).actionPerformed(null);
		} finally {
			yes.interrupt();
			unnamed.SwingUtils.interactive = true;
		}

		assertEquals(10, logic.stockQuantity(s, kept), 1e-9);
		assertEquals(0, logic.stockQuantity(s, gone), 1e-9);
		assertTrue(!unnamed.SalesReportsDbTest.shown(ro.ixsanix.stocks.gui.MagaziiPanel.getTableModel(warehouses)).contains(logic.getWarehouse(gone).name));
		try (java.sql.Connection station = unnamed.ConnectionFactory.getInstance().connect(1); // another station sees it deleted
				java.sql.PreparedStatement st = station.prepareStatement("select status from magazii where id = ?")) {
			st.setInt(1, gone);
			java.sql.ResultSet rs = st.executeQuery();
			rs.next();
			assertEquals(2, rs.getInt(1));
		}
	}

	/** The stock screen shows a product's stock chosen right after a raw material as a finished product, and saves it so. */
	@Test
	public void stockScreenShowsAProductsStockChosenAfterARawMaterialAsAProduct() throws Exception {
		int raw = stock("Faina");
		int sold = stock("Suc");
		ServerTestFixture.update("insert into produse_finite (id_stock, id_product) values (?, ?)", sold,
				insert("insert into products (label, status) values (?, 1)", "Suc " + System.nanoTime()));
		ro.ixsanix.stocks.gui.StockInput input = new ro.ixsanix.stocks.gui.StockInput();
		input.doStuff();
		input.edit(logic.findStock(raw), null, 0);
		assertTrue(!input.finitSelected);
		input.edit(logic.findStock(sold), null, 1);

		assertTrue(input.finitSelected);
	}

	/** Magazii as the shop's settings open it (MagaziiPanel((byte) 0)): a new warehouse is saved as goods, "Marfa" ticked. */
	@Test
	public void shopWarehousesScreenSavesANewWarehouseAsGoods() throws Exception {
		String name = "Depozit " + System.nanoTime();
		ro.ixsanix.stocks.gui.MagaziiPanel warehouses = new ro.ixsanix.stocks.gui.MagaziiPanel((byte) 0);
		warehouses.doStuff();
		ro.ixsanix.stocks.gui.MagaziiPanel.getMpText(warehouses).setText(name);
		new unnamed.SaveMagaziiListener(warehouses, warehouses).actionPerformed(null);

		assertTrue(logic.getWarehouse(name).marfa);
	}

	@Test
	public void stockScreenAddsARawMaterial() throws Exception {
		String name = "Drojdie " + System.nanoTime();
		int type = insert("insert into tip_articol (nume, cod, cont) values ('Materie prima " + name + "', 'MP', '301')");
		if (type == 1) { // the screen refuses the first type ("set the stock's type")
			type = insert("insert into tip_articol (nume, cod, cont) values ('Materie prima " + name + "', 'MP', '301')");
		}
		ro.ixsanix.stocks.gui.StockInput input = new ro.ixsanix.stocks.gui.StockInput();
		input.doStuff();
		ro.ixsanix.stocks.gui.StockInput.setFinitSelected(input, false);
		ro.ixsanix.stocks.gui.StockInput.getCodProdus(input).setText("1");
		ro.ixsanix.stocks.gui.StockInput.getProdus(input).setText(name);
		JComboBox units = ro.ixsanix.stocks.gui.StockInput.getUnitsCombo(input);
		for (int i = 0; i < units.getItemCount(); i++) {
			if (((unnamed.Unit) units.getItemAt(i)).code == unit) {
				units.setSelectedIndex(i);
			}
		}
		ro.ixsanix.stocks.gui.StockInput.getWarningLevel(input).setText("5");
		ro.ixsanix.stocks.gui.StockInput.getCriticalLevel(input).setText("2");
		JComboBox types = ro.ixsanix.stocks.gui.StockInput.getItemTypeCombo(input);
		for (int i = 0; i < types.getItemCount(); i++) {
			if (((unnamed.ArticleType) types.getItemAt(i)).id == type) {
				types.setSelectedIndex(i);
			}
		}
		assertEquals("Materie prima " + name, String.valueOf(types.getSelectedItem())); // the list shows the type by its name
		// Retetar, open before the stock is added, offers it as an ingredient at once
		int section = insert("insert into categories (label, status) values ('Bar " + name + "', 1)");
		AddRecipePanel recipes = new AddRecipePanel(unnamed.ProductCatalog.getInstance().getSectionById(section));
		new unnamed.SaveLineAction(input, input).actionPerformed(null);

		Stock saved = logic.findByName(name);
		assertEquals(type, saved.getIdTipArticol());
		AddRecipePanel.getIngredient(recipes).applyFilter(name);
		assertEquals(saved, AddRecipePanel.getIngredientsComboModel(recipes).getElementAt(0));
	}
}
