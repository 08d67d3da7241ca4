/*
 * Exercises the online shop invoice import module against a local HTTP shop server holding JSON
 * orders. The module is created by class name and loaded with the orders URL and a feedback URL
 * template, which turns on the invoice screen's import flag. The first test reads the grouped
 * export lines that Module.buildExportLines builds for a period. The second goes through
 * InvoiceLogic.importMovements against the database and checks that the group is given to the
 * client whose fiscal code matches. Each test stops the shop server in finally, and the second
 * also rolls back DatabaseManager.
 */
package ro.ixsanix.restaurant.modules.onlineshopimportinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OnlineShopStandIn;
import ro.ixsanix.utils.Client;
import unnamed.AppLogger;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.InvoiceItem;
import unnamed.InvoiceLogic;
import unnamed.ProductCatalog;
import unnamed.ServerTestFixture;

/**
 * The online shop invoice import (onlineshopimportinvoice, loaded by name with -importgeturl as
 * AppLauncher.loadModules loads it): the orders of the shop (its stand-in on 127.0.0.1) retrieved in
 * the chosen period are grouped per company and per product and price with VAT, ready to invoice;
 * orders outside the period are left out. The invoice screen's import (InvoiceLogic.importMovements)
 * hands each group to the company client of its fiscal code.
 */
public class OnlineShopImportModuleTest {

  /** An order of the company Delta (its fiscal code cui), by ana@shop.ro, of one item of the product code at 10.00 without VAT. */
  private static String order(int id, String retrievedAt, String code, String cui) {
    // Each order has one item at 10.0, quantity 1. The instructions carry series FX, the fiscal
    // code and a transaction number, and the order id is repeated on the item.
    return String.format("{\"id\":%d,\"type\":\"livrare\",\"retrieved_at\":\"%s\",\"client_email\":\"ana@shop.ro\",\"client_phone\":\"0722\","
        + "\"companyName\":\"Delta\",\"companyCUI\":\"%s\",\"items\":[{\"order_id\":%d,\"product_code\":\"%s\",\"name\":\"Ceai\",\"price\":10.0,"
        + "\"quantity\":1,\"instructions\":\"serie=FX, cod fiscal=%s, cod tranzactie=9\"}]}", id, retrievedAt, cui, id, code, cui);
  }

  private static void load(OnlineShopStandIn shop) throws Exception {
    // getPort gives the port the server actually bound, since it was created with port 0.
    String base = "http://127.0.0.1:" + shop.getPort();
    // Created by reflection from the class name, as the launcher loads modules, and used only
    // through DataSource.
    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.onlineshopimportinvoice.Module").newInstance();
    // {0} in the feedback URL is filled with each invoiced order's id.
    module.loadRows(new String[] {"-importgeturl", base + "/orders", "-importfeedbackurl", base + "/invoiced?orderid={0}&invoiceid=0"},
        new Hashtable());
  }

  @Test
  public void ordersOfThePeriodAreGroupedPerCustomerProductAndPrice() throws Exception {
    // user.dir is pointed at a fresh temp folder with a tmp subfolder, so files the module writes
    // go there and not into the project.
    String dir = Files.createTempDirectory("shop").toString();
    System.setProperty("user.dir", dir);
    new File(dir, "tmp").mkdirs();
    AppLogger.open(6, new File(dir, "app.log").getPath());
    // Port 0 lets the server pick any free port.
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    shop.addOrder(order(501, "2026-03-02 10:00:00", "P7", "RO123"));
    shop.addOrder(order(502, "2026-03-03 11:00:00", "P7", "RO123"));
    // Retrieved after the period's end, so this order must be left out of the grouping.
    shop.addOrder(order(503, "2026-04-20 09:00:00", "P7", "RO123"));
    try {
      load(shop);
      assertTrue(AddFacturaPanel.importOnlineShopEnabled);

      // The period covers the first two orders' retrieval times and ends before the third's.
      Vector<String> lines = Module.buildExportLines(Timestamp.valueOf("2026-03-01 00:00:00"), Timestamp.valueOf("2026-03-31 00:00:00"));

      assertEquals(1, lines.size());
      // Two orders of one item at 10.00 each: 10.00 plus 19% VAT is 11.9 a unit, and 2 × 11.9 =
      // 23.8. The key joins company name, e-mail and fiscal code, the product part joins code and
      // unit price, and the references list series, fiscal code and id of orders 501 and 502, each
      // followed by a comma and space.
      assertEquals("Delta_ana@shop.ro_RO123|P7-11.9|FX-RO123-501, FX-RO123-502, |2|23.8", lines.get(0));
    } finally {
      shop.stop();
    }
  }

  @Test
  public void importedLinesGoToTheCompanyClientOfTheirFiscalCode() throws Exception {
    // Starts the database fixture, because this import resolves clients and products against real
    // rows.
    ServerTestFixture.start("shopimport");
    String code = "C" + System.nanoTime();
    // The fiscal code comes from the fixture and is used both for the client and for the order, so
    // the company is matched by it rather than by name.
    String cui = ServerTestFixture.fiscalCode();
    int client = ServerTestFixture.client("Delta " + code, "Str. Lunga 1", "0722", cui);
    int product = ServerTestFixture.insert("insert into products (label, status) values (?, 1)", code);
    // The shop's product code is registered as this product's barcode, which is how the imported
    // line gets its productId.
    ProductCatalog.getInstance().addBarcode(product, code); // the shop's product code
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    shop.addOrder(order(601, "2026-03-02 10:00:00", code, cui));
    try {
      load(shop);

      Map<Client, Vector<InvoiceItem>> movements = InvoiceLogic.getInstance().importMovements(Timestamp.valueOf("2026-03-01 00:00:00"),
          Timestamp.valueOf("2026-03-31 00:00:00"), null);

      // One key: all lines carrying this fiscal code go to one client.
      assertEquals(1, movements.size());
      Client company = movements.keySet().iterator().next();
      assertTrue(String.valueOf(company), company != null && company.getId() == client);
      assertEquals(product, movements.get(company).get(0).productId);
      // The single item's 10.00 with 19% VAT gives 11.9.
      assertEquals(11.9, movements.get(company).get(0).totalValue, 0.001);
    } finally {
      shop.stop();
      DatabaseManager.getInstance().rollback();
    }
  }
}
