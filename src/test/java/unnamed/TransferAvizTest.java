/*
 * Builds an internal transfer through the touch6 screen as a waiter would, then checks the rows
 * and printout it leaves. transfer makes fresh warehouses, a stock tied to a product, a waiter and
 * a table, then limits the transfer button to the one type under test. Next it opens the screen,
 * sends an order of 3, and presses the button while a Swing timer answers the Transfer dialog.
 * transfer fills the fields from, to and stock, which each test then reads in its own queries.
 * Each test runs on a new instance, so each gets its own tag and its own data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SalesReportsDbTest.button;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.stocks.StockLogic;

/**
 * An internal delivery note (aviz) made with the transfer button of the touch6 screen (module loaded by name with
 * -showTransferIntreMagaziiButton): the order's product is sent from one warehouse to another, the note is kept as a
 * numbered transfer and printed with the buyer block; or, as "Transfer intern cu aviz si NIR", booked as two NIRs and a
 * printed transfer note. Data it makes is committed, with names unique to the run.
 */
public class TransferAvizTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("aviz");
    // joinOrders is the fixture's step that links the order side to the rest before any screen is
    // built.
    ServerTestFixture.joinOrders();
  }

  /** Picks the item whose text is the given one in the combo. */
  private static void pick(JComboBox combo, String text) {
    // With no matching item the selection stays as it was, and with several matches the last one
    // is chosen.
    for (int i = 0; i < combo.getItemCount(); i++) {
      if (text.equals(String.valueOf(combo.getItemAt(i)))) {
        combo.setSelectedIndex(i);
      }
    }
  }

  /**
   * Combo boxes are collected depth first in component order and are not searched inside, so in
   * the Transfer dialog the first one found is the source and the second the destination.
   */
  private static void combos(Container in, java.util.List<JComboBox> found) {
    for (Component c : in.getComponents()) {
      if (c instanceof JComboBox) {
        found.add((JComboBox) c);
      } else if (c instanceof Container) {
        combos((Container) c, found);
      }
    }
  }

  /**
   * JUnit makes a new instance for each test, so every test gets its own tag.
   */
  private final String tag = "v" + System.nanoTime();
  private final StockLogic stocks = StockLogic.getInstance();
  /**
   * These are set by transfer and read by the tests' queries afterwards.
   */
  private int from, to, stock;

  /** Sends 3 Zahar on a touch6 order and transfers them from Depozit to Bar as the type given; what the reports printer got. */
  private String transfer(String type) throws Exception {
    from = stocks.addWarehouse("Depozit " + tag, "301", "371", "4428", "378", false);
    to = stocks.addWarehouse("Bar " + tag, "301", "371", "4428", "378", false);
    // The stock is linked below to a sold product through produse_finite, so the order's 3 Zahar
    // are what the transfer moves.
    stock = stocks.addStock("Zahar " + tag, 1, 0, 0, true);
    int category = insert("insert into categories (label, status) values (?, 1)", "Bar " + tag);
    int subcategory = insert("insert into subcategories (label, id_category, status, id_tva) values ('Dulce', ?, 1, ?)", category,
        insert("insert into tva (casa_marcat, cota) values ('B', 0.09)"));
    int productId = insert("insert into products (label, id_subcategory, status, sync_uuid) values (?, ?, 1, ?)", "Zahar " + tag, subcategory, tag);
    insert("insert into produse_finite (id_product, id_stock) values (?, ?)", productId, stock);
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', ?, 1, 0)", tag);
    if ("0".equals(query("select count(*) from keys where label = 'group_fo_users'"))) {
      insert("insert into groups (id_key) values (?)", insert("insert into keys (label) values ('group_fo_users')"));
    }
    insert("insert into users_groups (id_user, id_group) select ?, min(g.id) from groups g inner join keys k on g.id_key = k.id where k.label = 'group_fo_users'", user);
    String location = "Sala " + tag;
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Masa " + tag,
        insert("insert into locations (name, status, tip) values (?, 1, 1)", location));
    DatabaseManager.getInstance().commit();
    // The price of 4 is set after the commit, and awaitPrice waits until the product has it before
    // the screen sells it.
    PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(productId), new DoubleValues(4));
    ServerTestFixture.awaitPrice(productId);
    // Only the type under test is offered, and it is set before the screen is built.
    AppConfig3.getInstance().touch6TransferAvailableTypes = type;

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.touch6.Module").newInstance();
    // -showTransferIntreMagaziiButton true adds the transfer button this test presses.
    module.loadRows(new String[] {"-locations", location, "-showTransferIntreMagaziiButton", "true"}, new Hashtable());
    TouchMain2 touch = (TouchMain2) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    // the transfer question: from the depot to the bar
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows()) {
        // isShowing keeps a dialog that has closed but still exists from being answered again.
        if (w instanceof JDialog && w.isShowing() && "Transfer".equals(((JDialog) w).getTitle())) {
          java.util.List<JComboBox> found = new java.util.ArrayList<JComboBox>();
          combos((Container) w, found);
          pick(found.get(0), "Depozit " + tag);
          pick(found.get(1), "Bar " + tag);
          button((Container) w, "OK").doClick();
        }
      }
    });
    String printed;
    try {
      // The steps run with the reports printer captured, and what it got is returned once the call
      // ends.
      printed = ServerTestFixture.onReportsPrinter(tag, () -> {
        // The timer starts before the screen opens, so it is already polling when the dialog
        // appears.
        answer.start();
        SwingUtilities.invokeAndWait(() -> touch.doStuff());
        SwingUtilities.invokeAndWait(() -> {
          touch.selectTable(OrderManager.getInstance().findTable(table));
          touch.onUserSelected(AuthService.getInstance().findUser(user));
          touch.orderPanel.addProductWithQuantity(ProductCatalog.getInstance().getCachedProduct(productId), 3, touch);
          touch.orderPanel.marcaj.doClick(); // sent: the order's lines that the transfer takes
          // The button is found by its exact HTML text, which has a second line holding only
          // &nbsp;.
          button(touch, "<html><center>" + InterfaceStrings.transfera + "<br>&nbsp;</center></html>").doClick();
        });
      }, "Zahar " + tag);
    } finally {
      // The timer is stopped in finally, so a failed run leaves nothing answering later dialogs.
      answer.stop();
      SwingUtilities.invokeAndWait(() -> { }); // the screen saves its layout on the event thread
      new File(location + ".xml").delete();
    }
    return printed;
  }

  @Test(timeout = 120000)
  public void anAvizFromTheTransferButtonIsKeptAndPrintedWithTheBuyer() throws Exception {
    String printed = transfer("AVIZ_INTERN_PRET_VZ");
    // This is the number the transfer was kept under, which the printed note must show.
    String number = query("select nr_bon from stock_transfer where id_sursa = ? and id_dest = ?", from, to);
    // All 3 units of the order are on the transfer's single item line.
    assertEquals("3", query("select quantity::int from transfer_items t join stock_transfer s on s.id = t.id_transfer where s.id_sursa = ?", from));
    assertTrue(printed, printed.contains("Aviz de insotire nr. " + number));
    // The buyer block shows the company name from the societate setting, followed by the
    // destination warehouse.
    assertTrue(printed, printed.contains("cumparator: " + AppConfig.getInstance().getString("societate", null) + " Bar " + tag));
    assertTrue(printed, printed.contains("Zahar " + tag));
  }

  @Test(timeout = 120000)
  public void aTransferWithAvizAndNirTakesTheStockFromTheSourceToTheDestination() throws Exception {
    // The client row in group 5 is the own company that this transfer type needs.
    insert("insert into clients_groups (id_client, id_group) values (?, 5)", ServerTestFixture.client("Firma " + tag, "Iasi", "0700")); // own company
    // The client list is marked dirty after the client is added and before the transfer reads it.
    ClientManager.getInstance().juridiceDirty = true;
    NirManager.getInstance().changeLog = OrderManager.getInstance(); // joined as AppLauncher2.initialize joins it
    String printed = transfer("TRANSFER_INTERN_CU_AVIZ_SI_NIR");
    // One query serves both warehouses and gives the signed quantity of that warehouse's NIR line.
    String nir = "select e.cantitate_2::int from factura_entries e join nir_entries n on n.id_factura_entry = e.id where n.id_magazie = ?";
    assertEquals("-3", query(nir, from)); // the source's NIR takes 3 out, the destination's brings them in
    assertEquals("3", query(nir, to));
    // The printed transfer note names the route with an HTML arrow entity between the two
    // warehouses.
    assertTrue(printed, printed.contains("Depozit " + tag + " &rarr; Bar " + tag));
  }
}
