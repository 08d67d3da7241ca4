package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;
import static unnamed.ServerTestFixture.update;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.stocks.StockLogic;

/**
 * The sale screens as the program opens them: each touch module loaded by name
 * ("ro.ixsanix.restaurant.modules.<name>.Module", with its -locations) names its screen class, which
 * is made and built (doStuff); on each sale screen a waiter takes an order at a table, sends it
 * (marcaj), prints the bill (nota) and collects it with a payment type (incasat); TouchMain8, which
 * no module names, is opened by its class name; on the restaurant screen Optiuni > Reducere Valorica takes the
 * administrator's login by name and password and the value typed off the bill, "Tiparim nota de plata" lists the
 * bill closed and "Locatii" shows the plan of its locations. On the production screen (touch7) the saved order is
 * sent to production, which closes it and frees its table, and the production warehouse's small stocks are coloured by
 * their levels; the keyboard screen (retail) is only
 * opened. Data it makes is committed, with names unique to the run.
 */
public class TouchScreensTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("touch");
    // joined as AppLauncher2.initialize joins them
    PriceManager.getInstance().stockLogic = OrderManager.getInstance();
    PriceManager.getInstance().productStore = ro.ixsanix.stocks.StockLogic.getInstance();
    PrintSettings.create(AppConfig.getInstance());
    ReportPrinter printer = ReportPrinter.getInstance();
    printer.catalog = ProductCatalog.getInstance();
    printer.services = new ServiceHolder(OrderManager.getInstance());
    printer.holder = new EmptyHolder3();
    OrderManager.getInstance().dialogs = printer;
  }

  /** The module's screen, or the screen class given after a '/' (TouchMain8, which no module names, with the module's options). */
  private static ModulePanel open(String module, String location) throws Exception {
    DataSource m = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + module.split("/")[0] + ".Module").newInstance();
    m.loadRows(new String[] {"-locations", location}, new Hashtable());
    String screenClass = module.contains("/") ? module.split("/")[1] : ((KeyValue) m.getRows().iterator().next()).key;
    final ModulePanel screen = (ModulePanel) Class.forName(screenClass).newInstance();
    SwingUtilities.invokeAndWait(() -> screen.doStuff());
    assertTrue(module, screen.getComponentCount() > 0);
    return screen;
  }

  /**
   * A waiter takes the product at the table (with zeroed, a second line of it too, whose quantity cell is clicked down to 0),
   * sends the order (marcaj), then presses the bill button (nota).
   */
  private static void order(TouchMain2 touch, int table, int user, int productId, double quantity, boolean zeroed) {
    touch.selectTable(OrderManager.getInstance().findTable(table));
    touch.onUserSelected(AuthService.getInstance().findUser(user));
    touch.orderPanel.addProductWithQuantity(OrderManager.getInstance().catalog.getCachedProduct(productId), quantity, touch);
    if (zeroed) {
      touch.orderPanel.addProductWithQuantity(OrderManager.getInstance().catalog.getCachedProduct(productId), 1, touch);
      Rectangle cell = touch.orderPanel.preorderJTable.getCellRect(1, 2, false);
      touch.orderPanel.preorderJTable.dispatchEvent(new MouseEvent(touch.orderPanel.preorderJTable, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
    }
    touch.orderPanel.marcaj.doClick();
    touch.orderPanel.nota.doClick();
  }

  /** Clicks the payment type's button on the order panel; gives what it shows after: its name, the amount paid by it. */
  private static String pay(TouchMain2 touch, String paymentType) {
    String shown = null;
    for (Component b : touch.orderPanel.platiPanel.getComponents()) {
      if (b instanceof JButton && ((JButton) b).getText().contains(">" + paymentType + "<br>")) {
        ((JButton) b).doClick();
        shown = ((JButton) b).getText();
      }
    }
    return shown;
  }

  /** No plan of the locations stored, nor its file. */
  private static void dropLocationsPlan() throws Exception {
    update("with f as (delete from files where filename = 'locatii.xml' returning id) delete from file_versions where id_file in (select id from f)");
    DatabaseManager.getInstance().commit();
    new File("locatii.xml").delete();
  }

  @Test(timeout = 120000)
  public void everySaleScreenTakesAnOrderAndCollectsIt() throws Exception {
    final String tag = "s" + System.nanoTime();
    int vat = insert("insert into tva (casa_marcat, cota) values ('B', 9)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Cafea', " + category + ", " + vat + ", 1)");
    final int productId = insert("insert into products (label, id_subcategory, status, sync_uuid) values ('Espresso " + tag + "', " + subcategory + ", 1, '" + tag + "')");
    final int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Numerar " + tag + "', 1, 0, 1)");
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Card " + tag + "', 1, 0, 1)");
    if ("0".equals(query("select count(*) from keys where label = 'group_fo_users'"))) {
      insert("insert into groups (id_key) values (" + insert("insert into keys (label) values ('group_fo_users')") + ")");
    }
    insert("insert into users_groups (id_user, id_group) select " + user + ", min(g.id) from groups g inner join keys k on g.id_key = k.id where k.label = 'group_fo_users'");
    DatabaseManager.getInstance().commit();
    PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(productId), new DoubleValues(12.5));
    ServerTestFixture.awaitPrice(productId);

    final OrderManager orders = OrderManager.getInstance();
    for (String module : new String[] {"touch2", "touch3", "touch4", "touch5", "touch6", "touch9", "restaurant", "fastsalenou",
        "touch2/ro.ixsanix.restaurant.gui.touch8.TouchMain8"}) {
      String location = "Sala " + module + " " + tag;
      int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', "
          + insert("insert into locations (name, status, tip) values ('" + location + "', 1, 1)") + ", 1, 0)");
      DatabaseManager.getInstance().commit();
      try {
        final TouchMain2 touch = (TouchMain2) open(module, location);
        // the bill and payment buttons pressed below are on the screen's order panel
        assertTrue(module, SwingUtilities.isDescendingFrom(touch.orderPanel.nota, touch.orderPanel)
            && SwingUtilities.isDescendingFrom(touch.orderPanel.incasat, touch.orderPanel));
        SwingUtilities.invokeAndWait(() -> order(touch, table, user, productId, 2, "touch4".equals(module)));
        if ("restaurant".equals(module)) {
          // Optiuni > Reducere Valorica: admin/admin logs in (passwordForLogin), and 5 typed on the keypad is taken off
          SwingUtils.interactive = false;
          Thread yes = ServerTestFixture.answerYes();
          Thread answer = ServerTestFixture.answering(w -> SwingUtilities.invokeLater(() -> {
            if (w instanceof LoginDialog) {
              ((LoginDialog) w).user.setText("admin");
              ((LoginDialog) w).pass.setText("admin");
              ((LoginDialog) w).ok.doClick();
            } else if (w instanceof JDialog && InterfaceStrings.reducereValorica.equals(((JDialog) w).getTitle())) {
              ((JTextField) ((JDialog) w).getContentPane().getComponent(0)).setText("5");
              ((JTextField) ((JDialog) w).getContentPane().getComponent(0)).postActionEvent();
            }
          }));
          new ItemRemoveListener(touch.orderPanel, touch.orderPanel, 1).actionPerformed(null);
          answer.interrupt();
          yes.interrupt();
          SwingUtils.interactive = true;
        }
        String[] card = new String[1];
        SwingUtilities.invokeAndWait(() -> {
          touch.orderPanel.kp.enterDigit(5); // a split payment: 5 by card, the rest in cash
          card[0] = pay(touch, "Card " + tag);
          pay(touch, "Numerar " + tag);
          touch.orderPanel.incasat.doClick();
        });
        String order = query("select max(id) from orders where id_table = ?", table);
        assertTrue(module + ": the amount paid on its button " + card[0], card[0].contains(AppUtils.formatCurrency(5)));
        assertEquals(module, "5", query("select sum(suma)::int from rest_incasari r join tip_plata t on t.id = r.id_tip_plata where id_order = ? and t.name = ?", Integer.valueOf(order), "Card " + tag));
        assertEquals(module, "4", query("select status from orders where id = ?", Integer.valueOf(order)));
        assertEquals(module, "restaurant".equals(module) ? "20" : "25", query("select sum(suma)::int from rest_incasari where id_order = ?", Integer.valueOf(order)));
        // on touch4 the line taken to 0 before marcaj is not saved as a sale
        assertEquals(module, "0", query("select count(*) from sales where id_order = ? and quantity_float = 0", Integer.valueOf(order)));
        if ("restaurant".equals(module)) {
          // "Tiparim nota de plata" lists the bill just closed (ordersReprintableMinutes, seeded)
          assertTrue(orders.getRecentOrders().stream().anyMatch(o -> ((Order2) o).id == Integer.parseInt(order)));
          // its Yes to the bill (ReprintNoteListener: printReceipt) prints it on the location's bill printer (mapping_printer_nota,
          // as Setari > Imprimante ticks it), an AsciiPrinter laid out by the seeded settings (notaExemplare, charsPerLine, address, phone)
          String bill = ServerTestFixture.onPrinter("mapping_printer_nota", "id_locatie", orders.findTable(table).locationId, "AsciiPrinter", "nota-" + tag,
              () -> orders.printReceipt((Order2) orders.getRecentOrders().stream().filter(o -> ((Order2) o).id == Integer.parseInt(order)).findFirst().get(),
                  orders.findTable(table)), "TOTAL");
          assertTrue(bill, bill.contains("CLIENT") && bill.contains("Espresso " + tag) && bill.contains("2.00 * 10.00") && bill.matches("(?s).*TOTAL +20.00.*"));
          // "Locatii" with no plan of the locations stored: one built from the station's locations, whose location opens its tables
          dropLocationsPlan();
          SwingUtilities.invokeAndWait(touch.locationPanel.plan::doClick);
          SwingUtilities.invokeAndWait(() -> ((RectangleFig) touch.locationPanel.currentDiagram._graph.getEditor().getFigs().get(0))
              .mouseReleased(new MouseEvent(touch, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false)));
          assertEquals(orders.findTable(table).locationId, touch.locationPanel.locatieCurenta);
          dropLocationsPlan();
        }
      } finally {
        SwingUtilities.invokeAndWait(() -> { });
        new File(location + ".xml").delete();
      }
    }
    String location = "Sala " + tag;
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Masa " + tag,
        insert("insert into locations (name, status, tip) values (?, 1, 1)", location));
    // the production screen (touch7): an order saved, then "Productie" moves its goods from the
    // production warehouse to the consumption one (productieSemifabricateMagazie* settings)
    StockLogic stocks = StockLogic.getInstance();
    int from = stocks.addWarehouse("Productie " + tag, "301", "371", "4428", "378", false);
    int to = stocks.addWarehouse("Consum " + tag, "301", "371", "4428", "378", false);
    int stock = stocks.addStock("Espresso " + tag, UnitsManager.getInstance().saveUnit("buc" + tag), 0, 0, true);
    insert("insert into produse_finite (id_stock, id_product) values (?, ?)", stock, productId);
    stocks.addToStock(stock, from, 2, "NIR 1", new java.sql.Timestamp(System.currentTimeMillis() - 86400000L), 3, 10, 3, 4.5, "Furnizor", null, true,
        StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
    int sugar = stocks.addStock("Zahar " + tag, UnitsManager.getInstance().saveUnit("kg" + tag), 5, 2, true); // 1 left: under its minimum, 2
    stocks.addToStock(sugar, from, 2, "NIR 1", new java.sql.Timestamp(System.currentTimeMillis() - 86400000L), 3, 1, 3, 4.5, "Furnizor", null, true,
        StockLogic.COMANDA_TYPE.EFECTUAT, -1, 0, 1);
    DatabaseManager.getInstance().commit();
    AppConfig3.getInstance().productieSemifabricateMagazieProductie = "Productie " + tag;
    AppConfig3.getInstance().productieSemifabricateMagazieBonConsum = "Consum " + tag;
    try {
      final TouchMain2 touch7 = (TouchMain2) open("touch7", location);
      SwingUtilities.invokeAndWait(() -> order(touch7, table, user, productId, 3, false));
      assertEquals(7, stocks.stockQuantity(stock, from), 1e-9);
      assertEquals(3, stocks.stockQuantity(stock, to), 1e-9);
      assertEquals("0", query("select count(*) from orders where id_table = ? and status in (1, 5)", table));
      // its tab of the production warehouse's small stocks (QuickSmallStocksInMagaziePanel) shows a stock under its minimum in yellow
      javax.swing.JTable small = ro.ixsanix.stocks.StockScreensTest.find(touch7, ro.ixsanix.stocks.gui.QuickSmallStocksInMagaziePanel.class).table;
      int row = 0;
      while (!("Zahar " + tag).equals(small.getValueAt(row, 0))) {
        row++;
      }
      assertEquals(java.awt.Color.YELLOW, small.prepareRenderer(small.getCellRenderer(row, 0), row, 0).getBackground());
      open("retail", location);
    } finally {
      SwingUtilities.invokeAndWait(() -> { });
      new File(location + ".xml").delete();
    }
  }

  /** touch6 with its client button asks for the client of a table's order that has none: the button is pressed on the event thread. */
  @Test(timeout = 120000)
  public void touch6AsksForTheClientOnTheEventThread() throws Exception {
    String tag = "c" + System.nanoTime();
    String location = "Sala " + tag;
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Masa " + tag,
        insert("insert into locations (name, status, tip) values (?, 1, 1)", location));
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', ?, 1, 0)", tag);
    insert("insert into users_groups (id_user, id_group) select ?, min(g.id) from groups g inner join keys k on g.id_key = k.id where k.label = 'group_fo_users'", user);
    DatabaseManager.getInstance().commit();
    AppConfig3.getInstance().showClientButton = true;
    try {
      final TouchMain2 touch = (TouchMain2) open("touch6", location);
      JButton client = ((TouchMain6OrderPanel) touch.orderPanel).clientButton;
      for (java.awt.event.ActionListener l : client.getActionListeners()) { // the client dialog stands aside; the press is recorded
        client.removeActionListener(l);
      }
      java.util.concurrent.BlockingQueue<Boolean> onEventThread = new java.util.concurrent.ArrayBlockingQueue<Boolean>(1);
      client.addActionListener(e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
      SwingUtilities.invokeAndWait(() -> {
        touch.selectTable(OrderManager.getInstance().findTable(table));
        touch.onUserSelected(AuthService.getInstance().findUser(user));
      });
      assertEquals(Boolean.TRUE, onEventThread.poll(10, java.util.concurrent.TimeUnit.SECONDS));
    } finally {
      AppConfig3.getInstance().showClientButton = false;
      new File(location + ".xml").delete();
    }
  }

  /** touch2's locations screen: a waiter back from his table (Mese) stays logged in until its Logout releases him. */
  @Test(timeout = 120000)
  public void touch2LocationsLogoutReleasesTheWaiter() throws Exception {
    String tag = "w" + System.nanoTime();
    String location = "Sala " + tag;
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Masa " + tag,
        insert("insert into locations (name, status, tip) values (?, 1, 1)", location));
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', ?, 1, 0)", tag);
    insert("insert into users_groups (id_user, id_group) select ?, min(g.id) from groups g inner join keys k on g.id_key = k.id where k.label = 'group_fo_users'", user);
    DatabaseManager.getInstance().commit();
    try {
      final TouchMain2 touch = (TouchMain2) open("touch2", location);
      SwingUtilities.invokeAndWait(() -> {
        touch.selectTable(OrderManager.getInstance().findTable(table));
        touch.onUserSelected(AuthService.getInstance().findUser(user));
        touch.orderPanel.plan.doClick();
      });
      assertEquals(user, TouchMain2.getCurrentUser(touch).id);
      SwingUtilities.invokeAndWait(SalesReportsDbTest.button(touch.locationPanel, InterfaceStrings.logout)::doClick);
      assertEquals(null, TouchMain2.getCurrentUser(touch));
    } finally {
      new File(location + ".xml").delete();
    }
  }
}
