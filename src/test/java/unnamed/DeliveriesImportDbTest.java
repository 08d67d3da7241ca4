package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OnlineShopStandIn;

/**
 * Deliveries with the online orders import: with the import module pointing at the shop (a
 * stand-in on this machine), the deliveries screen of a logged-in operator polls the shop and its
 * import button shows how many orders wait there.
 */
public class DeliveriesImportDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("deliveries");
  }

  @Test
  public void waitingShopOrdersAreCountedOnTheImportButton() throws Exception {
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    try {
      shop.addOrder("{\"id\":31,\"client_first_name\":\"Ion\",\"client_phone\":\"0722000000\",\"items\":[{\"id\":1,\"order_id\":31,"
          + "\"product_code\":\"PIZZA\",\"name\":\"Pizza\",\"price\":25.0,\"quantity\":2}]}");
      shop.addOrder("{\"id\":32,\"client_first_name\":\"Ana\",\"client_phone\":\"0722000001\",\"items\":[]}");
      String base = "http://127.0.0.1:" + shop.getPort();
      // the modules as the launcher loads them: the deliveries screen and its orders import
      new ro.ixsanix.restaurant.modules.erpsales.Module().loadRows(new String[0], new Hashtable());
      new ro.ixsanix.restaurant.modules.livrariordersimport.Module().loadRows(new String[] { "-importgeturl", base + "/orders",
          "-importfeedbackurl", base + "/invoiced?orderid={0}&invoiceid=0" }, new Hashtable());

      JTabbedPane tabs = new JTabbedPane();
      UserService.getInstance().addPanels(tabs, Collections.singleton(new Product2(LivrariMainPanel.class.getName(), -1, "Livrari")), null,
          UserService.getInstance(), 1);
      LivrariMainPanel deliveries = (LivrariMainPanel) tabs.getComponentAt(0);
      deliveries.onUserSelected(new UserRecord(1, "Operator", "", "", 1, "", "", true));

      String label = "";
      for (int i = 0; i < 50 && !label.contains("(2)"); i++) {
        Thread.sleep(100);
        label = deliveries.orderPanel.importButton.getText();
      }
      assertTrue(label, label.contains("Import<br>(2)"));
    } finally {
      shop.stop();
    }
  }
}
