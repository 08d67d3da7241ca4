/*
 * Drives the retail keyboard screen through whole sales against a real database, then checks what
 * the screen shows and what it committed. The class setup wires the price, stock and printing
 * singletons together once. Each test then builds its own shop through shop, which commits rows
 * named with a nanoTime tag, loads the retail module and builds the screen on the event thread.
 * Screen actions run inside asCashier or logIn, whose timer answers the login dialog whenever it
 * appears. The assertions then read the committed rows back with query.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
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
    // The order manager is given the printer only after the printer has its catalog, services and
    // holder set.
    OrderManager.getInstance().dialogs = printer;
  }

  /** A shop of its own (location, till, product with its barcode at the given price, cashier) and the retail module's screen on it. */
  private static KeysTouchMain shop(String tag, String barcode, double price) throws Exception {
    // Every name carries the tag, so committed rows left by earlier runs never match the label
    // lookups the tests make.
    int location = insert("insert into locations (name, status, tip) values (?, 1, 1)", "Magazin " + tag);
    insert("insert into tables (label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Casa " + tag, location);
    int category = insert("insert into categories (label, status) values (?, 1)", "Raion " + tag);
    int vat = insert("insert into tva (casa_marcat, cota) values ('A', 19)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Paine', ?, ?, 1)", category, vat);
    int productId = insert("insert into products (label, id_subcategory, status, sync_uuid) values (?, ?, 1, ?)", "Franzela " + tag, subcategory, tag);
    insert("insert into products_barcodes (id_product, barcode) values (?, ?)", productId, barcode);
    // Both the login and the authentication code are the tag, which asCashier later types back as
    // codAutentificare.
    insert("insert into users (name, login, status, virtual, cod_autentificare) values ('Casier', ?, 1, 0, ?)", tag, tag);
    // These rows are committed, so they remain after the test, before the price is set and the
    // module is loaded.
    DatabaseManager.getInstance().commit();
    PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(productId), new DoubleValues(price));
    // Waits until the new price is visible, so the sale is built on the given price, such as 4.5
    // or 16.5.
    ServerTestFixture.awaitPrice(productId);
    // The module is loaded by its class name. The key of its first row, read below, is the class
    // name of the screen that gets built.
    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.retail.Module").newInstance();
    module.loadRows(new String[0], new Hashtable());
    // the locations whose tables are the screen's order slots
    KeysTouchMain.areas = new Vector(Collections.singleton("Magazin " + tag));
    final KeysTouchMain screen = (KeysTouchMain) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    try {
      // doStuff runs on the event thread and is waited for. areas must be set while it runs, and
      // the finally clears it even if the build throws, so this shop's location does not leak into
      // the next test.
      SwingUtilities.invokeAndWait(() -> screen.doStuff());
    } finally {
      KeysTouchMain.areas = null;
    }
    return screen;
  }

  /** Logs the cashier in when the screen asks, while the steps run. */
  private static void asCashier(String tag, Runnable steps) throws Exception {
    logIn(d -> d.codAutentificare = tag, steps);
  }

  /** Fills in the login dialog whenever the screen shows it, and OK, while the steps run. */
  private static void logIn(java.util.function.Consumer<LoginDialog> fill, Runnable steps) throws Exception {
    // Every 200 ms the timer fills and confirms each showing login dialog on the event thread.
    // Because the steps also run on the event thread, the timer can only fire while a step is
    // blocked inside a modal dialog's own event loop.
    Timer login = new Timer(200, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof LoginDialog && w.isShowing()) {
          fill.accept((LoginDialog) w);
          ((LoginDialog) w).ok.doClick();
        }
      }
    });
    try {
      login.start();
      SwingUtilities.invokeAndWait(steps);
    } finally {
      // Stopped in finally, so a failing step never leaves the timer answering dialogs in later
      // tests.
      login.stop();
    }
  }

  /** Types the barcode and Enter, which adds its product to the order. */
  private static void scan(KeysTouchMain screen, String barcode) {
    // Each character is sent as its extended key code together with the character. A barcode
    // "4071" makes four calls, then one for Enter.
    for (char c : barcode.toCharArray()) {
      screen.handleKey(KeyEvent.getExtendedKeyCodeForChar(c), c);
    }
    screen.handleKey(KeyEvent.VK_ENTER, '\n');
  }

  /** Clicks the payment type's button (its name, the amount paid by it below); gives what it shows after. */
  private static String pay(KeysTouchMain screen, String paymentType) {
    String shown = null;
    for (Component b : screen.platiPanel.getComponents()) {
      // The markers around the name keep one type from matching another whose name contains it:
      // ">Cash x<br>" does not occur in ">Cash xy<br>".
      if (b instanceof JButton && ((JButton) b).getText().contains(">" + paymentType + "<br>")) {
        ((JButton) b).doClick();
        // The text is read after the click, so it holds the amount paid. If several buttons match,
        // the last one wins, and if none matches the result is null.
        shown = ((JButton) b).getText();
      }
    }
    return shown;
  }

  /** The change due the screen shows under "Rest", and the customer display's. */
  private static String rest(KeysTouchMain screen) {
    Component[] shown = ((Container) screen.platiPanel.getComponent(screen.platiPanel.getComponentCount() - 1)).getComponents();
    // The loop stops one before the end, so shown[i + 1] always exists.
    for (int i = 0; i < shown.length - 1; i++) {
      if (shown[i] instanceof JLabel && "Rest".equals(((JLabel) shown[i]).getText())) {
        // Gives the label after "Rest", a space, and the formatted default margin, for example
        // "3.50 3.50" in the overpayment test.
        return ((JLabel) shown[i + 1]).getText() + " " + AppUtils.formatFixed(OrderManager.defaultMargin);
      }
    }
    // A null here fails the equality assertions that use it.
    return null;
  }

  @Test(timeout = 60000)
  public void aProductTypedByItsBarcodeIsSoldAndPaid() throws Exception {
    String tag = "b" + System.nanoTime();
    // A barcode of at most nine digits, which differs from run to run.
    String barcode = String.valueOf(System.nanoTime() % 1000000000L);
    // This type has document_de_plata set to 1; the next test uses 0.
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values (?, 1, 0, 1)", "Cash " + tag);
    KeysTouchMain screen = shop(tag, barcode, 4.5);
    // A one-element array lets the lambda hand its result back to the test.
    String[] rest = new String[1];
    asCashier(tag, () -> {
      scan(screen, barcode);
      pay(screen, "Cash " + tag);
      rest[0] = rest(screen);
      // F12 is pressed inside the same cashier session, so no second login is needed to close the
      // order.
      screen.handleKey(KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED);
    });
    // Paying exactly 4.50 leaves zero change on both parts of the text.
    assertEquals("the change due on the screen and the customer display", AppUtils.formatFixed(0.0) + " " + AppUtils.formatFixed(0.0), rest[0]);

    // The highest id is the order just made on this shop's till.
    int order = Integer.parseInt(query("select max(o.id) from orders o join tables t on t.id = o.id_table where t.label = ?", "Casa " + tag));
    assertEquals("4", query("select status from orders where id = ?", order));
    assertEquals("1", query("select count(*) from sales s join products p on p.id = s.id_product where s.id_order = ? and p.label = ?", order, "Franzela " + tag));
    // The sum is scaled by 100 and cast to int, so the assertion compares 4.5 as 450, free of
    // decimal formatting.
    assertEquals("450", query("select (sum(suma) * 100)::int from rest_incasari where id_order = ?", order));
  }

  /** 20 typed on a payment type without a payment document (Document de plata unticked) against 16.50 left pays 16.50 and shows the rest. */
  @Test(timeout = 60000)
  public void moreThanIsLeftOnATypeWithoutAPaymentDocumentPaysWhatIsLeft() throws Exception {
    String tag = "c" + System.nanoTime();
    String barcode = String.valueOf(System.nanoTime() % 1000000000L);
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values (?, 1, 0, 0)", "Numerar " + tag);
    KeysTouchMain screen = shop(tag, barcode, 16.5);
    String[] rest = new String[1];
    asCashier(tag, () -> {
      scan(screen, barcode);
      // The keypad digits 2 and 0 enter 20 as the amount for the next payment button.
      screen.kp.enterDigit(2);
      screen.kp.enterDigit(0);
      pay(screen, "Numerar " + tag);
      rest[0] = rest(screen);
    });
    // 20 against 16.50 left gives 3.50, on both parts of the text.
    assertEquals(AppUtils.formatFixed(3.5) + " " + AppUtils.formatFixed(3.5), rest[0]);
    // Only 16.50, stored as 1650, is recorded, not the 20 typed.
    assertEquals("1650", query("select (sum(r.suma) * 100)::int from rest_incasari r join orders o on o.id = r.id_order join tables t on t.id = o.id_table"
        + " where t.label = ?", "Casa " + tag));
  }

  /** "Cauta produs dupa nume" lists the products whose names hold what is typed; the one picked is shown, on leaving the box, with its price, and Adauga adds it. */
  @Test(timeout = 60000)
  public void aProductPickedByItsNameIsShownAndAdded() throws Exception {
    String tag = "n" + System.nanoTime();
    KeysTouchMain screen = shop(tag, String.valueOf(System.nanoTime() % 1000000000L), 4.5);
    String[] shown = new String[1];
    asCashier(tag, () -> {
      // The filter is typed in lower case, yet the single item expected is "Franzela ...", so the
      // match has to ignore case. The unique tag keeps the list to one item.
      screen.produseCombo.applyFilter("franzela " + tag); // as each key typed in the box does
      shown[0] = screen.produseCombo.getItemCount() + " " + screen.produseCombo.getItemAt(0);
      screen.produseCombo.setSelectedIndex(0);
      // No real focus change happens, so focusLost is sent by hand to each listener; it is what
      // fills pretValue before it is read.
      for (FocusListener l : screen.produseCombo.getFocusListeners()) {
        l.focusLost(new FocusEvent(screen.produseCombo, FocusEvent.FOCUS_LOST));
      }
      shown[0] += " " + screen.pretValue.getText();
      screen.productsAddButton.doClick();
    });
    assertEquals("1 Franzela " + tag + " " + AppUtils.formatCurrency(4.5), shown[0]);
    // Counting across all orders is enough, since the product's label is unique to this run.
    assertEquals("1", query("select count(*) from sales s join products p on p.id = s.id_product where p.label = ?", "Franzela " + tag));
  }

  /** The screen's X (XReportListener: printSalesReport) prints its text, under its whole title, on the printer ticked under Rapoarte X/Z. */
  @Test(timeout = 60000)
  public void theXReportPrintsOnTheXzPrinterUnderItsWholeTitle() throws Exception {
    UserRecord admin = AuthService.getInstance().findUser(Integer.parseInt(query("select id from users where login = 'admin'")));
    // Runs printSalesReport while a fresh AsciiPrinter, named with a nanoTime tag, is mapped to
    // the printer item for the zReports, and returns what was printed.
    String printed = ServerTestFixture.onPrinter("mapping_printers_items", "id_item", ServerTestFixture.printerItem("printer_items_zReports"), "AsciiPrinter", "x" + System.nanoTime(),
        () -> OrderManager.getInstance().printSalesReport(1, admin, -1), "tiparit la: ");
    // (?s) lets .* span lines. The text must hold an opening date and time followed by the
    // printed-at line.
    assertTrue(printed, printed.matches("(?s).*deschidere la: [-0-9]+ [0-9:]{5}\\s+tiparit la: .*"));
  }

  /** Optiuni > Seara (showSearaButton) takes the seeded administrator's name and password and asks to close the day. */
  @Test(timeout = 60000)
  public void searaTakesTheAdministratorsNameAndPassword() throws Exception {
    KeysTouchMain screen = shop("s" + System.nanoTime(), String.valueOf(System.nanoTime() % 1000000000L), 1);
    // Set after the shop is built but before buildPopupMenu runs, which builds the menu the flag
    // applies to; the flag is not reset afterwards.
    AppConfig3.getInstance().showSearaButton = true;
    logIn(d -> {
      d.user.setText("admin");
      d.pass.setText("admin");
    }, () -> {
      for (Component item : screen.buildPopupMenu().getComponents()) {
        if (item instanceof JMenuItem && InterfaceStrings.seara.equals(((JMenuItem) item).getText())) {
          ((JMenuItem) item).doClick(); // the question is logged, and answered no, with no dialogs shown (SwingUtils.interactive)
        }
      }
    });
    // The question is found in app.log in the working directory, since no dialog is shown.
    String logged = new String(Files.readAllBytes(new File(System.getProperty("user.dir"), "app.log").toPath()), "UTF-8");
    assertTrue(logged, logged.contains("Doriti sa inchideti ziua"));
  }

  /** Optiuni > Fidelitate (showFidelitateButton) reads a card of the seeded cardReaderMode's 10 characters and gives the order its client and promotion. */
  @Test(timeout = 60000)
  public void fidelitateReadsTheCardAndGivesTheOrderItsClient() throws Exception {
    String tag = "f" + System.nanoTime();
    String barcode = String.valueOf(System.nanoTime() % 1000000000L);
    // For a non-negative nanoTime this is 1000000000 plus less than 9000000000, so always ten
    // digits.
    String card = String.valueOf(1000000000L + System.nanoTime() % 9000000000L);
    int client = ServerTestFixture.client("Pop " + tag, "", "");
    int promotion = insert("insert into promotions (type, period_type, starttime, stoptime, label, status, apply_mode, days_in_week)"
        + " values (1, 3, now(), now(), ?, 1, 'MANUAL', '*')", "Card " + tag);
    // Committed before the card is registered and the screen is built on top of it.
    DatabaseManager.getInstance().commit();
    PromotionService.getInstance().registerCard(client, promotion, card); // as Fidelity operator > Asociere carduri stores it
    KeysTouchMain screen = shop(tag, barcode, 1);
    AppConfig3.getInstance().showFidelitateButton = true;
    // Each character goes straight to the content pane's key listeners as a KEY_TYPED event. The
    // inner loop stops once the dialog is disposed, since it can close before all ten characters
    // have been sent.
    Timer reader = new Timer(200, e -> { // the card typed into the reader's dialog, a key at a time while it is open
      for (Window w : Window.getWindows()) {
        if (w instanceof CardReaderDialog && w.isShowing()) {
          for (int i = 0; i < card.length() && w.isDisplayable(); i++) {
            for (KeyListener l : ((CardReaderDialog) w).getContentPane().getKeyListeners()) {
              l.keyTyped(new KeyEvent(w, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, card.charAt(i)));
            }
          }
        }
      }
    });
    int[] order = new int[1];
    try {
      reader.start();
      asCashier(tag, () -> {
        scan(screen, barcode);
        for (Component item : screen.buildPopupMenu().getComponents()) {
          if (item instanceof JMenuItem && InterfaceStrings.fidelitate.equals(((JMenuItem) item).getText())) {
            ((JMenuItem) item).doClick();
          }
        }
        // Read inside the steps, while the screen still holds the order.
        order[0] = screen.getCurrentOrder().id;
      });
    } finally {
      reader.stop();
    }
    // Concatenated in SQL to "client promotion", for example "12 34", so one query checks both
    // columns.
    assertEquals(client + " " + promotion, query("select id_client || ' ' || id_promotie from orders where id = ?", order[0]));
  }

  /**
   * A payment type on a client account takes no payment without the order's client, nor above his balance; one within it is
   * taken, and written on his account when the order closes.
   */
  @Test(timeout = 60000)
  public void anAccountPaymentIsTakenOnlyWithinTheClientsBalance() throws Exception {
    String tag = "a" + System.nanoTime();
    String barcode = String.valueOf(System.nanoTime() % 1000000000L);
    // The key and its message label name the account type. The payment type is then bound to that
    // account type through tip_cont.
    int key = insert("insert into keys (label) values (?)", tag);
    insert("insert into messages (id_key, id_lang, label) values (?, 1, ?)", key, "Avans " + tag);
    int account = insert("insert into tip_cont_client (id_key, status) values (?, 1)", key);
    insert("insert into tip_plata (name, status, is_default, document_de_plata, tip_cont) values (?, 1, 0, 1, ?)", "Avans " + tag, account);
    DatabaseManager.getInstance().commit();
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "", new Date(), null, "",
        new Date(), "", 1);
    // Credits 30 to the client on this account type.
    ClientManager.getInstance().insertTransaction(account, client, 30, "Avans");
    DatabaseManager.getInstance().commit();
    // Counts payments on this shop's till. It is reused below, and rewritten into a sum at the
    // assertion that checks 2000.
    String paid = "select count(*) from rest_incasari r join orders o on o.id = r.id_order join tables t on t.id = o.id_table where t.label = ?";
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values (?, 1, 0, 1)", "Cash " + tag);
    KeysTouchMain screen = shop(tag, barcode, 30.5);
    asCashier(tag, () -> {
      scan(screen, barcode);
      pay(screen, "Avans " + tag);
    });
    // With no client on the order, the account payment is refused.
    assertEquals("no client", "0", query(paid, "Casa " + tag));
    asCashier(tag, () -> {
      screen.logic.assignClientSafely(screen.getCurrentOrder(), client, -1);
      pay(screen, "Avans " + tag);
    });
    // The full 30.50 exceeds the balance of 30, so nothing is taken.
    assertEquals("30.50 above a balance of 30 (less minAccountBalance)", "0", query(paid, "Casa " + tag));
    String[] shown = new String[1];
    asCashier(tag, () -> {
      screen.kp.enterDigit(2);
      screen.kp.enterDigit(0);
      shown[0] = pay(screen, "Avans " + tag);
    });
    assertTrue("the amount paid on its button: " + shown[0], shown[0].contains(AppUtils.formatCurrency(20)));
    // Replacing everything before " from " turns the count into a sum: 20 paid gives 2000.
    assertEquals("2000", query("select (sum(r.suma) * 100)::int" + paid.substring(paid.indexOf(" from ")), "Casa " + tag));
    asCashier(tag, () -> {
      // Cash pays the remaining 10.50, and F12 closes the order, which writes the account payment.
      pay(screen, "Cash " + tag);
      screen.handleKey(KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED);
    });
    // 30 credited less 20 paid leaves 10.
    assertEquals(10, ClientManager.getInstance().loadAccountBalances(client, account).get(0).amount, 0.001);
  }
}
