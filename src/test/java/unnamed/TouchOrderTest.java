/*
 * Runs a whole table service through the touch screen module with real helper modules. After
 * seeding a location, a table, a kitchen category with VAT, a product, a waiter and a payment
 * type, it builds the main window around touch2, logs the waiter in, orders two portions and sends
 * them to the kitchen. It checks the order line, the kitchen ticket and delivery on the kitchen
 * screen, and the byte the kitchen terminal receives when socat can make a serial pair. It ends by
 * setting the order's note through a dialog a timer fills and by paying the bill, then checks the
 * closed status and the total paid. UI steps run on the event thread through invokeAndWait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * An order taken at a table on the touch screen (touch2 module, TouchMain2 and its order panel, built
 * as the main window builds it) by a waiter logged in by his button, its product picked by its buttons,
 * sent to the kitchen and closed with a payment: the kitchen send (marcaj) saves the preorder
 * lines on the order, makes a kitchen ticket for the product's section and rings the kitchen
 * terminal (terminalbucatarie module, on a serial line that socat makes) for that section, and the
 * kitchen screen (KitchenPanel, fed by the kitchendroid module's server) shows the item and delivers
 * it on a double click; a note
 * is set on the order (its details); the bill (nota), the payment type's button and "collected"
 * (incasat) close the order with its payment. Data it makes is committed, with names unique to the run.
 */
public class TouchOrderTest {

  @BeforeClass
  public static void connect() throws Exception {
    // Starts the fixture and wires printing and prices as joinOrders does, without the invoice
    // form's row helper.
    ServerTestFixture.start("touchorder");
    // joined as AppLauncher2.initialize joins them
    PrintSettings.create(AppConfig.getInstance());
    ReportPrinter printer = ReportPrinter.getInstance();
    printer.catalog = ProductCatalog.getInstance();
    printer.services = new ServiceHolder(OrderManager.getInstance());
    printer.holder = new EmptyHolder3();
    OrderManager.getInstance().dialogs = printer;
    PriceManager.getInstance().stockLogic = OrderManager.getInstance();
    PriceManager.getInstance().productStore = ro.ixsanix.stocks.StockLogic.getInstance();
  }

  /** Presses the screen's button whose text shows this name. */
  private static void press(Container in, String name) {
    // Touch buttons show their text as centred HTML, so the name is wrapped the same way to find
    // the button.
    SalesReportsDbTest.button(in, "<html><center>" + name + "</center></html>").doClick();
  }

