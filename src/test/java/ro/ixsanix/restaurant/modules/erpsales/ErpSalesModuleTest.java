/*
 * Opens the ERP sales screens as the module launcher would and takes one order through its whole
 * life. The first test only checks that, once a user is chosen, a titled border named Filtre
 * appears somewhere in the screen's tree. The second creates a category, a VAT rate, a product
 * priced at 7.5, a client, and a location with a table, and loads the module with that location.
 * It then drives the editor through a new order, two of the product added and sent, Oferta,
 * Comanda Ferma, Facturare and Livrare. Background threads answer the dialogs each step opens. The
 * DatabaseManager transaction is rolled back after each test.
 */
package ro.ixsanix.restaurant.modules.erpsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;
import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.stocks.StockLogic;
import unnamed.AppConfig3;
import unnamed.AppLogger;
import unnamed.ClientManager;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.InterfaceStrings;
import unnamed.InvoiceDialog;
import unnamed.InvoiceItem2;
import unnamed.KeyValue;
import unnamed.OrderEditorPanel;
import unnamed.OrderManager;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.SalesReportsDbTest;
import unnamed.ServerTestFixture;
import unnamed.UserRecord;

/**
 * The ERP sales module (erpsales, loaded by name as AppLauncher.loadModules loads modules): its
 * screen opens, and after a user is chosen it shows the order list with its filters (the order
 * editor, with its product history, is made on the way); an order made there for a client holds
 * the product added to it and is listed.
 */
public class ErpSalesModuleTest {

