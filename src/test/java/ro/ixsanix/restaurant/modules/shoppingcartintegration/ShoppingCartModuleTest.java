/*
 * Starts an OnlineShopStandIn holding one order and writes its service file. It then loads the
 * shopping-cart module with that file and reads the orders through InvoiceService under the shop
 * name. Marking the order invoiced must record the invoice number at the shop and drop the order
 * from the next fetch. The shop is stopped in finally, so it does not outlive a failed assertion.
 */
package ro.ixsanix.restaurant.modules.shoppingcartintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.OnlineShopStandIn;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OrderList;
import ro.ixsanix.xmllauncher.XmlLauncher;

import unnamed.AppLogger;
import unnamed.InvoiceService;

/**
 * The shopping-cart module registers an online shop from its service file; the program then reads
 * the shop's orders and tells the shop which invoice each one got (the shop is the local
 * stand-in).
 */
public class ShoppingCartModuleTest {

  @Test
  public void ordersAreReadFromTheShopAndMarkedInvoiced() throws Exception {
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    try {
      // The order has id 17 and one item with quantity 2; the assertions below check those two
      // values.
      shop.addOrder("{\"id\":17,\"client_first_name\":\"Ion\",\"items\":[{\"id\":1,\"order_id\":17,"
          + "\"product_code\":\"PIZZA\",\"name\":\"Pizza\",\"price\":25.0,\"quantity\":2,\"instructions\":\"SERIE=AB\"}]}");
      File dir = Files.createTempDirectory("shop").toFile();
      // loadRows is given only the bare name magazin.json, which is written into this directory.
      XmlLauncher.launchDir = dir.getPath();
      AppLogger.open(6, new File(dir, "app.log").getPath());
      // "magazin" is the name under which fetchOrderList and markOrderInvoiced look the shop up
      // afterwards.
      shop.writeServiceFile(new File(dir, "magazin.json"), "magazin", "WEB");

      new Module().loadRows(new String[] { "-activeservices", "magazin.json" }, new Hashtable());

      OrderList list = InvoiceService.getInstance().fetchOrderList("magazin");
      assertEquals(1, list.getOrders().size());
      Order order = list.getOrders().get(0);
      assertEquals(2, order.getItems().get(0).getQuantity());

      Vector<String> errors = new Vector<String>();
      // Before marking, the shop holds no invoice for order 17, so the later 55 can only come from
      // markOrderInvoiced.
      assertNull(shop.invoiceOf(17));
      // Failure messages, if any, are added to errors; 55 is the invoice number the shop must
      // record.
      assertTrue(InvoiceService.getInstance().markOrderInvoiced(order, "magazin", errors, 55));
      assertEquals(Integer.valueOf(55), shop.invoiceOf(17));
      // Once an order is invoiced, it is no longer returned in the shop's order list.
      assertEquals(0, InvoiceService.getInstance().fetchOrderList("magazin").getOrders().size());
    } finally {
      shop.stop();
    }
  }
}
