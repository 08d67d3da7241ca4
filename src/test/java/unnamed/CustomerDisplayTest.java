package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel;

/**
 * The customer display (afisajclient module: the screen class its row names, AfisajClientPanel)
 * follows the order the waiter has open (OrderManager.updateCurrentOrder, as the touch screen's
 * table selection sets it): it lists its lines and the change the payment panel shows. Data it makes is committed, with names unique to
 * the run.
 */
public class CustomerDisplayTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("display");
  }

  @Test(timeout = 60000)
  public void theDisplayListsTheLinesOfTheCurrentOrder() throws Exception {
    String tag = "d" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Espresso " + tag + "', " + subcategory + ", 1)");
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
    DatabaseManager.getInstance().commit();

    OrderManager orders = OrderManager.getInstance();
    orders.updateCurrentOrder(-1); // the waiter picks the empty table (TouchMain2.selectTable)
    Order2 order = orders.createOrder(table, user, false);
    orders.saveSale(orders.addSaleWithPrice(orders.catalog.getCachedProduct(productId), 2, "", order.id, -1, -1, -1,
        System.currentTimeMillis(), 6, "", 0, 6), user, -1);
    DatabaseManager.getInstance().commit();
    orders.updateCurrentOrder(order.id);

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.afisajclient.Module").newInstance();
    module.loadRows(new String[0], new Hashtable());
    String screen = ((KeyValue) module.getRows().iterator().next()).key;
    final AfisajClientPanel display = (AfisajClientPanel) Class.forName(screen).newInstance();
    SwingUtilities.invokeAndWait(() -> display.doStuff());
    for (int i = 0; i < 50 && display.tablePanel.tm.getRowCount() == 0; i++) {
      Thread.sleep(100);
    }
    assertEquals(1, display.tablePanel.tm.getRowCount());
    assertEquals("Espresso " + tag, display.tablePanel.tm.getValueAt(0, 0));

    // the change the sale screen's payment panel shows is shown to the customer too
    new PaymentLabelsPanel().setRestAmount(Double.valueOf(3.5));
    boolean shown = false;
    for (int i = 0; i < 50 && !shown; i++) {
      Thread.sleep(100);
      for (Component c : display.tablePanel.bottomPanel.getComponents()) {
        shown |= c instanceof JLabel && AppUtils.formatFixed(3.5).equals(((JLabel) c).getText());
      }
    }
    OrderManager.defaultMargin = 0;
    assertTrue(shown);
  }

  @Test
  public void repaintsRightAfterAChangeKeepTheBackgroundImage() {
    AfisajClientImagePanel background = new AfisajClientImagePanel(new AfisajClientPanel());
    ImageRotation.lastChangeTime = System.currentTimeMillis() - 1;
    int shown = ImageRotation.imageIndex;
    background.paintComponent(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
    background.paintComponent(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
    assertEquals(shown, ImageRotation.imageIndex);
  }
}
