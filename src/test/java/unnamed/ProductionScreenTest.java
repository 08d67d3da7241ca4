package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.productie.gui.SimpleProductieMain;

/**
 * The kitchen production screens, each module loaded by name with the sections it reads: on the
 * productieSimple screen a line sent to production for a waiter shows in that waiter's list, with
 * its quantity; on the others a line is taken through its stages (PostgreSQL localhost:5432/dever,
 * under Xvfb).
 */
public class ProductionScreenTest {

	@BeforeClass
	public static void connect() throws Exception {
		ServerTestFixture.start("productie");
	}

	@Test
	public void aLineSentToProductionShowsInItsWaitersList() throws Exception {
		String tag = "" + System.nanoTime();
		int[] sent = sendLine(tag, "Masa " + tag);
		int product = sent[1], waiter = sent[2];
		SimpleProductieMain main = (SimpleProductieMain) screen("productieSimple", sent[0]);
		main.doStuff();
		OrderDao logic = OrderDao.getInstance();
		OrdersPanel panel = new OrdersPanel(waiter, "Ospatar", main, 20, logic, logic.selectedItems, logic.pendingItems, OrderDao.eventHandler);

		assertEquals(1, panel.alp.tm.data.size());
		ProductLine line = (ProductLine) panel.alp.tm.data.get(0);
		assertEquals(product, line.printCopies);
		assertEquals(2, line.unitPrice, 1e-9); // the line's quantity ("cantitate")
	}

	/** A line sent to production for a new waiter at the table, as the order screen's "marcaj" sends it: its section, product and waiter. */
	private static int[] sendLine(String tag, String table) throws Exception {
		int section = insert("insert into categories (label, status) values (?, 1)", "Bucatarie " + tag);
		int category = insert("insert into subcategories (label, id_category, status) values ('Ciorbe', ?, 1)", section);
		int product = insert("insert into products (label, sectie_label, id_subcategory, status) values (?, 'Ciorba', ?, 1)", "Ciorba " + tag, category);
		int waiter = insert("insert into users (name, login, status, virtual) values (?, ?, 1, 0)", "Ospatar " + tag, tag);
		OrderDao.getInstance().insertLine(table, "", waiter, section, category, product, 1, 2, 15, "", 1, System.currentTimeMillis() - 1000);
		DatabaseManager.getInstance().commit();
		return new int[] { section, product, waiter };
	}

