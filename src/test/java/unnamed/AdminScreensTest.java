package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.query;
import static unnamed.ServerTestFixture.update;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ro.ixsanix.restaurant.gui.ModPrepararePanel;
import ro.ixsanix.restaurant.gui.ModificationsPanel;
import ro.ixsanix.restaurant.gui.OrdineServirePanel;
import ro.ixsanix.restaurant.gui.admin.multiserver.StoreServerStandIn;
import ro.ixsanix.stocks.gui.StockInput;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.ixsanix.utils.plati.TipPlataPanel;
import ro.ixsanix.utils.tva.TvaPanel;
import ro.ixsanix.utils.users.gui.UsersPanel;
import ro.ixsanix.utils.valute.ValutePanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * The administration screens open as the main window opens a screen (its class by name, then
 * doStuff): AdminPanel, EasySellAdminPanel, EasySellModificationsPanel and AddProductiePanel, each
 * with its tabs, whose lists show what the database holds (a user, a payment type, a product made
 * here); a change saved through AdminPanel, ModificationsPanel (a VAT rate, a preparation mode) and FoodLiteModificationsPanel;
 * ActiuniPanel's product import and Platphorma 9 export, their dialogs answered, and its "Export cantar" menu, whose Bizerba,
 * Datecs DT15 and Digi entries write the products ticked Export cantar with their prices to the seeded file and say where. The titlebar module
 * titles the main window from the settings. The shops' settings screens save a VAT rate made in their forms.
 */
public class AdminScreensTest {

  private static File exportDir;
  /** The store server that the multi-server screen's setting names. */
  private static StoreServerStandIn store;

  @BeforeClass
  public static void connect() throws Exception {
    exportDir = Files.createTempDirectory("conta").toFile();
    store = new StoreServerStandIn(0);
    ServerTestFixture.start("admin", "entityName=Bistro Admin", "appTitle=Casa Admin", "contaExportDir=" + exportDir, "noOfPdas=2", // (Pda's columns)
        "multiServerInstallClientIps=127.0.0.1:" + store.port());
  }

  private final StringBuilder cleanup = new StringBuilder();
  /** Removals with their ? values, run after the test. */
  private final java.util.List<ServerTestFixture.Steps> removals = new java.util.ArrayList<ServerTestFixture.Steps>();

  private int insert(String table, String sql) throws Exception {
    int id = ServerTestFixture.insert("insert into " + table + " " + sql);
    cleanup.append("delete from ").append(table).append(" where id = ").append(id).append(";");
    return id;
  }

  @After
  public void removeData() throws Exception {
    DatabaseManager.getInstance().getConnection().connection.createStatement().execute(cleanup.toString());
    for (ServerTestFixture.Steps removal : removals) {
      removal.run();
    }
    DatabaseManager.getInstance().commit();
  }

  /** The screen ro.ixsanix.restaurant.gui.NAME as the main window opens it (AuthService.addPanels). */
  private static Component open(final String name) throws Exception {
    final JTabbedPane tabs = new JTabbedPane();
    SwingUtilities.invokeAndWait(() -> UserService.getInstance().addPanels(tabs,
        Collections.singleton(new ScreenEntry("ro.ixsanix.restaurant.gui." + name, -1, name)), null, UserService.getInstance(), 1));
    return tabs.getComponentAt(0);
  }

  /** The first component of the class under c. */
  private static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The text field that follows the label in its row; the label's text found anywhere under c. */
  private static JTextComponent field(Component c, String label) {
    if (c instanceof Container) {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        if (children[i] instanceof JLabel && label.equals(((JLabel) children[i]).getText())) {
          return (JTextComponent) children[i + 1];
        }
        JTextComponent found = field(children[i], label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Clicks the first button under c with the text, on the event thread. */
  private static void click(Component c, String text) throws Exception {
    SwingUtilities.invokeAndWait(SalesReportsDbTest.button((Container) c, text)::doClick);
  }

  /**
   * Clicks the button under c as a user does, with the dialogs shown, and answers the dialogs it
   * opens in turn: a file chooser with the given file (or files), a message or question with its first button
   * (OK, Yes), after typing the given text into its field. Gives the messages it answered.
   */
  public static String clickAnswering(Component c, String text, Object... answers) throws Exception {
    final StringBuilder messages = new StringBuilder();
    SwingUtils.interactive = false;
    try {
      final AbstractButton clicked = SalesReportsDbTest.button((Container) c, text);
      final CountDownLatch done = new CountDownLatch(1);
      SwingUtilities.invokeLater(() -> {
        clicked.doClick();
        done.countDown();
      });
      for (final Object answer : answers) {
        Window dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
          Thread.sleep(50);
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && (find(w, JFileChooser.class) != null || find(w, JOptionPane.class) != null)) {
              dialog = w;
            }
          }
        }
        assertTrue("no dialog for " + answer, dialog != null);
        final Window shown = dialog;
        SwingUtilities.invokeAndWait(() -> {
          JFileChooser chooser = find(shown, JFileChooser.class);
          if (chooser != null && answer instanceof File[]) {
            chooser.setSelectedFiles((File[]) answer);
            chooser.approveSelection();
          } else if (chooser != null) {
            chooser.setSelectedFile((File) answer);
            chooser.approveSelection();
          } else {
            messages.append(find(shown, JOptionPane.class).getMessage());
            if (answer instanceof String) {
              find(shown, JTextField.class).setText((String) answer);
            }
            find(find(shown, JOptionPane.class), JButton.class).doClick();
          }
        });
        for (int i = 0; i < 200 && shown.isShowing(); i++) {
          Thread.sleep(50);
        }
      }
      assertTrue(text + " still running", done.await(30, TimeUnit.SECONDS));
    } finally {
      SwingUtils.interactive = true;
    }
    return messages.toString();
  }

  /** The user of the login on the users screen's list, null when not listed. */
  private static UserGroup listed(UsersPanel users, String login) {
    UserGroup found = null;
    for (Object row : UsersPanel.getUsersTable(users).data) {
      found = login.equals(((UserGroup) row).displayName) ? (UserGroup) row : found;
    }
    return found;
  }

  /** The product's price, once current: it is dated in its band of the current second (OrderManager.adjustDate), current within a second. */
  private static String currentPrice(int product) throws Exception {
    String price = null;
    for (int i = 0; i < 20 && price == null; i++) {
      Thread.sleep(100);
      price = query("select pret_ from default_price_for_products where id_product = ?", product);
    }
    return price;
  }

