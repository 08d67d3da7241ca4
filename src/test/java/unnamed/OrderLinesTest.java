/*
 * Builds two sale lines for one product, attaches them to a new order, and counts the order's
 * stored lines before and after clearSales. Every row is inserted with a nanoTime tag so it cannot
 * match rows from other runs, and the transaction is rolled back after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;

/**
 * Sale lines of an order as the order screens handle them: lines built for a product are saved on
 * the order (as before the kitchen tickets), and emptying the order (the keys screen's F11)
 * deletes them all. Runs against the PostgreSQL database (localhost:5432/dever).
 */
public class OrderLinesTest {

  private static OrderManager orders;

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("orderlines");
    orders = OrderManager.getInstance();
  }

  @After
  public void discard() throws Exception {
    // Undoes the inserted rows and the order, so the shared database keeps nothing from the test.
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void savedLinesBelongToTheOrderAndEmptyingTheOrderDeletesThem() throws Exception {
    String tag = "t" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Espresso " + tag + "', " + subcategory + ", 1)");
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");

    Order2 order = orders.createOrder(table, user, false);
    Product product = orders.catalog.getCachedProduct(productId);
    // Two lines of the same product, quantities 2 and 1 at 7.5; the count of 2 below needs them
    // stored as separate rows.
    Vector lines = new Vector();
    lines.add(orders.buildSaleLine(product, 0, 2, "", -1, -1, -1, -1, -1, System.currentTimeMillis(), 7.5, "", 0, null));
    lines.add(orders.buildSaleLine(product, 0, 1, "", -1, -1, -1, -1, -1, System.currentTimeMillis(), 7.5, "", 0, null));

    // The saving step of prepareForMarcaj and addSales, inside the test's transaction.
    orders.attachOrderLines(lines, order, order.user);
    // Read back from the database, so the count shows what attachOrderLines stored.
    assertEquals(2, orders.querySalesForOrder(order.id, false, new EmptyCallback()).size());

    // Removes every line of the order, so the count drops from 2 to 0.
    orders.clearSales(order);
    assertEquals(0, orders.querySalesForOrder(order.id, false, new EmptyCallback()).size());
  }
}