	/** The screen of the module, loaded by name with the section it reads and writes. */
	private static ModulePanel screen(String module, int section) throws Exception {
		DataSource m = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + module + ".Module").newInstance();
		m.loadRows(new String[] { "-productieReadIds", section + "," + section, "-productieWriteIds", section + "," + section }, new Hashtable());
		return (ModulePanel) Class.forName(((KeyValue) m.getRows().iterator().next()).key).newInstance();
	}

	/** Presses the row of the table whose shown text holds the text (on the table list, the table's), as the cook touches it. */
	private static void press(javax.swing.JTable table, String text) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (String.valueOf(table.getValueAt(row, 0)).contains(text)) {
				java.awt.Rectangle r = table.getCellRect(row, 0, true);
				for (java.awt.event.MouseListener l : table.getMouseListeners()) {
					l.mousePressed(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 1, false));
				}
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	/**
	 * The screens of the productie, productieComplex and productieQuick modules, each loaded by name
	 * with the section it reads: the cook opens the table of a line sent to production, listed by its name, starts it
	 * ("Incep", status 6) and finishes it ("Terminata", status 4, its receipt printed); on the quick screen,
	 * where each table has its own buttons, it is started and prepared ("Terminat", 5), which takes the table off the screen.
	 */
	@Test
	public void eachProductionScreenTakesALineThroughItsStages() throws Exception {
		ServerTestFixture.joinOrders();
		for (String module : new String[] { "productie", "productieComplex", "productieQuick" }) {
			String tag = module + System.nanoTime();
			String table = "Masa " + tag;
			final ModulePanel screen = screen(module, sendLine(tag, table)[0]);
			javax.swing.SwingUtilities.invokeAndWait(() -> screen.doStuff());
			boolean quick = module.equals("productieQuick");
			String[] stages = quick ? new String[] { "Incep", "Terminat" } : new String[] { "Incep", "Terminata" };
			int[] statuses = quick ? new int[] { 6, 5 } : new int[] { 6, 4 };
			if (!quick) {
				javax.swing.SwingUtilities.invokeAndWait(() -> press(components(screen, ro.ixsanix.productie.gui.ProductieMese.class).get(0).table, table));
			}
			for (int i = 0; i < stages.length; i++) {
				String stage = stages[i];
				javax.swing.SwingUtilities.invokeAndWait(() -> {
					java.awt.Container panel = quick ? null : components(screen, ro.ixsanix.productie.gui.ProductiePanel.class).get(0);
					if (quick) { // the table's own panel, refreshed as its RefreshThread refreshes it
						for (Object p : ro.ixsanix.productie.gui.quick.QuickProductieMain.getHash((ro.ixsanix.productie.gui.quick.QuickProductieMain) screen).keySet()) {
							panel = table.equals(((TablePanel) p).masa) ? (TablePanel) p : panel;
						}
						((TablePanel) panel).refresh();
					} else {
						press(((ro.ixsanix.productie.gui.ProductiePanel) panel).table, "Ciorba");
					}
					for (javax.swing.JButton button : components(panel, javax.swing.JButton.class)) {
						if (stage.equals(button.getText())) {
							button.doClick();
						}
					}
				});
				assertEquals(module + " " + stage, statuses[i], Integer.parseInt(query("select status from productie where free1 = ?", table)));
			}
		}
	}

	/** On the quick screen a table whose name holds "_" is served ("Servit", status 4) like any other. */
	@Test
	public void aTableWithAnUnderscoreInItsNameIsServed() throws Exception {
		ServerTestFixture.joinOrders();
		String tag = "" + System.nanoTime();
		String table = "Terasa_" + tag;
		final ModulePanel screen = screen("productieQuick", sendLine(tag, table)[0]);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			screen.doStuff();
			for (Object p : ro.ixsanix.productie.gui.quick.QuickProductieMain.getHash((ro.ixsanix.productie.gui.quick.QuickProductieMain) screen).keySet()) {
				if (table.equals(((TablePanel) p).masa)) {
					((TablePanel) p).refresh();
					for (javax.swing.JButton button : components((TablePanel) p, javax.swing.JButton.class)) {
						if ("Servit".equals(button.getText())) {
							button.doClick();
						}
					}
				}
			}
		});
		assertEquals(4, Integer.parseInt(query("select status from productie where free1 = ?", table)));
	}

	/** A table whose first line comes while the quick screen is open gets its panel from the screen's poller, on the Swing event thread. */
	@Test
	public void aNewTableIsAddedToTheQuickScreenOnTheEventThread() throws Exception {
		ServerTestFixture.joinOrders();
		String tag = "" + System.nanoTime();
		int[] sent = sendLine(tag, "Masa " + tag);
		final ro.ixsanix.productie.gui.quick.QuickProductieMain screen = (ro.ixsanix.productie.gui.quick.QuickProductieMain) screen("productieQuick", sent[0]);
		final java.util.List<Boolean> onEventThread = new java.util.Vector<Boolean>();
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			screen.doStuff();
			for (javax.swing.JPanel column : screen.panels) {
				column.addContainerListener(new java.awt.event.ContainerAdapter() {
					@Override
					public void componentAdded(java.awt.event.ContainerEvent e) {
						onEventThread.add(javax.swing.SwingUtilities.isEventDispatchThread());
					}
				});
			}
		});
		int category = Integer.parseInt(query("select id_subcategory from products where id = ?", sent[1]));
		OrderDao.getInstance().insertLine("Terasa " + tag, "", sent[2], sent[0], category, sent[1], 1, 2, 15, "", 1, System.currentTimeMillis() - 1000);
		DatabaseManager.getInstance().commit();
		for (int i = 0; i < 100 && onEventThread.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(false, onEventThread.isEmpty());
		assertEquals(false, onEventThread.contains(false));
	}

	/**
	 * The production screen (ro.ixsanix.restaurant.gui.ProductiePanel) opened by its class name as
	 * the main window opens it: a product with a recipe, made in a warehouse, is saved from the
	 * editor tab and listed by the report tab with its quantity; the discharge pass then puts it in the
	 * warehouse's stock.
	 */
	@Test
	public void productionScreenSavesAProductMadeAndItsReportListsIt() throws Exception {
		ServerTestFixture.joinOrders();
		String tag = "" + System.nanoTime();
		ProductCatalog catalog = ProductCatalog.getInstance();
		int section = insert("insert into categories (label, status) values (?, 1)", "Laborator " + tag);
		int tva = insert("insert into tva (casa_marcat, cota) values ('B', 9)");
		ro.ixsanix.nomenclatura.Categorie category = catalog.createCategory(section, "Prajituri " + tag, 0, "", tva, false, 0);
		ro.ixsanix.stocks.StockLogic stocks = ro.ixsanix.stocks.StockLogic.getInstance();
		int w = stocks.addWarehouse("Laborator " + tag, "301", "371", "4428", "378", false);
		ProductRecord2 flour = new ProductRecord2();
		flour.quantity = stocks.addStock("Faina " + tag, UnitsManager.getInstance().saveUnit("kg" + tag), 0, 0, true);
		flour.unitPrice = 0.5;
		java.util.Vector recipe = new java.util.Vector();
		recipe.add(flour);
		int code = catalog.findNextId();
		int product = OrderManager.getInstance().persistOrder(category.getId(), "Cozonac " + tag, new DoubleValues(20), recipe, code, "Cozonac", "Cozonac", "", "", "",
				false, true, false, new java.util.Vector(), null, String.valueOf(code), new java.util.Vector<String>());
		DatabaseManager.getInstance().commit();
		ServerTestFixture.awaitPrice(product);

		ModulePanel screen = (ModulePanel) Class.forName("ro.ixsanix.restaurant.gui.ProductiePanel").newInstance();
		screen.doStuff();
		ro.ixsanix.restaurant.gui.AddProductiePanel editor = ro.ixsanix.restaurant.gui.ProductiePanel.getEditor((ro.ixsanix.restaurant.gui.ProductiePanel) screen);
		for (javax.swing.JComboBox combo : components(editor, javax.swing.JComboBox.class)) { // the warehouse and the product
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (String.valueOf(combo.getItemAt(i)).endsWith(" " + tag)) {
					combo.setSelectedIndex(i);
				}
			}
		}
		// made on a day before the documents waiting for the discharge, which takes them in date order
		ro.ixsanix.restaurant.gui.AddProductiePanel.getDateField(editor).setValue(java.sql.Timestamp.valueOf("2000-01-03 00:00:00"));
		for (javax.swing.JTextField field : components(editor, javax.swing.JTextField.class)) {
			if (field.getText().isEmpty()) { // the quantity
				field.setText("2");
			}
		}
		new AddProductieButtonListener(editor).actionPerformed(null);
		// "Creare bon consum" hands the recipe's raw materials to the consumption voucher (Stocuri's "Adauga bon consum")
		ro.ixsanix.stocks.gui.AddBonConsumPanel voucher = new ro.ixsanix.stocks.gui.AddBonConsumPanel(new ro.ixsanix.stocks.gui.StocuriPanel());
		ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = AuthService.getInstance().authenticate("admin", "admin"); // as logged in to Administrare
		for (javax.swing.JButton button : components(editor, javax.swing.JButton.class)) {
			if ("Creare bon consum".equals(button.getText())) {
				button.doClick();
			}
		}
		assertEquals("Faina " + tag, voucher.itemsTm.getValueAt(0, 0));
		assertEquals(AppUtils.formatCurrency(1), voucher.itemsTm.getValueAt(0, 1)); // 0.5 a cozonac, 2 made
		new SaveProductieListener(editor, editor).actionPerformed(null);

		ro.ixsanix.restaurant.gui.RaportProductiePanel report = ro.ixsanix.restaurant.gui.ProductiePanel.getReport((ro.ixsanix.restaurant.gui.ProductiePanel) screen);
		report.dateSelector.setStartDay(java.sql.Timestamp.valueOf("2000-01-01 00:00:00"));
		report.dateSelector.setStopDay(java.sql.Timestamp.valueOf("2000-01-05 00:00:00"));
		report.loadReport();
		ProductionRecord made = null;
		for (Object o : report.data) {
			made = ("Cozonac " + tag).equals(((ProductionRecord) o).productName) ? (ProductionRecord) o : made;
		}
		assertEquals(2, made.quantity, 1e-9);

		// the descarcare module's discharge pass (DownloadThread, started as its loadRows starts it once the
		// licence allows the module) puts the product made in the warehouse's stock
		DownloadThread discharge = new DownloadThread(OrderManager.getInstance());
		discharge.start();
		String status = "select documente.status from documente inner join fabricare on fabricare.id = documente.id_fabricare where fabricare.id_magazie = ?";
		for (int i = 0; i < 300 && !"2".equals(query(status, w)); i++) {
			DatabaseManager.getInstance().commit(); // a new snapshot for each look
			Thread.sleep(100);
		}
		while (discharge.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(10);
		}
		discharge.stop(); // its loop has no stop flag and sleeps through interrupts: stopped as it waits between two passes
		int madeStock = OrderManager.getInstance().findIdByKey2(OrderManager.getInstance().getCachedId(product));
		assertEquals(2, stocks.stockQuantity(madeStock, w), 1e-9);
	}

	/** The components of the type under the root, in the order they were added. */
	public static <T> java.util.List<T> components(java.awt.Container root, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (java.awt.Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			} else if (c instanceof java.awt.Container) {
				found.addAll(components((java.awt.Container) c, type));
			}
		}
		return found;
	}
}
