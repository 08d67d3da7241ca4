package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * A sale on the keyboard screen of the shops (retail module's screen, KeysTouchMain): the waiter
 * logs in at the first key, the product's barcode is typed and Enter adds it, the payment type's
 * button pays it and F12 closes the order. Data it makes is committed, with names unique to the
 * run.
 */
public class KeysScreenSaleTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("keys");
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

  private static int count(String sql) throws Exception {
    ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement().executeQuery(sql);
    rs.next();
    return rs.getInt(1);
  }

  @Test(timeout = 60000)
  public void aProductTypedByItsBarcodeIsSoldAndPaid() throws Exception {
    String tag = "b" + System.nanoTime();
    String barcode = String.valueOf(System.nanoTime() % 1000000000L);
    int location = insert("insert into locations (name, status, tip) values ('Magazin " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Casa " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Raion " + tag + "', 1)");
    int vat = insert("insert into tva (casa_marcat, cota) values ('A', 19)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Paine', " + category + ", " + vat + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status, sync_uuid) values ('Franzela " + tag + "', " + subcategory + ", 1, '" + tag + "')");
    insert("insert into products_barcodes (id_product, barcode) values (" + productId + ", '" + barcode + "')");
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Cash " + tag + "', 1, 0, 1)");
    insert("insert into users (name, login, status, virtual, cod_autentificare) values ('Casier', '" + tag + "', 1, 0, '" + tag + "')");
    DatabaseManager.getInstance().commit();
    PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(productId), new DoubleValues(4.5));
    // a price change takes effect within the second (its time is put in the second's price band)
    for (int i = 0; i < 30 && PriceManager.getInstance().getPriceByTag(productId, "DEFAULT") == null; i++) {
      Thread.sleep(100);
    }

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.retail.Module").newInstance();
    module.loadRows(new String[0], new Hashtable());
    // the locations whose tables are the screen's order slots
    KeysTouchMain.areas = new Vector(Collections.singleton("Magazin " + tag));
    final KeysTouchMain screen = (KeysTouchMain) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    Timer login = new Timer(200, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof LoginDialog && w.isShowing()) {
          ((LoginDialog) w).codAutentificare = tag;
          ((LoginDialog) w).ok.doClick();
        }
      }
    });
    try {
      SwingUtilities.invokeAndWait(() -> screen.doStuff());
      login.start();
      SwingUtilities.invokeAndWait(() -> {
        for (char c : barcode.toCharArray()) {
          screen.handleKey(KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
        screen.handleKey(KeyEvent.VK_ENTER, '\n');
        for (Component b : screen.platiPanel.getComponents()) {
          if (b instanceof JButton && ("Cash " + tag).equals(((JButton) b).getText())) {
            ((JButton) b).doClick();
          }
        }
        screen.handleKey(KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED);
      });
    } finally {
      login.stop();
      KeysTouchMain.areas = null;
    }

    int order = count("select max(id) from orders where id_table = " + table);
    assertEquals(4, count("select status from orders where id = " + order));
    assertEquals(1, count("select count(*) from sales where id_order = " + order + " and id_product = " + productId));
    assertEquals(450, count("select (sum(suma) * 100)::int from rest_incasari where id_order = " + order));
  }
}
