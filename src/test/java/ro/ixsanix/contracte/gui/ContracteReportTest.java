/*
 * Drives the contracts list screen against the fixture's database and checks the rows and files it
 * produces. connect starts the fixture, wires the shared singletons and commits a country and a
 * county that both tests reuse. Each test inserts its own rows, and discard rolls them back
 * afterwards. Screens are opened by reflection and worked by clicking buttons found by their text
 * through allOf and click. Windows the clicks open are handled by whenShown, whose watcher must be
 * started before the click, since the test reads the database as soon as that click returns.
 */
package ro.ixsanix.contracte.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.ContractBillableItem;
import ro.ixsanix.contracte.ContractStatus;
import ro.ixsanix.contracte.TipContract;
import ro.ixsanix.contracte.db.ContracteDao;
import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.ixsanix.print.AbstractPrinter;
import unnamed.AppConfig;
import unnamed.AppLauncher2;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.ContractEditPanel;
import unnamed.ContractService;
import unnamed.DocumentFormPanel;
import unnamed.DatabaseManager;
import unnamed.InterfaceStrings;
import unnamed.InvoiceDialog;
import unnamed.InvoiceLogic;
import unnamed.LabelField;
import unnamed.NotaLine;
import unnamed.NirManager;
import unnamed.OrderManager;
import unnamed.PriceManager;
import unnamed.PrinterConfig;
import unnamed.ProductCatalog;
import unnamed.ProductRowHelper;
import unnamed.BonLine;
import unnamed.ReportPrinter;
import unnamed.AppUser;
import unnamed.ServerTestFixture;

/**
 * Contracts on the contracts list (ContracteReport, opened by name). "Contract nou" opens the
 * contract editor; the saved contract is filled into its template (ContractNou and Client data
 * sources), printed and stored with a number from the contracts register. Billing: a contract is
 * listed, and "Factureaza contracte afisate" opens the invoice for its client with one
 * line per month due from the first invoicing date up to the month under way (the contract's product, quantity and price
 * with VAT); issuing it stores the invoice.
 */
public class ContracteReportTest {

