package ro.ixsanix.restaurant.modules.salesrandomizer;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DatabaseManager;
import unnamed.DoubleValues;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.ServerTestFixture;

/**
 * The sales randomizer (-modules salesrandomizer) on a new install, whose first section is the one it sells from: a month
 * with a small value gets one paid receipt of two lines a day.
 */
public class SalesRandomizerDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.startNewInstall("dever_sales_randomizer");
    ServerTestFixture.joinOrders();
  }

  @Test(timeout = 120000)
  public void eachReceiptIsSavedOnceWithAllItsLines() throws Exception {
    int vat = insert("insert into tva (casa_marcat, cota) values ('A', 0.19)");
    int group = insert("insert into subcategories (label, id_category, id_tva, status) values ('Bauturi', ?, ?, 1)",
        insert("insert into categories (label, status) values ('Bar', 1)"), vat);
    int product = insert("insert into products (label, id_subcategory, status, uz_intern) values ('Apa', ?, 1, 0)", group);
    insert("insert into products_barcodes (id_product, barcode) values (?, 'Apa')", product); // the receipt names it, read as a barcode
    int table = insert("insert into tables (label, id_locatie, status, virtuala, scaune) values ('1', ?, 1, 0, 2)",
        insert("insert into locations (name, status, tip) values ('Sala', 1, 1)"));
    int user = insert("insert into users (name, login, status, virtual) values ('Ana', 'ana', 1, 0)");
    DatabaseManager.getInstance().commit();
    PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(product), new DoubleValues(10));
    ServerTestFixture.awaitPrice(product);

    ServerTestFixture.load("salesrandomizer", null, "-salesRandomizerValues", "5=1", "-salesRandomizerTables", "" + table,
        "-salesRandomizerUsers", "" + user);
    assertEquals("31", query("select count(*) from orders")); // one receipt on each day of May
    assertEquals("62", query("select count(*) from sales"));
  }
}
