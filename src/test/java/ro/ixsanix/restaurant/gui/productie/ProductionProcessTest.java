/*
 * Tests the production process screen against the database. connect starts the fixture with two
 * process templates written under templates/productie, then joins PriceManager to the order and
 * stock managers. The first test creates a process through ProductieProcessService and checks that
 * the main panel's table model lists it. The second test saves an input, adds an output through
 * the panel's buttons while threads answer the dialogs, runs a partial and then a final
 * production, and checks each stock moved once. Both tests pass their process to close in a
 * finally block.
 */
package ro.ixsanix.restaurant.gui.productie;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.KeyValue;
import unnamed.ModulePanel;
import unnamed.ProcessInstance;
import unnamed.ProductionItemData;
import unnamed.ProductionProcessPanel;
import unnamed.ProductionScreenTest;
import unnamed.ProductieProcessService;
import unnamed.QuantityDialog;
import unnamed.ServerTestFixture;
import unnamed.SwingUtils;
import unnamed.UnitsManager;

/**
 * The production process screen, the one the procesproductie module adds to the main window: a
 * process started in a warehouse from a template of conf/templates/productie is listed among the
 * active productions (PostgreSQL localhost:5432/dever, under Xvfb).
 */
public class ProductionProcessTest {

	/** This run's tags: the bread template takes the stocks tagged with them. */
	private static final String RUN = "" + System.nanoTime();

	@BeforeClass
	public static void connect() throws Exception {
		// The paine template selects its input and output stocks by tags ending in RUN, so only
		// stocks this run tags qualify; taiere carries only a name.
		ServerTestFixture.start("productie", new String[][] {{"templates/productie/taiere.json", "{\"name\": \"Taiere pui\"}"},
				{"templates/productie/paine.json", "{\"name\": \"Paine\", \"tagsInput\": [\"faina" + RUN + "\"], \"tagsOutput\": [\"paine" + RUN + "\"]}"}});
		// joined as AppLauncher2.initialize joins them
		unnamed.PriceManager.getInstance().stockLogic = unnamed.OrderManager.getInstance();
		unnamed.PriceManager.getInstance().productStore = StockLogic.getInstance();
	}

	@Test
	public void aStartedProcessIsListedAmongTheActiveOnes() throws Exception {
		StockLogic logic = StockLogic.getInstance();
		int w = logic.addWarehouse("Productie " + System.nanoTime(), "301", "371", "4428", "378", false);
		DatabaseManager.getInstance().commit();
		// The module is loaded by class name, and the key of its first row names the screen class.
		// That class is instantiated and set up with doStuff.
		DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + "procesproductie" + ".Module").newInstance();
		String screen = ((KeyValue) module.getRows().iterator().next()).key;
		ModulePanel panel = (ModulePanel) Class.forName(screen).newInstance();
		panel.doStuff();