  /**
   * One JDBC connection, the one DatabaseManager wraps. Rows inserted through it and through
   * ClientiDao therefore share a transaction, and DatabaseManager.rollback discards them together.
   */
  private static Connection connection;
  /**
   * Ids of the country and county rows inserted once in connect. Because they are committed there,
   * the rollback after each test keeps them, and every client the tests create can point at them.
   */
  private static int country;
  private static int county;

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("contracte");
    // An administrator is set as the current user before any screen is built, so the screens run
    // with that user.
    AdministrationPanel.currentUser = new AppUser(1, "Admin", "", "", 1, "", "", true);
    // joined as AppLauncher2.initialize joins them
    OrderManager orders = OrderManager.getInstance();
    StockLogic stocks = StockLogic.getInstance();
    PriceManager.getInstance().stockLogic = orders;
    stocks.orderManager = orders;
    stocks.orderDao = orders;
    stocks.stockDao = orders;
    NirManager.getInstance().changeLog = orders;
    InvoiceLogic.getInstance().stockManager = new ProductRowHelper(ProductCatalog.getInstance(), orders);
    InvoiceLogic.getInstance().documentNumbering = orders;
    // Reaches the raw JDBC connection so the test can run plain SQL in the same transaction the
    // screens use.
    connection = DatabaseManager.getInstance().getConnection().connection;
    country = insert("insert into tari (idtara, nume, status) values ('RO', 'Romania', 1)");
    county = insert("insert into judete (code, nume) values ('SB', 'Sibiu')");
    // Only this commit outlives the per-test rollback, so the country and county stay for every
    // test in the class.
    DatabaseManager.getInstance().commit();
  }

  @After
  public void discard() throws Exception {
    // Undoes everything each test inserted and did not commit, so tests do not see each other's
    // clients, products or contracts.
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void monthlyContractIsBilledForEachMonthDue() throws Exception {
    // A nanoTime tag makes each run's names unique, so filters and lookups by name match only this
    // run's rows even when older data remains.
    String tag = "t" + System.nanoTime();
    // The invoicing series is set only when none is configured, so an existing series is kept. The
    // new one is "C" followed by up to five digits.
    if (AppConfig.getInstance().getString("facturareSerii", null) == null) {
      AppConfig.getInstance().saveConfigSafe("facturareSerii", "C" + (System.nanoTime() % 100000));
    }
    // The 19% VAT row, reached through the subcategory, is what turns the item's price of 100.0
    // into 119.0 per unit on the invoice.
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Servicii " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Abonamente', " + category + ", " + tva + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Mentenanta " + tag + "', " + subcategory + ", 1)");
    ProductCatalog.getInstance().addEntry(productId, 100.0); // as OrderManager does for a new product
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    // The company is inserted first, and its id is then given to insertClient. The fiscal code
    // carries up to eight random digits, so it differs from run to run.
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Zeta " + tag,
        "RO" + (System.nanoTime() % 100000000L), "", "Str. Noua 5", "Sibiu", "", "", country, "", "", "", "", "", "", "", 0.0, -1, "", 30,
        0.0, "", "", "", "", "", new Timestamp(System.currentTimeMillis()), "", county)), -1);
    // Set because the client was inserted directly through ClientiDao, bypassing ClientManager.
    ClientManager.getInstance().juridiceDirty = true;
    // The single billable item: price 100.0 without VAT and quantity 2, for the product just made.
    ContractBillableItem item = new ContractBillableItem();
    item.setProductId(productId);
    item.setPrice(100.0);
    item.setQty(2.0);
    Vector<ContractBillableItem> items = new Vector<ContractBillableItem>();
    items.add(item);
    // first invoicing 65 days back: two past months and the month under way are due
    Timestamp first = new Timestamp(System.currentTimeMillis() - 65L * 24 * 3600 * 1000);
    // The contract is inserted directly, with its billable items serialized by
    // ContracteDao.billableItemsToJson and cast to PostgreSQL json by ?::json. The invoice line
    // format carries the #{contract} and #{period} placeholders.
    PreparedStatement st = connection.prepareStatement("insert into contracte (contract_type, id_client, starts_at, expires_at,"
        + " first_invoice, renew_days, template, tip_numar, numar_contract, contract_status, invoice_line2_format, billable_items,"
        + " contract_details, nr_puncte_lucru) values (3, ?, ?, ?, ?, 60, '', 1, '7 / 01.01.2026', 3, 'Cf. ctr. #{contract} ; #{period}', ?::json, '', 1)");
    st.setInt(1, clientId);
    st.setTimestamp(2, first);
    // The contract expires 365 days after its first invoicing date.
    st.setTimestamp(3, new Timestamp(first.getTime() + 365L * 24 * 3600 * 1000));
    st.setTimestamp(4, first);
    st.setString(5, ContracteDao.billableItemsToJson(items));
    st.execute();

    // The list is created by name, which needs a public no-argument constructor. doStuff builds
    // the screen and loadReport fills list.data.
    ContracteReport list = (ContracteReport) Class.forName("ro.ixsanix.contracte.gui.ContracteReport").newInstance();
    list.doStuff();
    list.loadReport();
    Contract contract = null;
    // Keeps the last contract of the new client. If none is listed, contract stays null and the
    // next assertion fails with a NullPointerException.
    for (Object o : list.data) {
      if (((Contract) o).getIdClient() == clientId) {
        contract = (Contract) o;
      }
    }
    // Confirms the contract was read back with its billable item resolved to the product through
    // its current line.
    assertEquals("Mentenanta " + tag, contract.getCurrentLine().getProduct().getName());

    // only this contract on screen (the database may hold others)
    final int id = clientId;
    // Removes every other contract from the table model, so the "afisate" (shown) billing covers
    // this contract alone.
    ContracteReport.getTableModel(list).data.removeIf(c -> ((Contract) c).getIdClient() != id);
    // The watcher is started before the click. Once the invoice dialog shows, it presses the print
    // button of each AddFacturaPanel inside, then closes the dialog.
    whenShown(InvoiceDialog.class, w -> {
      for (Component c : allOf(w)) {
        if (c instanceof AddFacturaPanel) {
          AddFacturaPanel.getPrintFacturaButton((AddFacturaPanel) c).doClick();
        }
      }
      w.dispose();
    });
    click(list, "Factureaza contracte afisate");

    // Gives one row per invoice of the client: its total and the number of its lines.
    ResultSet rs = connection.createStatement().executeQuery("select f.total_general, count(i.id) from facturi_emise f"
        + " join facturi_emise_items i on i.id_factura = f.id where f.id_client = " + clientId + " group by f.id");
    // An invoice must exist. Worked example: 3 due months, each a line of 2 × 100.0 at 19% VAT,
    // give 3 × 2 × 119.0 = 714.00 in total and 3 lines.
    assertTrue(rs.next());
    assertEquals(3 * 2 * 119.0, rs.getDouble(1), 0.01);
    assertEquals(3, rs.getInt(2));
    // Cancels the contract through the service so later runs do not bill it again.
    ContractService.getInstance().cancelContract(contract);
  }

  /** Runs the step on the event thread once a window holding the given kind of panel shows. */
  private static void whenShown(Class<?> panelType, java.util.function.Consumer<Window> step) {
    // Polls on its own thread at most 300 times, 100 ms apart (about 30 seconds). If no matching
    // window shows in that time, the step never runs.
    Thread t = new Thread(() -> {
      for (int i = 0; i < 300; i++) {
        for (Window w : Window.getWindows()) {
          // A window matches when it is of the given type itself or holds one at any depth.
          if (w.isShowing() && (panelType.isInstance(w) || allOf(w).stream().anyMatch(panelType::isInstance))) {
            try {
              // The step runs on the event thread, and the watcher waits until it finishes.
              SwingUtilities.invokeAndWait(() -> {
                try {
                  step.accept(w);
                } catch (RuntimeException e) {
                  w.dispose(); // a failed step must not leave the modal window open
                  throw e;
                }
              });
            } catch (Exception e) {
              // Any failure, including the rethrown one, ends the watcher thread with a
              // RuntimeException. It is not passed to the test thread.
              throw new RuntimeException(e);
            }
            // Returns after the first matching window, so the step runs once.
            return;
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          // An interrupt stops the polling quietly.
          return;
        }
      }
    });
    // A daemon thread, so a watcher still waiting when the tests end does not keep the JVM alive.
    t.setDaemon(true);
    t.start();
  }

  /**
   * Presses the first JButton, in depth-first order, whose text equals the given text exactly. If
   * there is none, nothing happens.
   */
  private static void click(Container c, String text) {
    for (Component b : allOf(c)) {
      if (b instanceof JButton && text.equals(((JButton) b).getText())) {
        ((JButton) b).doClick();
        return;
      }
    }
  }

  @Test
  public void contractMadeOnTheEditorIsPrintedFromItsTemplateAndStored() throws Exception {
    String tag = "t" + System.nanoTime();
    // the printer the contracts print on (the seeded invoices item's)
    int item = ServerTestFixture.printerItem("printer_items_facturi");
    // A printer configuration of type InvoicesPrinter, keyed by that item id, is added to
    // ReportPrinter, so the contract's print reaches printFactura below.
    PrinterConfig printer = new PrinterConfig();
    InvoicesPrinter invoicesPrinter = new InvoicesPrinter();
    printer.printerType = invoicesPrinter;
    printer.groupIds.put(Integer.valueOf(item), new Object());
    ReportPrinter.getInstance().printers.add(printer);
    // our own company (the supplier) and the client
    connection.createStatement().execute("insert into keys (label) select 'pers_juridice_groups_societatiproprii'"
        + " where not exists (select 1 from keys where label = 'pers_juridice_groups_societatiproprii')");
    connection.createStatement().execute("insert into pers_juridice_groups (id_key, status) select id, 1 from keys"
        + " where label = 'pers_juridice_groups_societatiproprii' and not exists (select 1 from pers_juridice_groups g where g.id_key = keys.id)");
    // Picks the lowest id among the own-companies groups, in case several exist.
    ResultSet g = connection.createStatement().executeQuery("select g.id from pers_juridice_groups g join keys on g.id_key = keys.id"
        + " where keys.label = 'pers_juridice_groups_societatiproprii' order by g.id limit 1");
    g.next();
    int ownGroup = g.getInt(1);
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    int own = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Furnizor " + tag, "RO1" + (System.nanoTime() % 1000000L),
        "", "", "Cluj", "", "", country, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "", new Timestamp(System.currentTimeMillis()), "", county)), -1);
    // Putting the supplier in that group makes it one of our own companies for the contract
    // template.
    insert("insert into clients_groups (id_client, id_group) values (" + own + ", " + ownGroup + ")");
    String name = "Iota " + tag;
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, name, "RO2" + (System.nanoTime() % 1000000L),
        "", "", "Oradea", "", "", country, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "", new Timestamp(System.currentTimeMillis()), "", county)), -1);
    insert("insert into clients_groups (id_client, id_group) values (" + clientId + ", 2)");
    // Tells the printer which client's contracts to count when printFactura is called.
    invoicesPrinter.client = clientId;
    ClientManager.getInstance().juridiceDirty = true;
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Servicii " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Abonamente', " + category + ", " + tva + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Suport " + tag + "', " + subcategory + ", 1)");
    // The tag doubles as the product's barcode.
    insert("insert into products_barcodes (id_product, barcode) values (" + productId + ", '" + tag + "')");
    ProductCatalog.getInstance().addEntry(productId, 100.0); // as OrderManager does for a new product
    // A RON currency is added only when the table is empty. The printed line expects prices in
    // RON.
    connection.createStatement().execute("insert into valute (nume, implicita, curs) select 'RON', 1, 1"
        + " where not exists (select 1 from valute)");

    ContracteReport list = (ContracteReport) Class.forName("ro.ixsanix.contracte.gui.ContracteReport").newInstance();
    list.doStuff();
    // The editor's work runs inside the watcher, because "Contract nou" below opens it.
    whenShown(ContractEditPanel.class, w -> {
      Vector<Component> all = allOf(w);
      Vector<AutoCompleteComboBox> combos = new Vector<AutoCompleteComboBox>();
      // Collects the auto-complete combos in depth-first order: the first is taken as the client
      // box and the second as the product box. A plain combo whose first item is a TipContract is
      // set to monthly invoicing.
      for (Component c : all) {
        if (c instanceof AutoCompleteComboBox) {
          combos.add((AutoCompleteComboBox) c);
        } else if (c instanceof JComboBox && ((JComboBox) c).getItemAt(0) instanceof TipContract) {
          ((JComboBox) c).setSelectedItem(TipContract.FACTURARE_LUNARA);
        }
      }
      // The tagged name filters each list down to the new client or product, so index 0 is that
      // row.
      combos.get(0).applyFilter(name);
      combos.get(0).setSelectedIndex(0);
      combos.get(1).applyFilter("Suport " + tag);
      combos.get(1).setSelectedIndex(0);
      // The text fields beside the product combo, in layout order: the first gets quantity 3 and
      // the second price 40. They are printed as "3.00 x … x 40.00 RON".
      Container products = combos.get(1).getParent();
      Vector<JTextField> fields = new Vector<JTextField>();
      for (Component c : products.getComponents()) {
        if (c instanceof JTextField) {
          fields.add((JTextField) c);
        }
      }
      fields.get(0).setText("3");
      fields.get(1).setText("40");
      click(products, InterfaceStrings.adauga);
      // A second watcher, started before saving, presses "Tipareste" on the document form that
      // opens for the contract's template.
      whenShown(DocumentFormPanel.class, form -> click(form, "Tipareste"));
      click(w, InterfaceStrings.salveaza);
      w.dispose(); // closed by a save; one that failed must not leave the editor open
    });
    // When this click returns, the assertions read what the editor saved.
    click(list, "Contract nou");

    ResultSet rs = connection.createStatement().executeQuery("select numar_contract, contract_type, contract_status, billable_items::text"
        + " from contracte where id_client = " + clientId);
    assertTrue(rs.next());
    String number = rs.getString(1);
    // The register number must be digits, " / ", then a date written dd.mm.yyyy.
    assertTrue(number, number.matches("\\d+ / \\d\\d\\.\\d\\d\\.\\d{4}"));
    assertEquals(TipContract.FACTURARE_LUNARA.getCode(), rs.getInt(2));
    assertEquals(ContractStatus.WARM.getCode(), rs.getInt(3));
    // The billable items were stored as JSON that holds the product's id.
    assertTrue(rs.getString(4).contains("\"productId\":" + productId));
    // Reads the text of the file handed to printFactura. If nothing was printed, printed is null
    // and this fails.
    String content = ServerTestFixture.documentText(new java.io.File(invoicesPrinter.printed));
    // The template must carry the number just stored, the client's name, and the item line with
    // quantity 3 and price 40.
    assertTrue(content, content.contains("Contract nr. " + number + "<") && content.contains("Client: " + name + "<")
        && content.contains("3.00 x Suport " + tag + " x 40.00 RON"));
    // A value of -1 would mean printFactura never ran. A value of 0 means the client had no stored
    // contract at the moment of printing.
    assertEquals(0, invoicesPrinter.savedWhenPrinted); // saved once printed
  }

  /** The invoices printer: keeps the name of the file it was given and how many contracts its client had then. */
  static final class InvoicesPrinter extends AbstractPrinter {
    /**
     * Name of the file last given to printFactura, or null if nothing has been printed.
     */
    String printed;
    int client;
    /**
     * Starts at -1, so the check can tell "never printed" from a count of 0.
     */
    int savedWhenPrinted = -1;
    /**
     * Records the file and counts the client's contracts through the test's connection, seeing the
     * same transaction as the screens.
     */
    public void printFactura(String fileName, int copies) {
      printed = fileName;
      try {
        ResultSet rs = connection.createStatement().executeQuery("select count(*) from contracte where id_client = " + client);
        rs.next();
        savedWhenPrinted = rs.getInt(1);
      } catch (java.sql.SQLException e) {
        throw new RuntimeException(e);
      }
    }
    /**
     * Every other kind of output is a no-op, and printBon returns null, so other print requests
     * from the screens are dropped.
     */
    public boolean isPdfPrinter() { return false; }
    public void printPdf(String fileName, int copies) { }
    public void printBonLivrare(Vector<BonLine> l, String c, String a, String d, double t) { }
    public String printBon(Vector<BonLine> l, String t, boolean r, String u, String tb, String d, int n, String f, String c,
        boolean fi, String p, String no, String e) { return null; }
    public void printText(Vector lines, boolean cut) { }
    public void print2ColumnText(Vector lines, boolean cut) { }
    public void printNota(Vector<NotaLine> l, String a, String b, String c, String d, String e, boolean f, String g, Vector h,
        String i, int j, String k, String m, String n, String o, String p, String q, String r) { }
    public void printPVCustodie(String fileName, int copies) { }
    public void printBarcodeLabel(Map<LabelField, String> values, int copies) { }
    public void printBarcodeLot(Map<Object, String> values, int copies) { }
  }

  /**
   * Lists every component under the container depth-first, each parent before its children. The
   * container itself is not included.
   */
  private static Vector<Component> allOf(Container c) {
    Vector<Component> all = new Vector<Component>();
    for (Component child : c.getComponents()) {
      all.add(child);
      if (child instanceof Container) {
        all.addAll(allOf((Container) child));
      }
    }
    return all;
  }
}
