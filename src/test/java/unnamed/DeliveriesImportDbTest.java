package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.Hashtable;


import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OnlineShopStandIn;

/**
 * Deliveries with the online orders import: with the import module pointing at the shop (a
 * stand-in on this machine), the deliveries screen of a logged-in operator polls the shop and its
 * import button shows how many orders wait there; pressed, it imports them as orders of the
 * shop's clients, with the products found by their codes, and tells the shop which were processed.
 */
public class DeliveriesImportDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("deliveries");
    ServerTestFixture.joinOrders();
  }

  private static String order(int id, String name, String phone, String items) {
    return "{\"id\":" + id + ",\"client_first_name\":\"" + name + "\",\"client_phone\":\"" + phone + "\",\"client_address\":\"Str. Lunga 1\","
        + "\"client_email\":\"\",\"retrieved_at\":\"2026-05-04 12:00:00\",\"items\":[" + items + "]}";
  }

  @Test
  public void waitingShopOrdersAreCountedAndImported() throws Exception {
    // The tag keeps at most eight digits, so the product code and the phone numbers built from it
    // stay short.
    String tag = String.valueOf(System.nanoTime() % 100000000L), code = "PIZZA" + tag;
    int section = ServerTestFixture.insert("insert into categories (label, status) values (?, 1)", "Pizza " + tag);
    int category = ServerTestFixture.insert("insert into subcategories (label, id_category, status) values ('Pizza', ?, 1)", section);
    int product = ServerTestFixture.insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", "Pizza " + tag, category);
    ProductCatalog.getInstance().addBarcode(product, code); // the shop's product code
    PriceManager.getInstance().updatePrice(OrderManager.getInstance().catalog.getCachedProduct(product),
        PriceManager.createPriceValues(20, "DEFAULT")); // its own price, which the shop's price replaces
    ServerTestFixture.awaitPrice(product);
    // the shop's clients, known here by their names, phones and address
    int ion = ServerTestFixture.client("Ion" + tag, "Str. Lunga 1", "07" + tag);
    ServerTestFixture.client("Ana" + tag, "Str. Lunga 1", "06" + tag);
    DatabaseManager.getInstance().commit();
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    Thread answers = null;
    try {
      // Order 31 holds 2 units of the product, found by its code; order 32 has no items.
      shop.addOrder(order(31, "Ion" + tag, "07" + tag, "{\"id\":1,\"order_id\":31,\"product_code\":\"" + code
          + "\",\"name\":\"Pizza\",\"price\":25.0,\"quantity\":2}"));
      shop.addOrder(order(32, "Ana" + tag, "06" + tag, ""));
      String base = "http://127.0.0.1:" + shop.getPort();
      // the modules as the launcher loads them: the deliveries screen and its orders import
      new ro.ixsanix.restaurant.modules.erpsales.Module().loadRows(new String[0], new Hashtable());
      // The feedback URL's {0} is filled with the shop order id, and invoiceid=0 is what invoiceOf
      // later reports for each processed order.
      new ro.ixsanix.restaurant.modules.livrariordersimport.Module().loadRows(new String[] { "-importgeturl", base + "/orders",
          "-importfeedbackurl", base + "/invoiced?orderid={0}&invoiceid=0" }, new Hashtable());

      LivrariMainPanel deliveries = (LivrariMainPanel) ServerTestFixture.open(LivrariMainPanel.class.getName());
      deliveries.onUserSelected(new UserRecord(1, "Operator", "", "", 1, "", "", true));

      String label = "";
      // Waits up to 5 s for the screen's poll of the shop to put the count of two waiting orders
      // into the button label.
      for (int i = 0; i < 50 && !label.contains("(2)"); i++) {
        Thread.sleep(100);
        label = deliveries.orderPanel.importButton.getText();
      }
      assertTrue(label, label.contains("Import<br>(2)"));

      // the operator answers each question of the import with its first choice (OK, yes)
      SwingUtils.interactive = false;
      answers = ServerTestFixture.answerYes();
      javax.swing.SwingUtilities.invokeAndWait(deliveries.orderPanel.importButton::doClick); // on the event thread, as the button runs

      // Both orders were reported back to the shop, the one without items included.
      assertEquals(Integer.valueOf(0), shop.invoiceOf(31));
      assertEquals(Integer.valueOf(0), shop.invoiceOf(32));
      // Totals every sale of the product across orders: 2 units from order 31 at the shop's 25, on
      // an order of the Ion client.
      java.sql.PreparedStatement sold = DatabaseManager.getInstance().getConnection().connection.prepareStatement("select sum(s.quantity_float),"
          + " max(s.ppu), max(o.id_client) from sales s join orders o on o.id = s.id_order where s.id_product = ?");
      sold.setInt(1, product);
      ResultSet rs = sold.executeQuery();
      rs.next();
      assertEquals(2.0, rs.getDouble(1), 0.001);
      assertEquals(25.0, rs.getDouble(2), 0.001);
      assertEquals(ion, rs.getInt(3));
    } finally {
      // SwingUtils.interactive is static, so it is restored here along with stopping the answering
      // thread and the shop, even when an assertion fails.
      SwingUtils.interactive = true;
      if (answers != null) {
        answers.interrupt();
      }
      shop.stop();
    }
  }
}
