package ro.ixsanix.restaurant.modules.onlineshopimportinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OnlineShopStandIn;
import unnamed.AppLogger;
import unnamed.DataSource;

/**
 * The online shop invoice import (onlineshopimportinvoice, loaded by name with -importgeturl as
 * AppLauncher.loadModules loads it): the orders of the shop (its stand-in on 127.0.0.1) retrieved in
 * the chosen period are grouped per customer and per product and price with VAT, ready to invoice;
 * orders outside the period are left out.
 */
public class OnlineShopImportModuleTest {

  @Test
  public void ordersOfThePeriodAreGroupedPerCustomerProductAndPrice() throws Exception {
    String dir = Files.createTempDirectory("shop").toString();
    System.setProperty("user.dir", dir);
    new File(dir, "tmp").mkdirs();
    AppLogger.open(6, new File(dir, "app.log").getPath());
    String item = "{\"order_id\":%d,\"product_code\":\"P7\",\"name\":\"Ceai\",\"price\":10.0,\"quantity\":1,"
        + "\"instructions\":\"serie=FX, cod fiscal=RO123, cod tranzactie=9\"}";
    String order = "{\"id\":%d,\"type\":\"livrare\",\"retrieved_at\":\"%s\",\"client_email\":\"ana@shop.ro\",\"client_phone\":\"0722\","
        + "\"items\":[" + item + "]}";
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    shop.addOrder(String.format(order, 501, "2026-03-02 10:00:00", 501));
    shop.addOrder(String.format(order, 502, "2026-03-03 11:00:00", 502));
    shop.addOrder(String.format(order, 503, "2026-04-20 09:00:00", 503));
    try {
      String base = "http://127.0.0.1:" + shop.getPort();
      DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.onlineshopimportinvoice.Module").newInstance();
      module.loadRows(new String[] {"-importgeturl", base + "/orders", "-importfeedbackurl", base + "/invoiced?orderid={0}&invoiceid=0"},
          new Hashtable());
      assertTrue(AddFacturaPanel.importOnlineShopEnabled);

      Vector<String> lines = Module.buildExportLines(Timestamp.valueOf("2026-03-01 00:00:00"), Timestamp.valueOf("2026-03-31 00:00:00"));

      assertEquals(1, lines.size());
      assertEquals("ana@shop.ro_0722_livrare|P7-11.9|FX-RO123-501, FX-RO123-502, |2|23.8", lines.get(0));
    } finally {
      shop.stop();
    }
  }
}
