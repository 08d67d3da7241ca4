package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.productie.gui.SimpleProductieMain;

/**
 * The kitchen production screen of the productieSimple module, loaded by name with the sections it
 * reads: a line sent to production for a waiter shows in that waiter's list, with its quantity
 * (PostgreSQL localhost:5432/dever, under Xvfb).
 */
public class ProductionScreenTest {

	@BeforeClass
	public static void connect() throws Exception {
		ServerTestFixture.start("productie");
	}

	@Test
	public void aLineSentToProductionShowsInItsWaitersList() throws Exception {
		String tag = "" + System.nanoTime();
		int section = insert("insert into categories (label, status) values ('Bucatarie " + tag + "', 1)");
		int category = insert("insert into subcategories (label, id_category, status) values ('Ciorbe', " + section + ", 1)");
		int product = insert("insert into products (label, sectie_label, id_subcategory, status) values ('Ciorba " + tag + "', 'Ciorba', " + category + ", 1)");
		int waiter = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
		// as the order screen's "marcaj" sends a line to production
		OrderDao.getInstance().insertLine("Masa 1", "", waiter, section, category, product, 1, 2, 15, "", 1, System.currentTimeMillis());
		DatabaseManager.getInstance().commit();

		DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + "productieSimple" + ".Module").newInstance();
		module.loadRows(new String[] { "-productieReadIds", section + "," + section, "-productieWriteIds", section + "," + section }, new Hashtable());
		SimpleProductieMain main = (SimpleProductieMain) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
		main.doStuff();
		OrderDao logic = OrderDao.getInstance();
		OrdersPanel panel = new OrdersPanel(waiter, "Ospatar", main, 20, logic, logic.selectedItems, logic.pendingItems, OrderDao.eventHandler);

		assertEquals(1, panel.alp.tm.data.size());
		ProductLine line = (ProductLine) panel.alp.tm.data.get(0);
		assertEquals(product, line.printCopies);
		assertEquals(2, line.unitPrice, 1e-9); // the line's quantity ("cantitate")
	}
}