  @After
  public void discard() throws Exception {
    // Rolls back what each test left uncommitted on the DatabaseManager connection.
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void screenOpensWithTheOrderListAfterLogin() throws Exception {
    ServerTestFixture.start("erp");

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.erpsales.Module").newInstance();
    // loadRows is called, with no arguments, before getRows reads the module's first row.
    module.loadRows(new String[0], new Hashtable());
    KeyValue row = (KeyValue) ((Vector) module.getRows()).get(0);
    // The row key is the class name of the screen to build.
    LivrariMainPanel screen = (LivrariMainPanel) Class.forName(row.key).newInstance();
    screen.doStuff();
    // User 1 is chosen; the order list and its filters appear only after this call.
    screen.onUserSelected(new UserRecord(1, "Test", "Test", "Test", 1, "", "", true));
    assertTrue(shows(screen, "Filtre"));
  }

  /** A new order, and on it two of a product chosen in the product list at its list price. */
  @Test
  public void orderMadeOnTheScreenHoldsTheProductAdded() throws Exception {
    ServerTestFixture.start("erp");
    ServerTestFixture.joinOrders();
    String name = "Caiet " + System.nanoTime();
    int section = ServerTestFixture.insert("insert into categories (label, status) values (?, 1)", "Papetarie " + name);
    // A VAT rate of 0.19, the rate the offer's 2.85 VAT comes from.
    int tva = ServerTestFixture.insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = ServerTestFixture.insert("insert into subcategories (label, id_category, id_tva, status) values ('Caiete', ?, ?, 1)", section, tva);
    int productId = ServerTestFixture.insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", name, category);
    Product product = OrderManager.getInstance().catalog.getCachedProduct(productId);
    PriceManager.getInstance().updatePrice(product, PriceManager.createPriceValues(7.5, "DEFAULT"));
    ServerTestFixture.awaitPrice(productId);
    // The product is named as its search text, so the editor's product filter below can find it by
    // name.
    ProductCatalog.getInstance().updatePowerSearch(productId, new Vector(Collections.singleton(name))); // as when a product is saved
    int clientId = ServerTestFixture.client("Client " + name, "", "");
    // Committed before the module loads and the screen opens, so their queries see the product,
    // price and client.
    DatabaseManager.getInstance().commit();
    // the screen's deliveries location, one of its own, with a free table saved on it
    int location = ServerTestFixture.insert("insert into locations (name, status, tip) values (?, 1, 1)", "Depozit " + name);
    ServerTestFixture.insert("insert into tables (label, id_locatie, status, virtuala) values ('T1', ?, 1, 0)", location);
    DatabaseManager.getInstance().commit();
    // The -livrarilocations argument names the location created just above, so the screen works on
    // that location and its free table.
    ServerTestFixture.load("erpsales", null, "-livrarilocations", "Depozit " + name);
    AppConfig3.getInstance().touch2ShowProductsFilter = true; // the order editor's product row
    ErpMainPanel screen = (ErpMainPanel) Class.forName("ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel").newInstance();
    screen.doStuff();
    screen.onUserSelected(new UserRecord(1, "Test", "Test", "Test", 1, "", "", true));
    unnamed.SwingUtils.interactive = false; // its history shown and "Acceptam clientul" answered yes
    // The answering thread is interrupted in finally, so it cannot answer dialogs opened by later
    // steps.
    Thread accept = ServerTestFixture.answerYes();
    try {
      screen.applyClient(ClientManager.getInstance().getClientQuietly(clientId), "Iasi"); // the client chosen
    } finally {
      accept.interrupt();
      unnamed.SwingUtils.interactive = true;
    }
    SalesReportsDbTest.button(screen, "Comanda noua").doClick();
    // The new order's editor; its order id is used from here to the end of the test.
    OrderEditorPanel editor = (OrderEditorPanel) screen.orderPanel;
    screen.showOrder(OrderManager.getInstance().loadOrder(editor.order.id), false, false); // opened again from the orders list
    editor.produseCombo.applyFilter(name);
    // Selects the last item whose text contains the product's unique name.
    for (int i = 0; i < editor.produseCombo.getItemCount(); i++) {
      if (String.valueOf(editor.produseCombo.getItemAt(i)).contains(name)) {
        editor.produseCombo.setSelectedIndex(i);
      }
    }
    editor.updatePriceFromSelection(); // as when the product list loses the focus
    editor.productsQuantity.setText("2");
    // Two units, added with the editor's Adauga button.
    SalesReportsDbTest.button(editor, InterfaceStrings.adauga).doClick();
    editor.marcaj.doClick(); // the preorder sent: its lines join the order
    java.sql.PreparedStatement sold = DatabaseManager.getInstance().getConnection().connection.prepareStatement(
        "select sum(quantity_float), max(ppu) from sales where id_order = ? and id_product = ?");
    sold.setInt(1, editor.order.id);
    sold.setInt(2, productId);
    java.sql.ResultSet rs = sold.executeQuery();
    rs.next();
    // Expects 2 units at the list price of 7.5 set through PriceManager above.
    assertEquals(2.0, rs.getDouble(1), 0.001);
    assertEquals(7.5, rs.getDouble(2), 0.001);
    // the client's order is listed on the screen
    screen.loadOrders(null, false, false);
    // Reloading the list proves the order is saved under the chosen client and appears among the
    // current orders.
    assertTrue(ErpMainPanel.getCurrentOrdersInTableHash(screen).containsKey(editor.order.id));
    // Oferta: a currency chosen, the invoice form opens as the offer numbered as the order, in that currency, with the
    // order's line, the two of the product, from a warehouse; "Ati Facturat ok" answered yes, the order is an offer (status 6)
    StockLogic.getInstance().addWarehouse("Magazie " + name, "301", "371", "4428", "378", false);
    // A currency with rate 5 and a unique name, so the currency picker shows exactly one button
    // with this label.
    ServerTestFixture.insert("insert into valute (nume, implicita, curs) values (?, 0, 5)", "EUR " + name);
    // One-element arrays and a StringBuilder let the lambdas below, which run on other threads,
    // hand their results back to the test.
    InvoiceItem2[] offered = new InvoiceItem2[1];
    String[] offer = new String[1];
    StringBuilder said = new StringBuilder();
    // Every message logged from here on is collected; the test later requires that none was
    // logged.
    AppLogger.addListener((error, message) -> said.append(message));
    // Routes each window opened while this thread runs. The invoice dialog is read and closed, the
    // Alegeti picker is answered with the test's currency, and option panes are answered yes while
    // not interactive. Any other dialog is closed.
    Thread answers = ServerTestFixture.answering(w -> {
      if (w instanceof InvoiceDialog) {
        java.awt.EventQueue.invokeLater(() -> {
          AddFacturaPanel form = (AddFacturaPanel) ((InvoiceDialog) w).getContentPane().getComponent(0);
          // The line is read only if the dialog is still on screen, but the number and currency
          // are read either way.
          if (w.isShowing()) offered[0] = (InvoiceItem2) AddFacturaPanel.getItemsTm(form).data.get(0);
          offer[0] = AddFacturaPanel.getNumarIntern(form).getText() + " " + form.valutaSelectata;
          w.dispose();
        });
      } else if (w instanceof javax.swing.JDialog && "Alegeti".equals(((javax.swing.JDialog) w).getTitle())) {
        java.awt.EventQueue.invokeLater(SalesReportsDbTest.button(w, "<html><center>EUR " + name + "</center></html>")::doClick);
      } else if (w instanceof javax.swing.JDialog && !unnamed.SwingUtils.interactive) {
        java.awt.Component pane = ((javax.swing.JDialog) w).getContentPane().getComponent(0);
        // The nested invokeLater puts the yes behind events that were queued in the meantime.
        java.awt.EventQueue.invokeLater(() -> java.awt.EventQueue.invokeLater(() -> ((javax.swing.JOptionPane) pane).setValue(javax.swing.JOptionPane.YES_OPTION)));
      } else if (w instanceof javax.swing.JDialog) {
        w.dispose(); // "Ati Facturat ok" left unanswered
      }
    });
    try {
      unnamed.SwingUtils.interactive = false; // the currency and "Ati Facturat ok" asked
      SalesReportsDbTest.button(editor, "Oferta").doClick();
      // The first offered line must be the product with quantity 2.0; comparing a single string
      // shows both values if it fails.
      assertEquals(productId + " 2.0", offered[0].storeId + " " + offered[0].quantity);
      // its 15.00 + 2.85 VAT in RON at EUR's rate 5: net, VAT and total in EUR
      assertEquals("3.00 0.57 3.57", String.format(java.util.Locale.ROOT, "%.2f %.2f %.2f", offered[0].weight, offered[0].volume, offered[0].height));
      assertEquals(editor.order.id + " EUR " + name, offer[0]);
      assertEquals("6", ServerTestFixture.query("select status from orders where id = ?", editor.order.id));
      // Comanda Ferma, confirmed: the offer is the firm order (status 5) that Facturare reads
      SalesReportsDbTest.button(editor, "<html><center>Comanda<br>Ferma</center></html>").doClick();
      // From here on, option panes are no longer answered yes; the answering thread closes them
      // instead.
      unnamed.SwingUtils.interactive = true;
      // Facturare: the line selected (its quantity clicked) reaches the form priced in its subcategory's currency (the default one a new subcategory takes)
      offered[0] = null;
      editor.orderTm.getSale(0).enabled = true;
      SalesReportsDbTest.button(editor, "<html><center>Facturare</center></html>").doClick();
    } finally {
      // Stops the answering thread, so dialogs opened during Livrare are left to answerYes.
      answers.interrupt();
    }
    assertEquals(productId + " 2.0", offered[0].storeId + " " + offered[0].quantity);
    assertEquals("", said.toString()); // and no error logged on the way
    // Livrare of the line still selected, answered yes: the order shown again, its every line delivered, can be closed
    unnamed.SwingUtils.interactive = false;
    Thread yes = ServerTestFixture.answerYes();
    try {
      SalesReportsDbTest.button(editor, "<html><center>Livrare</center></html>").doClick();
    } finally {
      yes.interrupt();
      unnamed.SwingUtils.interactive = true;
    }
    assertTrue(editor.incasat.isEnabled());
  }

  /**
   * Depth-first search for a JComponent whose border is a TitledBorder with exactly this title.
   * Because && binds tighter than ||, a child matches either by its own border or by some
   * component inside it.
   */
  private static boolean shows(java.awt.Container c, String title) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof javax.swing.JComponent && ((javax.swing.JComponent) child).getBorder() instanceof javax.swing.border.TitledBorder
          && title.equals(((javax.swing.border.TitledBorder) ((javax.swing.JComponent) child).getBorder()).getTitle())
          || child instanceof java.awt.Container && shows((java.awt.Container) child, title)) {
        return true;
      }
    }
    return false;
  }
}
