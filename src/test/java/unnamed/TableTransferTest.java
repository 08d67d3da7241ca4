/*
 * Drives TransferDialog end to end on the fixture's database. It seeds a location with two tables,
 * a product and a waiter, and saves two sales on table A's order. It then opens the dialog between
 * A and B and presses its buttons from a Swing timer. Finally it checks the lines on B's order and
 * splits one between diners with separateProducts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;

/**
 * Moving an order's lines to another table in the transfer dialog the order screens open
 * (TransferDialog, ">>" then OK): the source order is left empty and the destination order holds
 * the lines; then part of a line is split off to another diner of the bill. Data it makes is
 * committed, with names unique to the run.
 */
public class TableTransferTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("transfer");
  }

  /**
   * Searches the component tree depth first and clicks every button whose text equals the label,
   * not just the first.
   */
  private static void click(Container c, String label) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText())) {
        ((AbstractButton) child).doClick();
      } else if (child instanceof Container) {
        click((Container) child, label);
      }
    }
  }

  @Test(timeout = 60000)
  public void linesMovedToAnotherTableAndSplitBetweenDiners() throws Exception {
    // The clock-based tag keeps names and the login unique across runs, since the rows are
    // committed and stay.
    String tag = "t" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int tableA = insert("insert into tables (label, id_locatie, status, virtuala) values ('A " + tag + "', " + location + ", 1, 0)");
    int tableB = insert("insert into tables (label, id_locatie, status, virtuala) values ('B " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, status) values ('Cafea', " + category + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Espresso " + tag + "', " + subcategory + ", 1)");
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
    DatabaseManager.getInstance().commit();

    final OrderManager orders = OrderManager.getInstance();
    Order2 source = orders.createOrder(tableA, user, false);
    Product product = orders.catalog.getCachedProduct(productId);
    // Two sales go on the source order, of 2 and 1 units at 7.5 each; the -1 arguments are passed
    // as they stand.
    orders.saveSale(orders.addSaleWithPrice(product, 2, "", source.id, -1, -1, -1, System.currentTimeMillis(), 7.5, "", 0, 7.5), user, -1);
    orders.saveSale(orders.addSaleWithPrice(product, 1, "", source.id, -1, -1, -1, System.currentTimeMillis(), 7.5, "", 0, 7.5), user, -1);
    // the destination's order, as the order screen's ensureOrder makes it before the dialog
    Order2 dest = orders.createOrder(tableB, user, false);
    DatabaseManager.getInstance().commit();

    // The dialog is built on the event thread. The one-shot timer started just before fires 300 ms
    // later and presses >> and OK in every showing TransferDialog, so the dialog is closed without
    // a user.
    SwingUtilities.invokeAndWait(() -> {
      Timer press = new Timer(300, e -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof TransferDialog && w.isShowing()) {
            click(w, ">>");
            click(w, "OK");
          }
        }
      });
      press.setRepeats(false);
      press.start();
      new TransferDialog(orders, orders.findTable(tableA), orders.findTable(tableB));
    });

    // After the transfer, the source order has no lines.
    assertEquals(0, orders.querySalesForOrder(source.id, false, new EmptyCallback()).size());
    double moved = 0;
    PromoItem two = null;
    for (PromoItem line : orders.querySalesForOrder(dest.id, false, new EmptyCallback())) {
      // Each line's discount field holds the quantity the asserts check. The lines must add up to
      // 3 (2 + 1), and two keeps the line of 2.
      moved += line.discount;
      two = line.discount == 2 ? line : two;
    }
    assertEquals(3, moved, 1e-9);

    // splitting the bill: one of the two goes to diner 2 (what the split dialog's right click does)
    assertTrue(orders.separateProducts(two, 1, 2));
    Vector<PromoItem> diner2 = orders.querySortedSales(dest.id, false, -1, new EmptyCallback(), 2);
    assertEquals(1, diner2.size());
    assertEquals(1, diner2.get(0).discount, 1e-9);
    double all = 0;
    for (PromoItem line : orders.querySalesForOrder(dest.id, false, new EmptyCallback())) {
      all += line.discount;
    }
    assertEquals(3, all, 1e-9);
  }
}