		// what the screen's "new process" does once the warehouse, the date and the template are chosen
		ProcessInstance process = ProductieProcessService.getInstance().createProcess(new Date(), logic.getWarehouse(w), "taiere.json");
		try {
			((ProductionProcessMainPanel) panel).refresh();
			// listed stays null if the process is absent from the table model, and then the
			// assertions below fail.
			ProcessInstance listed = null;
			for (Object o : ((ProductionProcessMainPanel) panel).tm.data) {
				if (((ProcessInstance) o).id == process.id) {
					listed = (ProcessInstance) o;
				}
			}
			// The listed process's sequence must equal the id of the warehouse it was created in.
			assertEquals(w, listed.sequence);
			assertEquals("Taiere pui", listed.template.toString());
		} finally {
			close(process);
		}
	}

	/** A process left open would be listed by every later run, which lacks its template. */
	private static void close(ProcessInstance process) throws Exception {
		// A finished process is left as it is; any other state is set to DELETED, saved and
		// committed at once.
		if (process.state != ProductieProcessState.FINISHED) {
			process.state = ProductieProcessState.DELETED;
			ProductieProcessService.getInstance().updateProcess(process);
			DatabaseManager.getInstance().commit();
		}
	}

	/**
	 * "Productie partiala", then "Finalizeaza productia" on the process opened from the list: the raw
	 * material saved on it (Faina 1, of a lot received at 25.00) leaves the warehouse once and the
	 * finished product (Paine 2, a Retetar product whose stock the Productie screen made, added with
	 * its "+ Paine" button) enters it once.
	 */
	@Test
	public void aPartialThenAFinalRunMoveEachItemOnce() throws Exception {
		StockLogic logic = StockLogic.getInstance();
		int w = logic.addWarehouse("Brutarie " + System.nanoTime(), "301", "371", "4428", "378", false);
		// A new unit and new stocks, named with nanoTime, so both quantities in this warehouse
		// start from nothing.
		int unit = UnitsManager.getInstance().saveUnit("kg" + System.nanoTime());
		int flour = logic.addStock("Faina " + System.nanoTime(), unit, 0, 0, true);
		int bread = logic.addStock("Paine " + System.nanoTime(), unit, 0, 0, true);
		// Creates a product with an active recipe and links the bread stock to that recipe through
		// preparate, so bread counts as a made product.
		int recipe = ServerTestFixture.insert("insert into produse_reteta (id_product, status) values (?, 1)",
				ServerTestFixture.insert("insert into products (label, status) values (?, 1)", "Paine " + RUN));
		ServerTestFixture.insert("insert into preparate (id_reteta, id_stock) values (?, ?)", recipe, bread); // as OrderManager links the stock it makes
		// Each pair is a stock id and a kind. Kind 0 tags the stock faina+RUN, the template's
		// input, and kind 1 tags it paine+RUN, its output.
		for (int[] tagged : new int[][] {{flour, 0}, {bread, 1}}) {
			int tag = ServerTestFixture.insert("insert into tags (label) values (?)", (tagged[1] == 0 ? "faina" : "paine") + RUN);
			ServerTestFixture.insert("insert into stocks_tags (id_stock, id_tag) values (?, ?)", tagged[0], tag);
		}
		Date day = Timestamp.valueOf("2026-01-05 10:00:00");
		int flourLot = logic.addLot(-1, "L1", day, day, flour);
		// Receives the flour lot into the warehouse. The final check expects 9 after one unit is
		// used, so this receipt brings 10.
		logic.addToStock(flour, w, 2, "NIR 1", new Timestamp(day.getTime()), 25, 10, 25, 30, "Furnizor", null, true, StockLogic.COMANDA_TYPE.EFECTUAT, flourLot, 0, 1);
		ProcessInstance process = ProductieProcessService.getInstance().createProcess(new Date(), logic.getWarehouse(w), "paine.json");
		try {
			// Faina 1 as its item panel saves it
			ProductieProcessService.getInstance().saveInputTx(process.id, item(flour, 1, flourLot));
			ProductionProcessMainPanel main = new ProductionProcessMainPanel();
			ProductionProcessMainPanel.openProcess(main, process);
			// Dialog interactivity is switched off for the button presses below and switched back
			// on in the inner finally block.
			SwingUtils.interactive = false;
			// "+ Paine": 2 on its keypad, then the expiry date it offers
			Thread keypad = ServerTestFixture.answering(window -> java.awt.EventQueue.invokeLater(() -> java.awt.EventQueue.invokeLater(() -> {
				if (window instanceof QuantityDialog) {
					((QuantityDialog) window).kp.setValue(2);
					((QuantityDialog) window).ok.doClick();
				} else if (window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane expiry = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					expiry.setInputValue(expiry.getInitialSelectionValue());
					expiry.setValue(JOptionPane.OK_OPTION);
				}
			})));
			try {
				// The output's button text is "+ " followed by the bread stock's label.
				press(main, "+ " + logic.findStock(bread).getLabel());
			} finally {
				// Stops the answering thread whether or not the press threw.
				keypad.interrupt();
			}
			Thread yes = ServerTestFixture.answerYes(); // both questions
			try {
				press(main, "Productie partiala");
				press(main, "Finalizeaza productia");
			} finally {
				yes.interrupt();
				SwingUtils.interactive = true;
			}
			// Flour is 10 received minus 1 used, giving 9, and bread is 2. Moving either item
			// twice would show 8 and 4 instead.
			assertEquals(9, logic.stockQuantity(flour, w), 1e-9);
			assertEquals(2, logic.stockQuantity(bread, w), 1e-9);
		} finally {
			close(process);
		}
	}

	/** Presses the process's button whose text holds the text. */
	private static void press(ProductionProcessMainPanel main, String text) {
		// Looks only in the panel on the right of the split, where the opened process is shown.
		// Every button whose text contains the text is clicked, not just the first.
		for (JButton b : ProductionScreenTest.components((ProductionProcessPanel) main.split.getRightComponent(), JButton.class)) {
			if (b.getText().contains(text)) {
				b.doClick();
			}
		}
	}

	/**
	 * Builds an item the way its item panel fills one: the stock and the lot are resolved by id
	 * through StockLogic, and the quantity is set as given.
	 */
	private static ProductionItemData item(int stockId, double quantity, int lotId) {
		ProductionItemData item = new ProductionItemData();
		item.stock = StockLogic.getInstance().findStock(stockId);
		item.quantity = quantity;
		item.lot = StockLogic.getInstance().findLot(lotId);
		return item;
	}
}