  @Test
  public void orderSentToTheKitchenAndPaidOnTheTouchScreen() throws Exception {
    String tag = "k" + System.nanoTime();
    // A serial device name is taken from the clock, for the program's end of the socat link.
    String port = "/dev/ttyS" + (100 + System.nanoTime() % 800);
    File side = new File(System.getProperty("java.io.tmpdir"), tag);
    // the kitchen terminal's line: socat joins the program's end, at a /dev/ttyS name, to this
    // test's end; the serial library's writes through jna 4.2.2 (purejavacomm's own dependency)
    // fail, and can abort the JVM, on this machine (jna 4.5.2 works), so then the terminal is left out
    boolean terminal = new File("/usr/bin/socat").exists() && new File("/dev").canWrite()
        && !String.valueOf(com.sun.jna.Native.class.getPackage().getImplementationVersion()).startsWith("4.2.");
    // Without the terminal, the serial parts are skipped: the kitchen terminal module is not
    // loaded and no byte is checked.
    if (terminal) {
      // socat joins two pseudo-terminals in raw mode without echo, linked at port and at the
      // temporary side file.
      Process socat = new ProcessBuilder("socat", "PTY,link=" + port + ",raw,echo=0", "PTY,link=" + side + ",raw,echo=0").start();
      // the line stays up while the JVM runs: the program's serial thread keeps the port open
      Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
    }
    try {
      // Up to 50 checks, 100 ms apart (5 s), wait for both links to appear. With no terminal, the
      // loop does not run.
      for (int i = 0; terminal && i < 50 && !(side.exists() && new File(port).exists()); i++) {
        Thread.sleep(100);
      }
      int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
      int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
      int category = insert("insert into categories (label, status) values ('Bucatarie" + tag + "', 1)");
      int vat = insert("insert into tva (casa_marcat, cota) values ('B', 9)");
      int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Ciorbe', " + category + ", " + vat + ", 1)");
      // The product sits in the kitchen category's subcategory, and the kitchen ticket checked
      // below is counted by that category.
      int productId = insert("insert into products (label, id_subcategory, status, uz_intern, sync_uuid) values ('Ciorba " + tag + "', " + subcategory + ", 1, 0, '" + tag + "')");
      int user = insert("insert into users (name, login, status, virtual) values ('Ospatar', '" + tag + "', 1, 0)");
      insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Numerar " + tag + "', 1, 0, 1)");
      // Adds the waiter to the lowest-id group whose key label is group_fo_users.
      insert("insert into users_groups (id_user, id_group) select " + user + ", min(g.id) from groups g inner join keys k on g.id_key = k.id where k.label = 'group_fo_users'");
      DatabaseManager.getInstance().commit();
      // The price is 12.5 per portion, and awaitPrice waits until it is current before anything is
      // ordered.
      PriceManager.getInstance().updatePrice(OrderManager.getInstance().catalog.getCachedProduct(productId), new DoubleValues(12.5));
      ServerTestFixture.awaitPrice(productId);

      if (terminal) {
        // The argument maps the section, named after the category, to the program's end of the
        // serial link.
        ServerTestFixture.load("terminalbucatarie", null, "-terminalbucatarieParams", "Bucatarie" + tag + "=" + port);
      }
      // the kitchen display server, with the kitchen screen's device ("bucatarie") showing the new items of the section
      File device = File.createTempFile("bucatarie", ".xml");
      device.deleteOnExit();
      java.nio.file.Files.write(device.toPath(), ("<device byProduct=\"false\" headerFontSize=\"12\" optionsFontSize=\"12\" productFontSize=\"12\""
          + " refreshSeconds=\"10\" alertMinutes=\"10\" criticalMinutes=\"20\" columns=\"4\" autoModifyMinutes=\"600\" oldestFirst=\"true\""
          + " productLineHeight=\"20\" optionsLineHeight=\"20\" headerFormat=\"%%table%% %%waiter%%\" sections=\"Bucatarie" + tag + "\""
          + " locations=\"\" writeStatusList=\"DELIVERED\" readStatusList=\"NEW\" statusOrder=\"NEW->DELIVERED\"/>").getBytes("UTF-8"));
      // The kitchen display server listens on a free port and reads the device file just written.
      ServerTestFixture.load("kitchendroid", null, "-kitchendroidport", "" + ServerTestFixture.freePort(), "-kitchendroiddevices", "bucatarie=" + device);
      // the module's screen as the main window builds it; its one location opens at once
      SwingUtils.mainFrame = new JFrame();
      // The main window is built around the touch2 module with only the test location, and its
      // first content component is taken as TouchMain2.
      AppLauncher2.showMainWindow(new Vector<DataSource>(Collections.singleton(ServerTestFixture.load("touch2", null, "-locations", "Sala " + tag))));
      TouchMain2 touch = (TouchMain2) SwingUtils.mainFrame.getContentPane().getComponent(0);
      OrderManager orders = OrderManager.getInstance();
      SwingUtilities.invokeAndWait(() -> {
        touch.selectTable(orders.findTable(table));
        // the waiter's button on the operator screen (the button above the waiter's name), then the quantity on the keypad
        // and the product's button
        for (Component waiter : touch.waitersPanel.waitersPanel.getComponents()) {
          if (tag.equals(((JLabel) ((Container) waiter).getComponent(1)).getText())) {
            ((JButton) ((Container) waiter).getComponent(0)).doClick();
          }
        }
        press(touch.orderPanel, "Bucatarie" + tag);
        press(touch.orderPanel, "Ciorbe");
        // Keypad 2 sets two portions. At 12.5 each, the bill later comes to 25.
        SalesReportsDbTest.button(touch.orderPanel.kp, "2").doClick();
        press(touch.orderPanel, "Ciorba " + tag);
        // Sending to the kitchen must leave the one order line and the one kitchen ticket asserted
        // just below.
        touch.orderPanel.marcaj.doClick();
      });

      Order2 order = orders.getFirstOrderSafe(orders.findTable(table));
      assertEquals(1, orders.querySalesForOrder(order.id, false, new EmptyCallback()).size());
      assertEquals("1", query("select count(*) from bons where id_category = ?", category));

      // the kitchen screen, opened by its class name, shows the item and a double click delivers it
      ModulePanel display = (ModulePanel) Class.forName("unnamed.KitchenPanel").newInstance();
      SwingUtilities.invokeAndWait(() -> {
        display.doStuff();
        JTable items = (JTable) ((javax.swing.JScrollPane) display.getComponent(0)).getViewport().getView();
        for (int row = 0; row < items.getRowCount(); row++) {
          if (("Ciorba " + tag).equals(items.getValueAt(row, 1))) {
            items.setRowSelectionInterval(row, row);
            for (java.awt.event.MouseListener l : items.getMouseListeners()) {
              // A synthetic click event with a click count of 2 is handed to each mouse listener,
              // standing for a double click on the selected row.
              l.mouseClicked(new java.awt.event.MouseEvent(items, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
            }
          }
        }
      });
      assertEquals("4", query("select productie_new.status from productie_new inner join sales on sales.id = productie_new.id_sale where sales.id_order = ?", order.id)); // KitchenDroidStatus.DELIVERED
      if (terminal) {
        InputStream kitchen = new FileInputStream(side);
        // Waits up to 5 s for bytes on the terminal's side; the first byte read must be 254.
        for (int i = 0; i < 50 && kitchen.available() == 0; i++) {
          Thread.sleep(100);
        }
        assertTrue(kitchen.available() > 0);
        assertEquals(254, kitchen.read());
      }

      // a note on the order (its details), typed in the dialog the menu item opens
      Timer type = new Timer(200, e -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
            JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            pane.setInputValue("fara ceapa");
            pane.setValue(JOptionPane.OK_OPTION);
          }
        }
      });
      type.start();
      // The click runs on the event thread, where the timer also fires, so the timer answers the
      // dialog the click opens.
      SwingUtilities.invokeAndWait(() -> touch.orderPanel.createDetaliiItem(touch).doClick());
      type.stop();
      assertEquals("fara ceapa", orders.findOrder2(order.id).detalii);

      // the bill, the payment type's button (the whole total), then collected
      SwingUtilities.invokeAndWait(() -> {
        touch.orderPanel.nota.doClick();
        for (Component b : touch.orderPanel.platiPanel.getComponents()) {
          // Payment buttons carry HTML text with the name between > and <br>, which picks out this
          // run's payment type.
          if (b instanceof JButton && ((JButton) b).getText().contains(">Numerar " + tag + "<br>")) {
            ((JButton) b).doClick();
          }
        }
        touch.orderPanel.incasat.doClick();
      });
      assertEquals("4", query("select status from orders where id = ?", order.id));
      // Two portions at 12.5 make the 25 paid, summed and cast to an integer.
      assertEquals("25", query("select sum(suma)::int from rest_incasari where id_order = ?", order.id));
    } finally {
      // Removes a file named after the location from the working directory, whether or not the
      // test passed.
      new File("Sala " + tag + ".xml").delete();
    }
  }
}