  @Test
  public void actionsScreenImportsProductsAndExportsForPlatphorma() throws Exception {
    String tag = "x" + System.nanoTime();
    int code = (int) (System.nanoTime() % 900000000L) + 100000;
    File catalog = new File(exportDir, tag + ".xml");
    Files.write(catalog.toPath(), ("<catalog><sectie label=\"Bar " + tag + "\" cod=\"" + code + "\">"
        + "<categorie label=\"Ceaiuri\" cod=\"" + code + "\" color=\"0\" ordine=\"1\" pretKg=\"false\" idTva=\"1\">"
        + "<produs label=\"Ceai " + tag + "\" cod=\"" + code + "\" codBare=\"\" pret=\"8.5\" short_label=\"Ceai\" sectie_label=\"Bar\"/>"
        + "</categorie></sectie></catalog>").getBytes("UTF-8"));
    ServerTestFixture.joinOrders();
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import produse (XML)", catalog);
    String product = query("select id from products where label = ?", "Ceai " + tag);
    assertTrue("imported", product != null);
    removals.add(() -> update("delete from generic_attributes_values_products where referred_id = (select sync_uuid from products where label = ?)",
        "Ceai " + tag));
    removals.add(() -> update("delete from products where label = ?", "Ceai " + tag));
    removals.add(() -> update("delete from subcategories where cod = ?", code));
    removals.add(() -> update("delete from categories where label = ?", "Bar " + tag));
    assertEquals("8.5", currentPrice(Integer.valueOf(product)));
    // imported again, the category of that code is updated, not made a second time
    clickAnswering(actions, "Import produse (XML)", catalog);
    assertEquals("1", query("select count(*) from subcategories where cod = ?", code));

    // a supplier's invoice of 2001-03-02 received into one warehouse at two VAT rates: 10 at 10.00 at 19%, 10 at 5.00 at 9%
    ro.ixsanix.clienti.db.ClientiDao clients = new ro.ixsanix.clienti.db.ClientiDao(DatabaseManager.getInstance().getConnection());
    int company = clients.insertPersJuridica(new ro.ixsanix.clienti.ClientPersJuridica(-1, -1, "Furnizor " + tag, "RO" + code, "", "", "Arad", "",
        "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "", new java.sql.Timestamp(System.currentTimeMillis()), "", 1));
    int supplier = clients.insertClient(company, -1);
    removals.add(() -> update("delete from clienti where id = ?", supplier));
    removals.add(() -> update("delete from persoane_juridice where id = ?", company));
    int warehouse = insert("magazii", "(label, status) values ('Depozit " + tag + "', 1)");
    int invoice = insert("facturi", "(dateadd, id_furnizor, serie_factura, status) values ('2001-03-02 12:00', " + supplier + ", 'F" + tag + "', 1)");
    insert("niruri", "(id_factura, nr_nir) values (" + invoice + ", '7')");
    for (String rateAndPrice : new String[] {"0.19, 10", "0.09, 5"}) {
      int rate = insert("tva", "(casa_marcat, cota) values ('A', " + rateAndPrice.split(", ")[0] + ")");
      int line = insert("factura_entries", "(id_factura, id_tva, ppuc_nou, cantitate_2) values (" + invoice + ", " + rate + ", " + rateAndPrice.split(", ")[1] + ", 10)");
      insert("nir_entries", "(id_factura_entry, id_magazie, ppuvtva_nou) values (" + line + ", " + warehouse + ", 0)");
    }
    DatabaseManager.getInstance().commit(); // the export reads on its own connection

    clickAnswering(actions, "Export Platphorma 9", null, "2001-03-01 00:00", "2001-03-04 00:00", null);
    // a receipts file for each day of the range typed, and the month's consumption
    assertEquals("[BC0301.TXT, NIR010301.TXT, NIR020301.TXT, NIR030301.TXT]", new TreeSet<String>(Arrays.asList(exportDir.list((d, n) -> n.endsWith(".TXT")))).toString());
    // the invoice's receipts line for each rate: that rate's net value and its VAT
    Set<String> values = new TreeSet<String>();
    for (String line : FileHelper.readFile(new File(exportDir, "NIR020301.TXT").getPath()).split("\n")) {
      if (line.startsWith(invoice + "\t")) {
        values.add(line.split("\t")[7] + " " + line.split("\t")[8]);
      }
    }
    assertEquals(new TreeSet<String>(Arrays.asList(AppUtils.formatFixed(100.0) + " " + AppUtils.formatFixed(19.0),
        AppUtils.formatFixed(50.0) + " " + AppUtils.formatFixed(4.5))), values);
  }

  @Test
  public void actionsScreenExportsTheProductsTickedExportCantarToTheScale() throws Exception {
    String tag = "c" + System.nanoTime();
    String scaleCode = String.valueOf(1000 + System.nanoTime() % 9000); // a short barcode is the product's code on the scale
    int product = ServerTestFixture.insert("insert into products (label, short_label, status, export_cantar) values (?, ?, 1, 1)", "Branza " + tag,
        "Branza " + tag);
    ProductCatalog.getInstance().addBarcode(product, scaleCode);
    ServerTestFixture.joinOrders();
    PriceManager.getInstance().updatePrice(OrderManager.getInstance().catalog.getCachedProduct(product), PriceManager.createPriceValues(14.5, "DEFAULT"));
    ServerTestFixture.awaitPrice(product); // the export reads it dated now (OrderManager.priceFor)
    removals.add(() -> update("delete from generic_attributes_values_products where referred_id = (select sync_uuid from products where id = ?)", product));
    removals.add(() -> update("delete from products_barcodes where id_product = ?", product));
    removals.add(() -> update("delete from products where id = ?", product));
    DatabaseManager.getInstance().commit();
    assertEquals("14.5", currentPrice(product));
    final Component actions = open("ActiuniPanel");
    final JFrame frame = new JFrame(); // on the display, where the button's menu pops up
    SwingUtilities.invokeAndWait(() -> {
      frame.add(actions);
      frame.pack();
      frame.setVisible(true);
    });
    SwingUtils.interactive = false;
    final StringBuilder said = new StringBuilder(); // the messages answered
    Thread answers = ServerTestFixture.answerYes(said);
    final File file = new File("cantar.txt").getAbsoluteFile(); // the seeded cantarExportFile, in the program's folder
    removals.add(file::delete);
    String[] scales = {"Bizerba", "Datecs DT15", "Digi"};
    String[] written = new String[3];
    try {
      final AbstractButton button = SalesReportsDbTest.button((Container) actions, "Export cantar");
      for (int i = 0; i < 3; i++) {
        SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1,
            false)));
        SwingUtilities.invokeAndWait(SalesReportsDbTest.button(frame, scales[i])::doClick);
        written[i] = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
      }
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      frame.dispose();
    }
    // the product's scale code, its name in the scale's 20 characters (cantardigicharsperline, seeded), its price in bani
    assertTrue(written[0], written[0].contains(scaleCode + ("Branza " + tag + "                    ").substring(0, 20) + "00014500001\r\n"));
    // Datecs DT15: its order on the scale, the code, the price in bani and the name; the message says where the file is
    assertTrue(written[1], written[1].contains("\",\"" + scaleCode + "\",\"1450\",\"Branza " + tag + "\","));
    assertTrue(said.toString(), said.toString().contains("Datele au fost salvate la " + file));
    // Digi: after the item code, before each name line, the font size (cantardigifontsize, seeded): one byte in two hex digits
    assertTrue(written[2], !written[2].contains("null") && written[2].contains("0" + scaleCode + "0000000" + "01"));
  }

  /** A data file made for an import, from src/test/resources/actiuni. */
  private static File data(String name) throws Exception {
    return new File(AdminScreensTest.class.getResource("/actiuni/" + name).toURI());
  }

  /** The row's id, added with the steps when the query finds none; removed after the test when added, with a removal. */
  private int made(String query, Object key, ServerTestFixture.Steps add, String removal) throws Exception {
    if (query(query, key) == null) {
      add.run();
      DatabaseManager.getInstance().commit();
      if (removal != null) {
        removals.add(() -> update(removal, key));
      }
    }
    return Integer.parseInt(query(query, key));
  }

  /**
   * What the Ciel, Magister and transfer files name: the warehouses "Magazie Actiuni" and "Bar Actiuni", the VAT rate 0.19,
   * and the goods "Cafea boabe Actiuni" (barcode 5940003000015, a stock in buc) in a category of their own, made once and
   * kept for these tests; joined as AppLauncher2.initialize joins the stock classes.
   */
  private int goods() throws Exception {
    ServerTestFixture.joinOrders();
    ro.ixsanix.stocks.StockLogic logic = ro.ixsanix.stocks.StockLogic.getInstance();
    NirManager nir = NirManager.getInstance();
    nir.codeResolver = UnitsManager.getInstance();
    logic.orderManager = OrderManager.getInstance();
    logic.orderDao = OrderManager.getInstance();
    logic.stockDao = OrderManager.getInstance();
    nir.changeLog = OrderManager.getInstance();
    nir.priceCalculator = OrderManager.getInstance();
    nir.itemRepository = OrderManager.getInstance();
    nir.productRowHelper = new ProductRowHelper(ProductCatalog.getInstance(), OrderManager.getInstance());
    InvoiceLogic.getInstance().documentNumbering = OrderManager.getInstance();
    for (String w : new String[] {"Magazie Actiuni", "Bar Actiuni"}) {
      made("select id from magazii where label = ?", w, () -> logic.addWarehouse(w, "301", "371", "4428", "378", true), null);
    }
    int vat = made("select id from tva where cota = ?", 0.19, () -> ServerTestFixture.insert("insert into tva (casa_marcat, cota) values ('A', 0.19)"), null);
    if (UnitsManager.getInstance().findByName("buc") == null) {
      UnitsManager.getInstance().saveUnit("buc");
    }
    int unit = UnitsManager.getInstance().findByName("buc").code;
    return made("select id_stock from produse_finite where id_product = (select id_product from products_barcodes where barcode = ?)", "5940003000015", () -> {
      int section = ProductCatalog.getInstance().tryAddSection("Sectie Actiuni", "", "");
      int category = ProductCatalog.getInstance().addCategory(section, "Cafea Actiuni", 0, "", vat, false, 0);
      int stock = logic.addStock("Cafea boabe Actiuni", unit, 0, 0, true);
      java.util.Vector<String> barcodes = new java.util.Vector<String>(Collections.singleton("5940003000015"));
      logic.addProduct("Cafea boabe Actiuni", stock, category, 790001, false, false, null, "", barcodes, new DoubleValues(12));
    }, null);
  }

  @Test
  public void actionsScreenImportsCielSalesInvoicesAndGoodsReceived() throws Exception {
    int stock = goods();
    ServerTestFixture.client("Client Actiuni SRL", "Iasi", "0232000000");
    ServerTestFixture.client("Furnizor Actiuni SRL", "Iasi", "0232000001");
    int agent = insert("users", "(name, login, status, virtual, cod_unic) values ('Agent Actiuni', 'agact', 1, 0, 'AG-ACT')");
    DatabaseManager.getInstance().commit(); // the import runs on the event thread, on its own connection
    removals.add(() -> update("delete from facturi_emise_items where id_factura in (select id from facturi_emise where id_agent = ?)", agent));
    removals.add(() -> update("delete from facturi_emise where id_agent = ?", agent));
    removals.add(() -> update("delete from factura_entries where id_factura in (select id from facturi where serie_factura = '2001')"));
    removals.add(() -> update("delete from niruri where id_factura in (select id from facturi where serie_factura = '2001')"));
    removals.add(() -> update("delete from facturi where serie_factura = '2001'"));
    removals.add(() -> update("delete from persoane_juridice where no_crypt_value(nume, crypt, ?) in ('Client Actiuni SRL', 'Furnizor Actiuni SRL')",
        AppLauncher2.masterKeyValue));
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import facturi vanzare Ciel", null, data("facturi_ciel_borderou.txt"), data("facturi_ciel_tranzactii.txt"), null);
    // the validated invoice 1001, with its line of the transactions file; 1002 is cancelled
    String invoice = query("select id from facturi_emise where numar = '1001' and id_agent = ?", agent);
    assertTrue("invoice 1001", invoice != null);
    assertEquals("10", query("select quantity from facturi_emise_items where id_factura = ?", Integer.valueOf(invoice)));
    assertEquals(null, query("select id from facturi_emise where numar = '1002' and id_agent = ?", agent));
    // a borderou line cut short stops the import, and the import says it failed
    File cut = File.createTempFile("borderou", ".txt");
    cut.deleteOnExit();
    Files.write(cut.toPath(), "1003|05/03\n".getBytes());
    String said = clickAnswering(actions, "Import facturi vanzare Ciel", null, cut, data("facturi_ciel_tranzactii.txt"), null);
    assertTrue(said, said.endsWith("Import esuat"));

    clickAnswering(actions, "Import intrari marfa Ciel (NIR)", null, data("intrari_ciel_borderou.txt"), data("intrari_ciel_tranzactii.txt"), null);
    // a NIR for the goods received on invoice 2001: 10 at 5.00 (value 50)
    assertEquals("10", query("select cantitate_2 from factura_entries where id_ingredient = ? order by id desc", stock));
  }

  @Test
  public void actionsScreenImportsCielTransfersAndMagisterSuppliers() throws Exception {
    int stock = goods();
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import transferuri Ciel (Excel)", null, data("transferuri_ciel.xls"), null);
    // the document's 4 of the goods, from Magazie Actiuni to Bar Actiuni on 07.03.2024
    String transfer = query("select id from stock_transfer where id_sursa = (select id from magazii where label = 'Magazie Actiuni')"
        + " and id_dest = (select id from magazii where label = 'Bar Actiuni') and time_transfer::date = '2024-03-07'");
    assertTrue("transfer", transfer != null);
    removals.add(() -> update("delete from transfer_items where id_transfer = ?", Integer.valueOf(transfer)));
    removals.add(() -> update("delete from stock_transfer where id = ?", Integer.valueOf(transfer)));
    assertEquals("4", query("select quantity from transfer_items where id_transfer = ? and id_stock = ?", Integer.valueOf(transfer), stock));
    // a document whose sheet ends with its last item, with no Total row after it, is saved too
    File open = File.createTempFile("transfer", ".xls");
    open.deleteOnExit();
    jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(open);
    jxl.write.WritableSheet sheet = book.createSheet("Sheet1", 0);
    String[][] cells = {{"1", "2", "Document nr. 8"}, {"1", "11", "Magazie Actiuni"}, {"2", "3", "08.03.2024"}, {"2", "11", "Bar Actiuni"},
        {"3", "1", "Cod"}, {"3", "7", "Cantitate"}, {"4", "1", "0"}, {"4", "7", "2"}, {"5", "1", "5940003000015"}, {"5", "7", "3"}};
    for (String[] cell : cells) {
      sheet.addCell(new jxl.write.Label(Integer.parseInt(cell[1]), Integer.parseInt(cell[0]), cell[2]));
    }
    book.write();
    book.close();
    clickAnswering(actions, "Import transferuri Ciel (Excel)", null, open, null);
    String last = query("select id from stock_transfer where id_sursa = (select id from magazii where label = 'Magazie Actiuni')"
        + " and id_dest = (select id from magazii where label = 'Bar Actiuni') and time_transfer::date = '2024-03-08'");
    assertTrue("transfer without a Total row", last != null);
    removals.add(() -> update("delete from transfer_items where id_transfer = ?", Integer.valueOf(last)));
    removals.add(() -> update("delete from stock_transfer where id = ?", Integer.valueOf(last)));
    assertEquals("3", query("select quantity from transfer_items where id_transfer = ? and id_stock = ?", Integer.valueOf(last), stock));
    // a file that is not a spreadsheet imports nothing, and the import says it failed
    String said = clickAnswering(actions, "Import transferuri Ciel (Excel)", null, data("clienti_ciel.txt"), null);
    assertTrue(said, said.endsWith("Import esuat"));

    String magister = "(select id_factura from factura_entries where ingredient_name in ('Ceai Magister Actiuni', 'Miere Magister Actiuni'))";
    removals.add(() -> update("delete from niruri where id_factura in " + magister));
    removals.add(() -> update("delete from facturi where id in " + magister));
    removals.add(() -> update("delete from factura_entries where ingredient_name in ('Ceai Magister Actiuni', 'Miere Magister Actiuni')"));
    removals.add(() -> update("delete from stocks where label in ('Ceai Magister Actiuni', 'Miere Magister Actiuni')"));
    removals.add(() -> update("delete from persoane_juridice where no_crypt_value(nume, crypt, ?) like '%Furnizor Magister SRL'", AppLauncher2.masterKeyValue));
    clickAnswering(actions, "Import furnizori Magister (Excel)", null, data("furnizori_magister.xls"));
    // a NIR for each supplier's lines, their goods made as stocks
    assertEquals("10", query("select cantitate_2 from factura_entries where ingredient_name = 'Ceai Magister Actiuni' order by id desc"));
    assertEquals("2", query("select cantitate_2 from factura_entries where ingredient_name = 'Miere Magister Actiuni' order by id desc"));
  }

  @Test
  public void actionsScreenImportsCielClientsAndCompaniesFromCsv() throws Exception {
    removals.add(() -> update("delete from clienti where idPersJuridica in (select id from persoane_juridice where no_crypt_value(cui, crypt, ?) in ('RO7654321', 'RO1234567'))",
        AppLauncher2.masterKeyValue));
    removals.add(() -> update("delete from persoane_juridice where no_crypt_value(cui, crypt, ?) in ('RO7654321', 'RO1234567')", AppLauncher2.masterKeyValue));
    removals.add(() -> update("delete from persoane_fizice where no_crypt_value(nume, crypt, ?) in ('Vasile Actiuni', 'Ionescu')", AppLauncher2.masterKeyValue));
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import clienti Ciel", null, data("clienti_ciel.txt"), null);
    // the line with a fiscal code is a company, with its contact person; the one without, a person
    ClientManager clients = ClientManager.getInstance();
    assertEquals("Brutaria Actiuni SRL", clients.searchPersJuridice("RO7654321").get(0).toString());
    assertTrue("person", clients.findPersFizica("Vasile Actiuni") != null);

    clickAnswering(actions, "Import persoane juridice (CSV)", data("persoane_juridice.csv"), null);
    assertEquals("Lactate Actiuni SRL", clients.searchPersJuridice("RO1234567").get(0).toString());
  }

  @Test
  public void actionsScreenImportsCielAndWinMentorArticles() throws Exception {
    goods();
    int section = ProductCatalog.getInstance().tryAddSection("Sectie Actiuni", "", "");
    // WinMentor's lines name their category by its code
    made("select id from subcategories where cod = ?", 790201, () -> ProductCatalog.getInstance().insertCategory(section, "Cafea WinMentor", 0, 790201, 790201, "", 1, false),
        "delete from subcategories where cod = ?");
    for (String label : new String[] {"Apa plata Actiuni 0.5L", "Suc portocale Actiuni", "Cafea macinata Actiuni", "Zahar plic Actiuni"}) {
      removals.add(() -> update("delete from products_barcodes where id_product in (select id from products where label = ?)", label));
      removals.add(() -> update("delete from produse_finite where id_product in (select id from products where label = ?)", label));
      removals.add(() -> update("delete from products where label = ?", label));
      removals.add(() -> update("delete from stocks where label = ?", label));
    }
    removals.add(() -> update("delete from subcategories where label = ?", "BAUTURI-ACT"));
    removals.add(() -> update("delete from conta_export_mapping where cod_extern like ?", "WM-ACT-%"));
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import articole Ciel", null, data("articole_ciel.txt"), null);
    // each article a product with its Ciel code as barcode and its price, both in the one category BAUTURI-ACT
    assertEquals("Apa plata Actiuni 0.5L", ProductCatalog.getInstance().getProductByName("5940001000017").getName());
    assertEquals("Suc portocale Actiuni", ProductCatalog.getInstance().getProductByName("5940001000024").getName());
    assertEquals("1", query("select count(*) from subcategories where label = ?", "BAUTURI-ACT"));

    clickAnswering(actions, "Import articole WinMentor", null, data("articole_winmentor.txt"), null);
    // each article mapped by its WinMentor code to the product made for it, in the category coded 790201
    assertEquals("Cafea macinata Actiuni", query("select p.label from conta_export_mapping m join products p on p.id = m.id_product where m.cod_extern = 'WM-ACT-01'"));
    assertEquals("790201", query("select s.cod from products p join subcategories s on s.id = p.id_subcategory where p.label = 'Zahar plic Actiuni'"));
  }

  @Test
  public void actionsScreenImportsRecipesAndProductsWithRecipes() throws Exception {
    goods();
    for (String unit : new String[] {"buc", "kg"}) {
      if (UnitsManager.getInstance().findByName(unit) == null) {
        UnitsManager.getInstance().saveUnit(unit);
      }
    }
    int section = ProductCatalog.getInstance().tryAddSection("Sectie Actiuni", "", "");
    int category = ProductCatalog.getInstance().addCategory(section, "Paine Actiuni", 0, "", 1, false, 0);
    removals.add(() -> update("delete from subcategories where label in ('Paine Actiuni', 'RETETE-ACT')"));
    // the bread 790101 that retete.csv names, a recipe as the product screen makes one
    OrderManager.getInstance().persistOrder(category, "Paine Actiuni", new DoubleValues(), new java.util.Vector(), 790101, "Paine Actiuni",
        "Paine Actiuni", "", "", "", false, true, false, new java.util.Vector(), null, "790101", new java.util.Vector<String>());
    DatabaseManager.getInstance().commit();
    for (String label : new String[] {"Paine Actiuni", "Pizza Actiuni"}) {
      removals.add(() -> update("delete from recipes where id_parent in (select r.id from produse_reteta r join products p on p.id = r.id_product where p.label = ?)", label));
      removals.add(() -> update("delete from produse_reteta where id_product in (select id from products where label = ?)", label));
      removals.add(() -> update("delete from products where label = ?", label));
    }
    removals.add(() -> update("delete from stocks where label in ('Faina Actiuni', 'Drojdie Actiuni', 'Faina pizza Actiuni', 'Ou pizza Actiuni')"));
    String ingredients = "select string_agg(s.label || ' ' || r.quantity, ', ' order by s.label) from recipes r join stocks s on s.id = r.id_stock"
        + " join produse_reteta pr on pr.id = r.id_parent join products p on p.id = pr.id_product where p.label = ?";
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import retete (CSV)", data("retete.csv"), null);
    assertEquals("Drojdie Actiuni 0.01, Faina Actiuni 0.25", query(ingredients, "Paine Actiuni"));

    clickAnswering(actions, "Import produse si retete (Excel)", data("produse_retete.xls"), null);
    // the recipe Pizza Actiuni in the category RETETE-ACT: 250 GR are 0.25 kg
    assertEquals("Faina pizza Actiuni 0.25, Ou pizza Actiuni 2", query(ingredients, "Pizza Actiuni"));
    assertEquals("RETETE-ACT", query("select s.label from products p join subcategories s on s.id = p.id_subcategory where p.label = 'Pizza Actiuni'"));
  }

  /**
   * Export UiPath and Export WinMentor write their files for the month typed (ll.aaaa) and say where: the month's paid sale (2 x
   * 5.00, its fiscal receipt printed), the invoice issued (2 x 14.28) and the price change.
   */
  @Test
  public void actionsScreenExportsForUiPathAndWinMentor() throws Exception {
    int stock = goods();
    ro.ixsanix.stocks.StockLogic.getInstance().setItemType(stock, ro.ixsanix.stocks.StockLogic.typeIdByName("Marfa")); // as the stock's form saves it
    int product = Integer.parseInt(query("select id_product from produse_finite where id_stock = ?", stock));
    java.sql.Timestamp day = java.sql.Timestamp.valueOf("2001-03-15 12:00:00");
    int table = insert("tables", "(label, id_locatie, status, virtuala) values ('Masa Actiuni', " + insert("locations", "(name, status, tip) values ('Sala Actiuni', 1, 1)") + ", 1, 0)");
    Order2 sale = SalesReportsDbTest.paidOrder(table, insert("users", "(name, login, status, virtual) values ('Ospatar Actiuni', 'osact', 1, 0)"),
        OrderManager.getInstance().catalog.getCachedProduct(product), 2, day, ro.ixsanix.utils.TIP_ORDER.VANZARE,
        insert("tip_plata", "(name, status, is_default, document_de_plata) values ('Numerar Actiuni', 1, 0, 1)"));
    OrderManager.getInstance().setFiscal(sale, true);
    for (String lines : new String[] {"sales", "rest_incasari", "documente"}) {
      removals.add(() -> update("delete from " + lines + " where id_order = ?", sale.id));
    }
    removals.add(() -> update("delete from orders where id = ?", sale.id));
    int client = ServerTestFixture.client("Client Export Actiuni SRL", "Iasi", "0232000002", ServerTestFixture.fiscalCode());
    removals.add(() -> update("delete from persoane_juridice where no_crypt_value(nume, crypt, ?) = 'Client Export Actiuni SRL'", AppLauncher2.masterKeyValue));
    int invoice = insert("facturi_emise", "(id_client, serie_factura, numar, valoare, total_tva, total_general, status_factura, status, plata, dateadd, scadenta)"
        + " values (" + client + ", 'EXA', '31', 24.0, 4.56, 28.56, 3, 1, 0, '2001-03-16 10:00', '2001-03-31')");
    insert("documente", "(id_factura_emisa, fiscal, nume) values (" + invoice + ", 1, 'Factura EXA31')");
    insert("facturi_emise_items", "(id_factura, id_product, quantity, sell_price, sell_price_fara_tva, valoare_tva) values (" + invoice + ", " + product + ", 2, 14.28, 12, 4.56)");
    PriceManager.getInstance().updatePriceOnDate(stock, PriceManager.createPriceValues(14, "DEFAULT"), day, false);
    String changes = "(select id from generic_attributes_values_products where dateadded < '2002-01-01')";
    removals.add(() -> update("delete from documente where id_modif_pret in (select id from modificari_pret_new where referred_price_change_uuid in " + changes + ")"));
    removals.add(() -> update("delete from modificari_pret_new where referred_price_change_uuid in " + changes));
    removals.add(() -> update("delete from generic_attributes_values_products where id in " + changes));
    DatabaseManager.getInstance().commit();
    Component actions = open("ActiuniPanel");
    // its questions, the month, SAGA's clients file (none chosen) and the closing message
    clickAnswering(actions, "Export UiPath", null, "03.2001", null, null);
    File uipath = uipathFolder();
    // the day's receipts without a fiscal code as one document, then the invoice: account, article, unit, VAT %, quantity, value
    String entries = new String(Files.readAllBytes(new File(uipath, "import_facturi_iesire_entries.csv").toPath()), "UTF-8");
    assertTrue(entries, entries.matches("(?s).*;CAFEA BOABE ACTIUNI;buc;19;2.000;10.00.*;CAFEA BOABE ACTIUNI;buc;19;2.000;28.56.*"));
    assertTrue(new File(uipath, "clienti" + File.separator + "toti.csv").exists());
    String said = clickAnswering(actions, "Export WinMentor", null, "03.2001", null);
    File winMentor = new File(FileHelper.getDataDir(""), "export_conta_2001_03");
    assertTrue(said, said.contains("Datele au fost salvate la " + winMentor.getAbsolutePath()));
    assertTrue(new File(winMentor, "partner.txt").exists() && new File(winMentor, "facturi_01-03-2001__31-03-2001.txt").exists());
    // the price change is read (its stock movement not made yet, as no document processing ran: it is named among the errors)
    assertTrue(new String(Files.readAllBytes(new File(winMentor, "modificaripret_01-03-2001__31-03-2001.txt").toPath())).contains("TipDocument=MODIFICARE PRET"));
    String errors = new String(Files.readAllBytes(new File(winMentor, "erori.txt").toPath()));
    assertTrue(errors, errors.contains("Modificari Pret") && errors.contains("\"Cafea boabe Actiuni\""));
  }

  /** The folder Export UiPath writes into today. */
  private static File uipathFolder() {
    return new File(FileHelper.getAppDir() + File.separator + AppConfig3.getInstance().exportFolder + File.separator + "uipath",
        DateFormats3.folderDateFormat.format(new java.util.Date()));
  }

  /** Export UiPath with the sales grouped (groupOutgoingEntries, seeded 0): an invoiced product of a section named "Bar_Sus" keeps its line. */
  @Test
  public void actionsScreenExportsForUiPathGroupedSalesOfASectionWithAnUnderscore() throws Exception {
    int stock = goods();
    ro.ixsanix.stocks.StockLogic.getInstance().setItemType(stock, ro.ixsanix.stocks.StockLogic.typeIdByName("Marfa"));
    String tag = "g" + System.nanoTime();
    int section = ProductCatalog.getInstance().tryAddSection("Bar_Sus " + tag, "", "");
    int category = ProductCatalog.getInstance().addCategory(section, "Ceai " + tag, 0, "", Integer.parseInt(query("select id from tva where cota = 0.19")), false, 0);
    int product = ro.ixsanix.stocks.StockLogic.getInstance().addProduct("Ceai " + tag, stock, category, (int) (System.nanoTime() % 900000) + 100000, false, false, null, "", new java.util.Vector(), new DoubleValues(12));
    removals.add(() -> update("delete from produse_finite where id_product = ?", product));
    removals.add(() -> update("delete from products where id = ?", product));
    removals.add(() -> update("delete from subcategories where id = ?", category));
    removals.add(() -> update("delete from categories where id = ?", section));
    int client = ServerTestFixture.client("Client Grupat Actiuni SRL", "Iasi", "0232000003", ServerTestFixture.fiscalCode());
    removals.add(() -> update("delete from persoane_juridice where no_crypt_value(nume, crypt, ?) = 'Client Grupat Actiuni SRL'", AppLauncher2.masterKeyValue));
    int invoice = insert("facturi_emise", "(id_client, serie_factura, numar, valoare, total_tva, total_general, status_factura, status, plata, dateadd, scadenta)"
        + " values (" + client + ", 'EXG', '32', 24.0, 4.56, 28.56, 3, 1, 0, '2001-05-16 10:00', '2001-05-31')");
    insert("documente", "(id_factura_emisa, fiscal, nume) values (" + invoice + ", 1, 'Factura EXG32')");
    insert("facturi_emise_items", "(id_factura, id_product, quantity, sell_price, sell_price_fara_tva, valoare_tva) values (" + invoice + ", " + product + ", 2, 14.28, 12, 4.56)");
    DatabaseManager.getInstance().commit();
    AppConfig3.getInstance().groupOutgoingEntries = true;
    try {
      clickAnswering(open("ActiuniPanel"), "Export UiPath", null, "05.2001", null, null);
    } finally {
      AppConfig3.getInstance().groupOutgoingEntries = false;
    }
    String entries = new String(Files.readAllBytes(new File(uipathFolder(), "import_facturi_iesire_entries.csv").toPath()), "UTF-8");
    // the section's sales at 19%: article, unit, VAT %, quantity, value
    assertTrue(entries, entries.contains(";Vanzari BF Bar_Sus " + tag + " - TVA 19% - Marfa;buc;19;1;28.56"));
  }

  /**
   * Export UiPath with the goods received grouped (groupIncomingEntries, seeded 0): a NIR imported from XML (its invoice saved
   * without a type) into a warehouse named "Depozit_Sus" keeps its line.
   */
  @Test
  public void actionsScreenExportsForUiPathGroupedGoodsReceivedInAWarehouseWithAnUnderscore() throws Exception {
    int stock = goods();
    ro.ixsanix.stocks.StockLogic.getInstance().setItemType(stock, ro.ixsanix.stocks.StockLogic.typeIdByName("Marfa"));
    String tag = "d" + System.nanoTime();
    int warehouse = ro.ixsanix.stocks.StockLogic.getInstance().addWarehouse("Depozit_Sus " + tag, "301", "371", "4428", "378", true);
    int supplier = ServerTestFixture.client("Furnizor Grupat Actiuni SRL", "Iasi", "0232000004", ServerTestFixture.fiscalCode());
    DatabaseManager.getInstance().commit();
    removals.add(() -> update("delete from magazii where id = ?", warehouse));
    removals.add(() -> update("delete from persoane_juridice where no_crypt_value(nume, crypt, ?) = 'Furnizor Grupat Actiuni SRL'", AppLauncher2.masterKeyValue));
    removals.add(() -> update("delete from factura_entries where id_factura in (select id from facturi where serie_factura = 'UX-ACT')"));
    removals.add(() -> update("delete from niruri where id_factura in (select id from facturi where serie_factura = 'UX-ACT')"));
    removals.add(() -> update("delete from facturi where serie_factura = 'UX-ACT'"));
    File nir = new File(exportDir, "nir-grupat.xml");
    Files.write(nir.toPath(), ("<document><factura serie=\"UX-ACT\" nr_nir=\"1\" data=\"2001_06_08_10_00_00\" id_furnizor=\"" + supplier + "\" auto=\"\""
        + " total=\"50.0\" total_tva=\"9.5\" total_general=\"59.5\" id_tva=\"1\"><stock idStock=\"" + stock + "\" idMagazie=\"" + warehouse + "\""
        + " cant=\"5\" pretAcz=\"10\" pretVz=\"15\"/></factura></document>").getBytes("UTF-8"));
    assertTrue(NirManager.getInstance().importNir(nir.getPath()));
    AppConfig3.getInstance().groupIncomingEntries = true;
    try {
      clickAnswering(open("ActiuniPanel"), "Export UiPath", null, "06.2001", null, null);
    } finally {
      AppConfig3.getInstance().groupIncomingEntries = false;
    }
    String entries = new String(Files.readAllBytes(new File(uipathFolder(), "import_facturi_intrare_entries.csv").toPath()), "UTF-8");
    // the warehouse's goods at the stock's VAT rate: article, unit, VAT %, quantity, value without VAT
    assertTrue(entries, entries.matches("(?s).*;Marfa-Depozit_Sus " + tag + " TVA (\\d+)% ;buc;\\1;1;50\\.00;.*"));
  }

  /**
   * Prices (cod_intern|pret) and barcodes (cod_intern|cod_bare) from text files land on the product of that internal code; a
   * NIR's XML adds the NIR with its line.
   */
  @Test
  public void actionsScreenImportsPricesAndBarcodesFromTextAndANirFromXml() throws Exception {
    goods();
    int product = insert("products", "(label, short_label, cod, status) values ('Ceai text Actiuni', 'Ceai text', 790301, 1)");
    DatabaseManager.getInstance().commit(); // the imports run on the event thread, on its own connection
    Component actions = open("ActiuniPanel");
    clickAnswering(actions, "Import preturi (text)", null, data("preturi.txt"), null);
    assertEquals("12.5", currentPrice(product));
    clickAnswering(actions, "Import coduri de bare (text)", null, data("coduri_bare.txt"), null);
    assertEquals("5940003000305", query("select cod_bare from products where id = ?", product));

    int stock = ro.ixsanix.stocks.StockLogic.getInstance().addStock("Zahar NIR Actiuni", UnitsManager.getInstance().findByName("buc").code, 0, 0, true);
    DatabaseManager.getInstance().commit();
    removals.add(() -> update("delete from stocks where id = ?", stock));
    removals.add(() -> update("delete from factura_entries where id_factura in (select id from facturi where serie_factura = 'NX-ACT')"));
    removals.add(() -> update("delete from niruri where id_factura in (select id from facturi where serie_factura = 'NX-ACT')"));
    removals.add(() -> update("delete from facturi where serie_factura = 'NX-ACT'"));
    File nir = new File(exportDir, "nir.xml");
    Files.write(nir.toPath(), ("<document><factura serie=\"NX-ACT\" nr_nir=\"1\" data=\"2024_03_08_10_00_00\" id_furnizor=\"-1\" auto=\"\" total=\"50.0\""
        + " total_tva=\"9.5\" total_general=\"59.5\" id_tva=\"1\"><stock idStock=\"" + stock + "\" idMagazie=\""
        + query("select id from magazii where label = 'Magazie Actiuni'") + "\" cant=\"5\" pretAcz=\"10\" pretVz=\"15\"/></factura></document>").getBytes("UTF-8"));
    clickAnswering(actions, "Import NIR (XML)", null, nir, null);
    assertEquals("5", query("select cantitate_2 from factura_entries where id_ingredient = ? and id_factura in (select id from facturi where serie_factura = 'NX-ACT')", stock));
  }

  @Test
  public void changesSavedThroughTheSettingsScreens() throws Exception {
    String tag = "s" + System.nanoTime();
    int english = insert("languages", "(lang, lang_short) values ('Engleza " + tag + "', 'en')");
    DatabaseManager.getInstance().commit();
    UsersPanel users = find(open("AdminPanel"), UsersPanel.class);
    JComboBox languages = find(users, JComboBox.class); // "Limba"
    for (int i = 0; i < languages.getItemCount(); i++) {
      if (String.valueOf(languages.getItemAt(i)).equals("Engleza " + tag)) {
        languages.setSelectedIndex(i);
      }
    }
    field(users, "Nume").setText("Barman " + tag);
    field(users, InterfaceStrings.login).setText(tag);
    field(users, InterfaceStrings.parola).setText("pw");
    field(users, "Parola din nou").setText("pw");
    click(users, InterfaceStrings.salveaza);
    removals.add(() -> update("delete from users where login = ?", tag));
    assertEquals("Barman " + tag, query("select name from users where login = ?", tag));
    // Sterge on the user chosen with Modifica deactivates it and takes it off the list; on the logged-in user it is refused
    AdministrationPanel.currentUser = UserService.getInstance().authenticate("admin", "admin");
    // Modifica shows the user's language, so Salveaza with "Limba" untouched keeps it
    languages.setSelectedIndex(languages.getSelectedIndex() == 0 ? 1 : 0);
    UsersPanel.selectUser(users, listed(users, tag));
    click(users, InterfaceStrings.salveaza);
    assertEquals(String.valueOf(english), query("select id_language from users where login = ?", tag));
    UsersPanel.selectUser(users, listed(users, tag));
    click(users, InterfaceStrings.sterge);
    assertEquals("2", query("select status from users where login = ?", tag));
    assertEquals(null, listed(users, tag));
    UsersPanel.selectUser(users, listed(users, "admin"));
    assertEquals("Nu va puteti sterge propriul utilizator", clickAnswering(users, InterfaceStrings.sterge, (Object) null));

    ModificationsPanel settings = find(open("ModificationsPanel"), ModificationsPanel.class);
    TvaPanel tva = ModificationsPanel.getTvaSelector(settings);
    TvaPanel.getCotaText(tva).setText("11");
    TvaPanel.getCodText(tva).setText(tag);
    click(tva, InterfaceStrings.salveaza);
    removals.add(() -> update("delete from tva where casa_marcat = ?", tag));
    assertEquals("11", query("select cota from tva where casa_marcat = ?", tag));
    // a preparation mode added on its tab is one the order screen's Produs cell offers
    ModPrepararePanel modes = find(settings, ModPrepararePanel.class);
    find(modes.bottomPanel, JTextField.class).setText("Fara ceapa " + tag);
    click(modes, InterfaceStrings.adauga);
    removals.add(() -> update("delete from preparare where mod_preparare = ?", "Fara ceapa " + tag));
    assertTrue(OrderManager.getInstance().getPreparationModes().stream().anyMatch(m -> ("Fara ceapa " + tag).equals(((NumberLabelPair) m).label)));

    TipPlataPanel payments = find(open("FoodLiteModificationsPanel"), TipPlataPanel.class);
    TipPlataPanel.getMpText(payments).setText("Tichete " + tag);
    TipPlataPanel.getCodText(payments).setText("7");
    click(payments, InterfaceStrings.salveaza);
    removals.add(() -> update("delete from tip_plata where name = ?", "Tichete " + tag));
    assertEquals("7", query("select map_ecr from tip_plata where name = ?", "Tichete " + tag));
  }

  /** ModificationsPanel's "Ordine servire" tab adds a serving order to its list; its Valute tab adds a currency and deletes it. */
  @Test
  public void settingsScreenAddsAServingOrderAndAddsAndDeletesACurrency() throws Exception {
    String tag = "o" + System.nanoTime();
    ModificationsPanel settings = find(open("ModificationsPanel"), ModificationsPanel.class);
    OrdineServirePanel serving = find(settings, OrdineServirePanel.class);
    find(serving.bottomPanel, JTextField.class).setText("Desert la final " + tag);
    click(serving, InterfaceStrings.adauga);
    removals.add(() -> update("delete from servire where servire = ?", "Desert la final " + tag));
    assertTrue(shown(serving.table), shown(serving.table).contains("Desert la final " + tag));

    ValutePanel currencies = find(settings, ValutePanel.class);
    field(currencies, "Denumire").setText("EUR " + tag);
    field(currencies, "Curs").setText("4.97");
    click(currencies, InterfaceStrings.adauga);
    removals.add(() -> update("delete from valute where nume = ?", "EUR " + tag));
    assertEquals("4.97", query("select curs from valute where nume = ?", "EUR " + tag));
    java.util.Vector rows = ValutePanel.getTableModel(currencies).data;
    for (int row = 0; row < rows.size(); row++) {
      if (("EUR " + tag).equals(((Currency) rows.get(row)).name)) {
        ValutePanel.getTable(currencies).setRowSelectionInterval(row, row);
      }
    }
    clickAnswering(currencies, "Sterge", (Object) null);
    assertEquals(null, query("select id from valute where nume = ?", "EUR " + tag));
  }

  /**
   * Tipuri de plata (FoodLiteModificationsPanel): Salveaza on a listed type with Implicit ticked makes it the only default; a
   * new type with no register code is saved once its question is answered Yes; the default taken off warns that none is left;
   * Sterge, answered Yes, takes the type off the list.
   */
  @Test
  public void paymentTypesScreenAsksWarnsAndDeletes() throws Exception {
    String tag = "p" + System.nanoTime();
    insert("tip_plata", "(name, map_ecr, status, is_default) values ('Numerar " + tag + "', '1', 1, 0)");
    DatabaseManager.getInstance().commit();
    removals.add(() -> update("delete from tip_plata where name = ?", "Card " + tag));
    TipPlataPanel payments = find(open("FoodLiteModificationsPanel"), TipPlataPanel.class);
    SwingUtilities.invokeAndWait(() -> payments.populateFields(listed(payments, "Numerar " + tag)));
    TipPlataPanel.getImplicit(payments).setSelected(true);
    click(payments, InterfaceStrings.salveaza);
    assertEquals("Numerar " + tag, query("select string_agg(name, ',') from tip_plata where status = 1 and is_default = 1"));

    TipPlataPanel.getMpText(payments).setText("Card " + tag);
    assertTrue(clickAnswering(payments, InterfaceStrings.salveaza, (Object) null).startsWith("Cod Casa marcat necompletat!"));
    assertFalse(listed(payments, "Card " + tag).isDefault);

    SwingUtilities.invokeAndWait(() -> payments.populateFields(listed(payments, "Numerar " + tag)));
    TipPlataPanel.getImplicit(payments).setSelected(false);
    assertEquals("TREBUIE SA AVETI UN TIP DE PLATA SETAT CA IMPLICIT !!", clickAnswering(payments, InterfaceStrings.salveaza, (Object) null));

    SwingUtilities.invokeAndWait(() -> payments.populateFields(listed(payments, "Card " + tag)));
    assertEquals(InterfaceStrings.stergemTipulDePlata, clickAnswering(payments, InterfaceStrings.sterge, (Object) null));
    assertEquals(null, listed(payments, "Card " + tag));
  }

  /** The payment type of the name on the payment types screen's list, null when not listed. */
  private static PaymentType listed(TipPlataPanel payments, String name) {
    PaymentType found = null;
    for (Object row : TipPlataPanel.getTableModel(payments).data) {
      found = name.equals(((PaymentType) row).label) ? (PaymentType) row : found;
    }
    return found;
  }

  @Test
  public void titlebarModuleTitlesTheMainWindow() throws Exception {
    SwingUtils.mainFrame = new JFrame(); // as AppLauncher makes it
    ServerTestFixture.load("titlebar", null);
    String title = "Casa Admin      build " + SwingUtils.appBuild + " - Bistro Admin";
    for (int i = 0; i < 100 && !title.equals(SwingUtils.mainFrame.getTitle()); i++) {
      Thread.sleep(100);
    }
    assertEquals(title, SwingUtils.mainFrame.getTitle());
  }

  /** The tab titles and every table cell and combo item under the component, as text. */
  private static String shown(Component c) {
    StringBuilder sb = new StringBuilder();
    if (c instanceof JTabbedPane) {
      for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
        sb.append("[").append(((JTabbedPane) c).getTitleAt(i)).append("]");
      }
    } else if (c instanceof JTable) {
      JTable t = (JTable) c;
      for (int row = 0; row < t.getRowCount(); row++) {
        for (int col = 0; col < t.getColumnCount(); col++) {
          sb.append(t.getValueAt(row, col)).append('|');
        }
      }
    } else if (c instanceof JComboBox) {
      for (int i = 0; i < ((JComboBox) c).getItemCount(); i++) {
        sb.append(((JComboBox) c).getItemAt(i)).append('|');
      }
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        sb.append(shown(child));
      }
    }
    return sb.toString();
  }

  @Test
  public void adminScreensOpenWithTheirTabsLoaded() throws Exception {
    String tag = "a" + System.nanoTime();
    insert("users", "(name, login, status, virtual) values ('Casier " + tag + "', '" + tag + "', 1, 0)");
    insert("tip_plata", "(name, status, is_default, document_de_plata) values ('Card " + tag + "', 1, 0, 1)");
    // a product made in house (its recipe marked for production) is listed on the production screen
    int product = insert("products", "(label, status) values ('Paine " + tag + "', 1)");
    insert("produse_reteta", "(id_product, productie, status) values (" + product + ", 1, 1)");
    DatabaseManager.getInstance().commit();
    String[][] screens = {
        {"AdminPanel", "[Imprimante][Utilizatori][Configurare]", "Casier " + tag},
        {"EasySellAdminPanel", "[Configurare imprimanta][Utilizatori]", "Casier " + tag},
        {"EasySellModificationsPanel", "[Preturi][Categorii][Sectii][Tipuri de plata][TVA]", "Card " + tag},
        {"AddProductiePanel", "", "Paine " + tag}};
    for (final String[] s : screens) {
      // the seeded screens as the administrator's Administrare opens them
      String shown = shown(s[0].equals("AddProductiePanel") ? open(s[0]) : ServerTestFixture.administrare("ro.ixsanix.restaurant.gui." + s[0]));
      assertTrue(s[0] + ": " + shown.substring(0, Math.min(300, shown.length())), shown.startsWith(s[1]) && shown.contains(s[2]));
    }
  }

  /**
   * Servere magazine (MultiServerPanel, from the administrator's Administrare): Refresh reads the state of the store its setting
   * names, and its row's "Inchide comenzi deschise" closes the store's open orders.
   */
  @Test
  public void storeServersScreenReadsAStoreAndClosesItsOpenOrders() throws Exception {
    store.openOrder(12.5);
    final Component screen = ServerTestFixture.administrare("ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel");
    final JTable table = find(screen, JTable.class);
    click(screen, "Refresh");
    for (int i = 0; i < 100 && !"1 / 12.50".equals(table.getValueAt(0, 4)); i++) {
      Thread.sleep(50);
    }
    assertEquals("1 / 12.50", table.getValueAt(0, 4));
    final JFrame frame = new JFrame(); // on the display, where the row's menu pops up
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.add(screen);
        frame.pack();
        frame.setVisible(true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
      });
      JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      SwingUtilities.invokeAndWait(SalesReportsDbTest.button(menu, "Inchide comenzi deschise")::doClick);
    } finally {
      frame.dispose();
    }
    assertEquals(0, store.openOrders());
  }

  /** The class names of the screens (ModulePanel) under the component. */
  private static void screens(Component c, Set<String> into) {
    if (c instanceof ModulePanel) {
      into.add(c.getClass().getName());
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        screens(child, into);
      }
    }
  }

  /**
   * The administrator that schema.sql seeds opens each screen it seeds for him in his Administrare
   * window, which fits the screen.
   */
  @Test
  public void theSeededAdministratorOpensEverySeededScreen() throws Exception {
    Set<String> seeded = new TreeSet<String>();
    ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement().executeQuery("select g.classname from gui_panels g"
        + " join gui_permissions p on p.id_panel = g.id join users u on u.id = p.id_user where u.login = 'admin'");
    while (rs.next()) {
      seeded.add(rs.getString(1));
    }
    rs.close();
    OrderManager.getInstance().setAccessInterface(new ListenerRegistry()); // the cash kiosk's card reader, as a card reader module sets it
    AdministrationPanel.currentUser = UserService.getInstance().authenticate("admin", "admin");
    final AdministrationPanel window = new AdministrationPanel();
    SwingUtilities.invokeAndWait(window::doStuff);
    Set<String> opened = new TreeSet<String>();
    screens(window, opened);
    assertFalse("no screen seeded", seeded.isEmpty());
    seeded.removeAll(opened);
    assertTrue("not opened: " + seeded, seeded.isEmpty());
    Rectangle shown = new BaseDialog(window).getBounds(); // as AddressPicker.showAdministrationPanel shows it
    assertTrue(shown.toString(), new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()).contains(shown));
  }

  /** The shops' settings screens each save a VAT rate written in their VAT tab's form. */
  @Test
  public void shopSettingsScreensSaveAVatRate() throws Exception {
    String[] screens = {"ShopModificationsPanel", "ShopLiteModificationsPanel", "ShopBronzeModificationsPanel"};
    for (int n = 0; n < screens.length; n++) {
      TvaPanel vat = find(open("shop." + screens[n]), TvaPanel.class);
      String code = "V" + System.nanoTime() % 100000000;
      TvaPanel.getCotaText(vat).setText("7." + n);
      TvaPanel.getCodText(vat).setText(code);
      click(vat, InterfaceStrings.salveaza);
      String rate = query("select cota from tva where casa_marcat = ?", code);
      assertTrue(screens[n], rate != null);
      removals.add(() -> update("delete from tva where casa_marcat = ?", code));
      assertEquals(screens[n], 7 + n / 10.0, Double.parseDouble(rate), 0.001);
    }
  }

  /** Shop Lite's stocks list (Modificari Shop Lite): a stock's Modifica, on its row's menu, opens it in Produse. */
  @Test
  public void shopLiteStocksListOpensAStockInProduse() throws Exception {
    String label = "Faina " + System.nanoTime();
    int stock = insert("stocks", "(label, status, id_unit, descarca_stoc) values ('" + label + "', 1, 1, 1)");
    int warehouse = insert("magazii", "(label) values ('" + label + "')");
    insert("fisa_magazie", "(id_stock, id_magazie, intrata, iesita, comanda_type, val_intrata_pa, val_iesita_pa, val_intrata_pv, val_iesita_pv)"
        + " values (" + stock + ", " + warehouse + ", 2, 0, 0, 0, 0, 0, 0)");
    DatabaseManager.getInstance().commit();
    final JTabbedPane tabs = find(open("shop.ShopLiteModificationsPanel"), JTabbedPane.class);
    final StockViewPanel list = (StockViewPanel) tabs.getComponentAt(tabs.indexOfTab("Raport stocuri"));
    list.loadReport();
    final JTable table = StockViewPanel.getGridTable(list);
    final Rectangle cell = table.getCellRect(StockViewPanel.findRowByIngredientId(list, stock), 0, true);
    final JFrame frame = new JFrame(); // on the display, where the row's menu pops up
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.add(tabs);
        tabs.setSelectedComponent(list);
        frame.pack();
        frame.setVisible(true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, cell.x + 1, cell.y + 1, 1, true, MouseEvent.BUTTON3));
      });
      JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
      SwingUtilities.invokeAndWait(SalesReportsDbTest.button(menu, InterfaceStrings.modifica)::doClick);
    } finally {
      frame.dispose();
    }
    assertEquals("Produse", tabs.getTitleAt(tabs.getSelectedIndex()));
    assertEquals(label, StockInput.getProdus((StockInput) tabs.getSelectedComponent()).getText());
  }
}
