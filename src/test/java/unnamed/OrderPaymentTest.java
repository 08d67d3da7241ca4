/*
 * Opens an order at a fresh table, saves one line of 2 at 7.5, records a cash payment of 15 and
 * pays the order, then checks both the in-memory status and the stored row. Fixtures are inserted
 * with a nanoTime tag and rolled back after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static unnamed.ServerTestFixture.insert;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;

/**
 * Taking an order at a table and closing it with a payment, through OrderManager, against the
 * PostgreSQL database (localhost:5432/dever with the program's schema).
 */
public class OrderPaymentTest {

  private static OrderManager orders;

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("orders");
    orders = OrderManager.getInstance();
  }

  @After
  public void discard() throws Exception {
    // Rolls back everything the test inserted, including the closed order and its payment.
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void anOrderPaidAtItsTableIsClosedWithItsPayment() throws Exception {
    String tag = "t" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Espresso " + tag + "', " + subcategory + ", 1)");
    int cash = insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Numerar " + tag + "', 1, 0, 1)");
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");

    Order2 order = orders.createOrder(table, user, false);
    Product product = orders.catalog.getCachedProduct(productId);
    PromoItem line = orders.addSaleWithPrice(product, 2, "", order.id, -1, -1, -1, System.currentTimeMillis(), 7.5, "", 0, 7.5);
    orders.saveSale(line, order.user, -1);
    // The payment equals the line total, 2 × 7.5 = 15.
    PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(cash, 15, "", "Numerar", "", 0));
    orders.payOrder(order, new Timestamp(System.currentTimeMillis()));

    // payOrder sets status 4 on the object it was given, and the stored row must agree.
    assertEquals(4, order.status);
    Connection c = DatabaseManager.getInstance().getConnection().connection;
    // One query reads the close date, the sum of the order's rest_incasari rows and the status
    // through the same connection, so the uncommitted rows are visible.
    ResultSet rs = c.createStatement().executeQuery("select closedate, (select sum(suma) from rest_incasari where id_order = orders.id), status from orders where id = " + order.id);
    rs.next();
    assertNotNull(rs.getTimestamp(1));
    // Only one payment was stored, so the sum is exactly 15.
    assertEquals(15, rs.getDouble(2), 1e-9);
    assertEquals(4, rs.getInt(3));
  }
}
