/*
 * Connects to the local dever database with a temporary user.dir and skips the test unless both
 * the sales and products tables exist; autocommit is turned off, so @After can roll back all the
 * test writes. The test builds a category, a subcategory and a product, then inserts four sales of
 * that product. It then asks SalesImpl.getSalesReport for the last day and checks the row for that
 * product. Only sales inside the period with descarcata 0 are summed.
 */
package ro.ixsanix.restaurant.store.cl;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import unnamed.ConnectionFactory;
import unnamed.DbConnection;
import unnamed.UnsettledSale;

/**
 * The report of sales not yet discharged from stock (VanzariNedescarcateReport, through
 * OrderManager.getSalesBetween) on sales made in the database on localhost; skipped when the
 * schema isn't loaded. Everything it writes is rolled back.
 */
public class UnsettledSalesReportTest {
  private Connection connection;

  @Before
  public void connect() throws Exception {
    System.setProperty("user.dir", Files.createTempDirectory("orders-db").toString());
    unnamed.AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    connection = ConnectionFactory.getInstance().connection;
    Assume.assumeNotNull(connection);
    // Both tables are checked in one query; a missing one gives false and the test is skipped.
    ResultSet rs = connection.createStatement().executeQuery("select to_regclass('sales') is not null and to_regclass('products') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    connection.setAutoCommit(false);
  }

  @After
  public void rollback() throws Exception {
    if (connection != null) {
      connection.rollback();
    }
  }

  @Test
  public void onlyUndischargedSalesOfThePeriodAreSummedPerProduct() throws Exception {
    // Each insert returns the generated id, which the next insert uses as its parent.
    int category = insert(connection, "insert into categories (label, status) values ('Bar test', 1)");
    int subcategory = insert(connection, "insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
    int product = insert(connection, "insert into products (label, id_subcategory, status) values ('Espresso test', " + subcategory + ", 1)");
    long now = System.currentTimeMillis();
    // Timestamp.toString yields the yyyy-mm-dd hh:mm:ss.f form, which PostgreSQL reads as a quoted
    // literal.
    String inPeriod = "'" + new Timestamp(now) + "'";
    insert(connection, "insert into sales (id_product, quantity_float, ppu, descarcata, saledate) values (" + product + ", 2, 5, 0, " + inPeriod + ")");
    insert(connection, "insert into sales (id_product, quantity_float, ppu, descarcata, saledate) values (" + product + ", 1.5, 5, 0, " + inPeriod + ")");
    // discharged already: left out
    insert(connection, "insert into sales (id_product, quantity_float, ppu, descarcata, saledate) values (" + product + ", 7, 5, 1, " + inPeriod + ")");
    // before the period: left out
    insert(connection, "insert into sales (id_product, quantity_float, ppu, descarcata, saledate) values (" + product + ", 9, 5, 0, '" + new Timestamp(now - 86400000L * 3) + "')");

    SalesImpl sales = new SalesImpl(new DbConnection(connection));
    // The period runs from 24 hours (86400000 ms) before now to one minute after. Sales stamped
    // now are inside it, and the one three days back is outside. The minute of margin keeps sales
    // stamped at now inside the end.
    Vector rows = sales.getSalesReport(new Timestamp(now - 86400000L), new Timestamp(now + 60000));

    UnsettledSale mine = null;
    // The report covers every product in the database, so the row is picked where saleId equals
    // the new product id; if no row matches, mine stays null and the next line fails.
    for (Object o : rows) {
      UnsettledSale row = (UnsettledSale) o;
      if (row.saleId == product) {
        mine = row;
      }
    }
    assertEquals("Espresso test", mine.productName);
    assertEquals("Bar test", mine.unitName);
    // The category's label and id come back as unitName and lineId.
    assertEquals(category, mine.lineId);
    // 2 + 1.5 = 3.5; the discharged 7 and the 9 sold three days earlier are left out.
    assertEquals(3.5, mine.amount, 0.0001);
  }
}
