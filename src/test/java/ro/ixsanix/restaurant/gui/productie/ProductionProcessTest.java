package ro.ixsanix.restaurant.gui.productie;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.KeyValue;
import unnamed.ModulePanel;
import unnamed.ProcessInstance;
import unnamed.ProductieProcessService;
import unnamed.ServerTestFixture;

/**
 * The production process screen, the one the procesproductie module adds to the main window: a
 * process started in a warehouse from a template of conf/templates/productie is listed among the
 * active productions (PostgreSQL localhost:5432/dever, under Xvfb).
 */
public class ProductionProcessTest {

	@BeforeClass
	public static void connect() throws Exception {
		ServerTestFixture.start("productie", new String[][] {{"templates/productie/taiere.json", "{\"name\": \"Taiere pui\"}"}});
	}

	@Test
	public void aStartedProcessIsListedAmongTheActiveOnes() throws Exception {
		StockLogic logic = StockLogic.getInstance();
		int w = logic.addWarehouse("Productie " + System.nanoTime(), "301", "371", "4428", "378", false);
		DatabaseManager.getInstance().commit();
		DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + "procesproductie" + ".Module").newInstance();
		String screen = (String) ((KeyValue) module.getRows().iterator().next()).key;
		ModulePanel panel = (ModulePanel) Class.forName(screen).newInstance();
		panel.doStuff();

		// what the screen's "new process" does once the warehouse, the date and the template are chosen
		ProcessInstance process = ProductieProcessService.getInstance().createProcess(new Date(), logic.getWarehouse(w), "taiere.json");
		try {
			((ProductionProcessMainPanel) panel).refresh();
			ProcessInstance listed = null;
			for (Object o : ((ProductionProcessMainPanel) panel).tm.data) {
				if (((ProcessInstance) o).id == process.id) {
					listed = (ProcessInstance) o;
				}
			}
			assertEquals(w, listed.sequence);
			assertEquals("Taiere pui", listed.template.toString());
		} finally {
			// a process left open would be listed by every later run, which lacks this template
			process.state = ProductieProcessState.DELETED;
			ProductieProcessService.getInstance().updateProcess(process);
			DatabaseManager.getInstance().commit();
		}
	}
}
