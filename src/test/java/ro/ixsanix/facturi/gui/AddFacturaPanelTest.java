package ro.ixsanix.facturi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.restaurant.logic.shoppingcartintegration.OnlineShopStandIn;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.ixsanix.xmllauncher.XmlLauncher;
import unnamed.AppConfig;
import unnamed.AppConfig3;
import unnamed.AuthService;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.InterfaceStrings;
import unnamed.DatabaseManager;
import unnamed.EInvoiceServiceStandIn;
import unnamed.IssuedInvoice;
import unnamed.InvoiceLogic;
import unnamed.InvoiceService;
import unnamed.NirManager;
import unnamed.OrderManager;
import unnamed.PriceManager;
import unnamed.ProductCatalog;
import unnamed.ProductRowHelper;
import unnamed.SalesReportsDbTest;
import unnamed.ServerTestFixture;
import unnamed.SwingUtils;
import unnamed.AppUser;

/**
 * Issuing an invoice for a client on the invoicing screen (FacturiPanel, opened by name): a
 * product line is added on the invoice form and "Tipareste factura" fills the invoice template
 * (conf/template_factura_openoffice.odt) and stores the invoice with its totals.
 */
public class AddFacturaPanelTest {

  private static Connection connection;
  private static String dir;

  @BeforeClass
  public static void connect() throws Exception {
    connection = ServerTestFixture.start("factura");
    dir = System.getProperty("user.dir");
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
  }

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void invoiceIsIssuedForAClientWithItsLineAndTotals() throws Exception {
    String tag = "t" + System.nanoTime();
    String series = "T" + (System.nanoTime() % 100000);
    AppConfig.getInstance().updateConfigValue("facturareSerii", series);
    if (!series.equals(AppConfig.getInstance().getString("facturareSerii", null))) {
      AppConfig.getInstance().saveConfigSafe("facturareSerii", series);
    }
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Marfa " + tag + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Diverse', " + category + ", " + tva + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Cablu " + tag + "', " + subcategory + ", 1)");
    insert("insert into products_barcodes (id_product, barcode) values (" + productId + ", '59" + (System.nanoTime() % 100000000000L) + "')");
    ProductCatalog.getInstance().addEntry(productId, 59.5); // as OrderManager does for a new product
    int country = insert("insert into tari (idtara, nume, status) values ('RO', 'Romania', 1)");
    int county = insert("insert into judete (code, nume) values ('BV', 'Brasov')");
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    String name = "Delta " + tag;
    String digits = String.valueOf(System.nanoTime() % 100000000L);
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, name, "RO" + digits,
        "J12/3/2020", "Str. Lunga 2", "Brasov", "", "", country, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "",
        new Timestamp(System.currentTimeMillis()), "", county)), -1);
    insert("insert into clients_groups (id_client, id_group) values (" + clientId + ", 2)");

    FacturiPanel screen = (FacturiPanel) Class.forName("ro.ixsanix.facturi.gui.FacturiPanel").newInstance();
    screen.doStuff();
    AddFacturaPanel form = FacturiPanel.getAddFacturaPanel(screen);
    AddFacturaPanel.getClientsCombo(form).applyFilter(name);
    AddFacturaPanel.getClientsCombo(form).setSelectedIndex(0);
    addLine(form, "Cablu " + tag, "2", "59.50");
    assertEquals("the line's value without VAT", "100.00", AddFacturaPanel.getItemsTm(form).getValueAt(0, 5));
    assertEquals("the line's VAT", "19.00", AddFacturaPanel.getItemsTm(form).getValueAt(0, 6));
    addLine(form, "Cablu " + tag, "1", "11.90");
    String number = AddFacturaPanel.getNumarIntern(form).getText();
    SwingUtils.interactive = false;
    Thread answers = ServerTestFixture.answerYes(); // "Generam factura XML", "Publicam factura la ANAF", and the service's answer
    try (EInvoiceServiceStandIn service = new EInvoiceServiceStandIn(0)) { // the efactura module's service, as its efactura_config.json names it
      InvoiceLogic.getInstance().efacturaConfig = new Gson().fromJson("{uploadUrl: 'http://127.0.0.1:" + service.getPort() + "/upload',"
          + " dateFormat: 'yyyy-MM-dd', requestProperties: {}}", EFacturaServiceConfiguration.class);
      AddFacturaPanel.getPrintFacturaButton(form).doClick();
      JsonObject party = service.received.get(0).getAsJsonObject("customer").getAsJsonObject("party");
      // a Romanian company not paying VAT: its country's code, and its CUI by its digits alone
      assertEquals("RO " + digits, party.getAsJsonObject("postalAddress").get("countryCode").getAsString() + " " + party.get("companyID").getAsString());
    } finally {
      InvoiceLogic.getInstance().efacturaConfig = null;
      answers.interrupt();
      SwingUtils.interactive = true;
    }

    ResultSet rs = connection.createStatement().executeQuery("select serie_factura, valoare, total_tva, total_general, status_factura"
        + " from facturi_emise where id_client = " + clientId);
    assertTrue(rs.next());
    assertEquals(series, rs.getString(1));
    assertEquals(110.0, rs.getDouble(2), 0.001);
    assertEquals(20.9, rs.getDouble(3), 0.001);
    assertEquals(130.9, rs.getDouble(4), 0.001);
    assertEquals(3, rs.getInt(5));
    rs = connection.createStatement().executeQuery("select sum(valoare_tva) from facturi_emise_items i join facturi_emise f on f.id = i.id_factura"
        + " where f.id_client = " + clientId);
    assertTrue(rs.next());
    assertEquals("the lines' VAT", 20.9, rs.getDouble(1), 0.001);
    // registered among the documents by the column the clients' ledger joins issued invoices on, and unpaid as it lists them
    rs = connection.createStatement().executeQuery("select count(*) from documente d join facturi_emise f on f.id = d.id_factura_emisa"
        + " where f.plata = 0 and f.id_client = " + clientId);
    assertTrue(rs.next());
    assertEquals("the invoice's document row", 1, rs.getInt(1));
    File[] printed = new File(dir, "tmp").listFiles((d, n) -> n.startsWith("factura_") && n.endsWith(".odt"));
    assertEquals(1, printed.length);
    // the shipped template, filled: the number, the client, both lines (quantity, value, VAT) and the totals
    String content = ServerTestFixture.documentText(printed[0]);
    for (String value : new String[] {"nr. " + number + " ", name, ">2.00<", ">100.00<", ">19.00<", ">1.00<", ">10.00<", ">1.90<",
        "110.00", "20.90", "130.90"}) {
      assertTrue(value + " in " + content, content.contains(value));
    }
  }

  /** With several own companies, the one chosen under "Societatea noastra" is the printed invoice's supplier. */
  @Test
  public void invoiceIsPrintedForTheOwnCompanyChosen() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    insert("insert into clients_groups (id_client, id_group) values (?, 5)", ServerTestFixture.client("Noi " + code, "Str. Noua 1", "0733"));
    insert("insert into clients_groups (id_client, id_group) values (?, 2)", ServerTestFixture.client("Beta " + code, "Str. Mica 1", "0722"));
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Marfa " + code + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Diverse', " + category + ", " + tva + ", 1)");
    ProductCatalog.getInstance().addEntry(insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", "Piulita " + code, subcategory), 1.19);
    String multiple = AppConfig.getInstance().getString("societatiMultipleEnabled", "0");
    AppConfig.getInstance().updateConfig("societatiMultipleEnabled", "1");
    try {
      FacturiPanel screen = (FacturiPanel) Class.forName("ro.ixsanix.facturi.gui.FacturiPanel").newInstance();
      screen.doStuff();
      AddFacturaPanel form = FacturiPanel.getAddFacturaPanel(screen);
      JComboBox own = AddFacturaPanel.getSocietatiCombo(form);
      for (int i = 0; i < own.getItemCount(); i++) {
        if (((ClientPersJuridica) own.getItemAt(i)).getCompanyName().equals("Noi " + code)) {
          own.setSelectedIndex(i);
        }
      }
      AddFacturaPanel.getClientsCombo(form).applyFilter("Beta " + code);
      AddFacturaPanel.getClientsCombo(form).setSelectedIndex(0);
      addLine(form, "Piulita " + code, "1", "1.19");
      AddFacturaPanel.getPrintFacturaButton(form).doClick();
    } finally {
      AppConfig.getInstance().updateConfig("societatiMultipleEnabled", multiple);
    }
    File[] printed = new File(dir, "tmp").listFiles((d, n) -> n.startsWith("factura_") && n.endsWith("_Beta_" + code + ".odt"));
    assertEquals(1, printed.length);
    String content = ServerTestFixture.documentText(printed[0]);
    printed[0].delete(); // the invoice test counts the printed invoices
    assertTrue(content, content.contains("Noi " + code));
  }

  /**
   * An invoice to a natural person added as Clienti > Persoane fizice adds him: printed with his name and address, and saved.
   * Named to run after invoiceIsIssuedForAClientWithItsLineAndTotals, whose new country a print read earlier would miss (AppConfigCountries reads them once).
   */
  @Test
  public void naturalPersonIsInvoicedWithHisNameAndAddress() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    int county = insert("insert into judete (code, nume) values ('BV', 'Brasov')");
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Popescu", "Ion" + code, "Str. Florilor " + code, 1, "Brasov", -1, -1, -1,
        "", "", "", "", "", "", "", "", new java.util.Date(), null, "2", new java.util.Date(), "", county);
    int tva = insert("insert into tva (cota, casa_marcat) values (0.09, 'B')");
    int category = insert("insert into categories (label, status) values ('Bucatarie " + code + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Ciorbe', " + category + ", " + tva + ", 1)");
    ProductCatalog.getInstance().addEntry(insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", "Burta " + code, subcategory), 14.5);
    AddFacturaPanel form = FacturiPanel.getAddFacturaPanel((FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel"));
    AddFacturaPanel.getClientsCombo(form).applyFilter("Popescu Ion" + code);
    AddFacturaPanel.getClientsCombo(form).setSelectedIndex(0);
    addLine(form, "Burta " + code, "2", "14.50");
    AddFacturaPanel.getPrintFacturaButton(form).doClick();

    assertEquals(29.0, Double.parseDouble(ServerTestFixture.query("select total_general from facturi_emise where id_client = ?", clientId)), 0.001);
    File[] printed = new File(dir, "tmp").listFiles((d, n) -> n.startsWith("factura_") && n.endsWith("_Ion" + code + "_Popescu.odt"));
    assertEquals(1, printed.length);
    String content = ServerTestFixture.documentText(printed[0]);
    printed[0].delete(); // the invoice test counts the printed invoices
    assertTrue(content, content.contains("Ion" + code + " Popescu") && content.contains("Str. Florilor " + code));
  }

  /**
   * Facturi EasySell (EasySellFacturiPanel, from the administrator's Administrare): an invoice printed on its Factura tab is listed
   * on Facturi emise; "Vizualizeaza factura" shows it on Factura, and Renunta goes back to the list. Named to run after
   * invoiceIsIssuedForAClientWithItsLineAndTotals, as naturalPersonIsInvoicedWithHisNameAndAddress is.
   */
  @Test
  public void easySellScreenListsAnInvoiceOpensItAndGoesBack() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    insert("insert into clients_groups (id_client, id_group) values (?, 2)", ServerTestFixture.client("Zeta " + code, "Str. Mica 1", "0722"));
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Marfa " + code + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Diverse', " + category + ", " + tva + ", 1)");
    ProductCatalog.getInstance().addEntry(insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", "Cui " + code, subcategory), 2.38);
    EasySellFacturiPanel screen = (EasySellFacturiPanel) ServerTestFixture.administrare(EasySellFacturiPanel.class.getName());
    AddFacturaPanel form = FacturiPanel.getAddFacturaPanel(screen);
    AddFacturaPanel.getClientsCombo(form).applyFilter("Zeta " + code);
    AddFacturaPanel.getClientsCombo(form).setSelectedIndex(0);
    addLine(form, "Cui " + code, "1", "2.38");
    AddFacturaPanel.getPrintFacturaButton(form).doClick();
    new File(dir, "tmp").listFiles((d, n) -> n.endsWith("_Zeta_" + code + ".odt"))[0].delete(); // the invoice test counts the printed invoices

    FacturiEmiseReport list = FacturiPanel.getFacturiEmisePanel(screen);
    list.refresh();
    IssuedInvoice listed = null;
    for (Object row : FacturiEmiseReport.getDataList(list)) {
      listed = ("Zeta " + code).equals(((IssuedInvoice) row).clientName) ? (IssuedInvoice) row : listed;
    }
    FacturiEmiseReport.getAction(list).onSelected(listed); // the row's "Vizualizeaza factura" (ViewInvoiceAction)
    assertEquals(form, FacturiPanel.getContent(screen).getSelectedComponent());
    assertEquals("2.38", AddFacturaPanel.getTotalFacturaCuTva(form).getText());
    SalesReportsDbTest.button(form, InterfaceStrings.renunta).doClick();
    assertEquals(list, FacturiPanel.getContent(screen).getSelectedComponent());
  }

  /**
   * "Tipareste factura + chitanta" on the screen as the program opens it, by the seeded user logged in
   * to Administrare: the invoice with its receipt is printed and saved, the receipt's number taken from
   * its series and its sum entered in the cash book through the default payment type.
   */
  @Test
  public void invoiceWithReceiptIsPrintedAndSavedForTheLoggedInUser() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    AppConfig3.getInstance().facturareSeriiChitante = "CHT=*";
    int clientId = ServerTestFixture.client("Gama " + code, "Str. Mica 1", "0722");
    insert("insert into clients_groups (id_client, id_group) values (?, 2)", clientId);
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Marfa " + code + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Diverse', " + category + ", " + tva + ", 1)");
    ProductCatalog.getInstance().addEntry(insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", "Saiba " + code, subcategory), 12.0);
    int payment = insert("insert into tip_plata (name, map_ecr, is_default, status) values ('Numerar', '1', 1, 1)");
    int account = insert("insert into tip_regcasa (id_key, cont, id_tip_plata) select id_key, cont, ? from tip_regcasa limit 1", payment);
    String receipt;
    AppUser before = AdministrationPanel.currentUser;
    AdministrationPanel.currentUser = AuthService.getInstance().authenticate("admin", "admin"); // the seeded user, as logged in to Administrare
    try {
      AddFacturaPanel form = FacturiPanel.getAddFacturaPanel((FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel"));
      AddFacturaPanel.getClientsCombo(form).applyFilter("Gama " + code);
      AddFacturaPanel.getClientsCombo(form).setSelectedIndex(0);
      addLine(form, "Saiba " + code, "1", "12.00");
      SalesReportsDbTest.button(form, "Tipareste factura + chitanta").doClick();

      assertEquals(12.0, Double.parseDouble(ServerTestFixture.query("select total_general from facturi_emise where id_client = ?", clientId)), 0.001);
      receipt = "CHT " + ServerTestFixture.query("select max(n.numar) from registre_numere n join registre_nomenclator r on r.id = n.id_registru"
          + " where r.uniquekey = 'CHT'");
      assertEquals(12.0, Double.parseDouble(ServerTestFixture.query("select incasare from regcasa where id_cont = ?", account)), 0.001);
    } finally {
      AdministrationPanel.currentUser = before;
      ServerTestFixture.update("delete from tip_plata where id = ?", payment);
      ServerTestFixture.update("delete from tip_regcasa where id = ?", account);
      DatabaseManager.getInstance().commit();
    }
    File[] printed = new File(dir, "tmp").listFiles((d, n) -> n.startsWith("factura_") && n.endsWith("_Gama_" + code + ".odt"));
    assertEquals(1, printed.length);
    String content = ServerTestFixture.documentText(printed[0]);
    printed[0].delete(); // the invoice test counts the printed invoices
    assertTrue(content, content.contains("Chitanta " + receipt + ": am primit suma de 12.00"));
  }

  /**
   * The combos hear their editor's focus: the client box's arrow, clicked first, lists all the
   * clients; a product picked by typing, then TAB, fills the line's name and unit.
   */
  @Test
  public void productPickedByTypingThenTabFillsTheLineAndTheClientArrowListsAll() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Marfa " + code + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Diverse', " + category + ", " + tva + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Surub " + code + "', " + subcategory + ", 1)");
    insert("insert into products_barcodes (id_product, barcode) values (" + productId + ", '58" + code + "')");
    ProductCatalog.getInstance().addEntry(productId, 2.5);
    int stock = insert("insert into stocks (label, id_unit, status) select 'Surub', u.id, 1 from units u join messages m on m.id_key = u.id_key"
        + " where m.label = 'buc' and m.id_lang = 1");
    insert("insert into produse_finite (id_product, id_stock) values (?, ?)", productId, stock);
    for (String name : new String[] {"Sigma ", "Omega "}) {
      insert("insert into clients_groups (id_client, id_group) values (?, 2)", ServerTestFixture.client(name + code, "Str. Mica 1", "0722"));
    }
    FacturiPanel screen = (FacturiPanel) Class.forName("ro.ixsanix.facturi.gui.FacturiPanel").newInstance();
    screen.doStuff();
    final AddFacturaPanel form = FacturiPanel.getAddFacturaPanel(screen);
    final JFrame frame = new JFrame("Factura");
    SwingUtilities.invokeAndWait(() -> {
      frame.add(form);
      frame.setSize(1200, 900);
      frame.setVisible(true);
    });
    try {
      Robot robot = new Robot();
      robot.setAutoDelay(40);
      AutoCompleteComboBox clients = AddFacturaPanel.getClientsCombo(form);
      JButton arrow = (JButton) fieldAfter(clients, null);
      Point at = arrow.getLocationOnScreen();
      robot.mouseMove(at.x + arrow.getWidth() / 2, at.y + arrow.getHeight() / 2);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      robot.waitForIdle();
      assertTrue(clients.isPopupVisible());
      assertEquals(ClientManager.getSortedClients().size(), clients.getItemCount());
      JList list = ((ComboPopup) clients.getUI().getAccessibleChild(clients, 0)).getList();
      assertEquals("rows shown", Math.min(clients.getItemCount(), clients.getMaximumRowCount()), list.getLastVisibleIndex() + 1);
      robot.keyPress(KeyEvent.VK_ESCAPE);
      robot.keyRelease(KeyEvent.VK_ESCAPE);

      AutoCompleteComboBox products = AddFacturaPanel.getProductsCombo(form);
      SwingUtilities.invokeAndWait(() -> products.getEditorComponent().requestFocusInWindow());
      for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != products.getEditorComponent(); i++) {
        Thread.sleep(100);
      }
      for (int key : new int[] {KeyEvent.VK_S, KeyEvent.VK_U, KeyEvent.VK_R, KeyEvent.VK_U, KeyEvent.VK_B, KeyEvent.VK_SPACE}) {
        robot.keyPress(key);
        robot.keyRelease(key);
      }
      for (char c : code.toCharArray()) {
        robot.keyPress(KeyEvent.VK_0 + c - '0');
        robot.keyRelease(KeyEvent.VK_0 + c - '0');
      }
      for (int key : new int[] {KeyEvent.VK_DOWN, KeyEvent.VK_TAB}) {
        robot.keyPress(key);
        robot.keyRelease(key);
      }
      robot.waitForIdle();
      assertEquals("Surub " + code, AddFacturaPanel.getProdusFacturaLine1(form).getText());
      assertEquals("buc", ((JTextField) fieldAfter(form, "U.M.")).getText());
    } finally {
      frame.dispose();
    }
  }

  /**
   * "Factureaza comenzi online" on the invoice screen, with the shoppingcartintegration module's shop (its stand-in) registered
   * before it opens: each of the shop's two orders, the one it took first first, opens an invoice for its company (found by phone
   * and fiscal code), issued by itself a second later; the user closes it (Renunta) and confirms, and the shop is told the order's invoice.
   */
  @Test
  public void shopOrderIsInvoicedFromTheScreen() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    String cui = ServerTestFixture.fiscalCode();
    int clientId = ServerTestFixture.client("Zeta " + code, "Str. Mica 1", "0744" + code, cui);
    insert("insert into clients_groups (id_client, id_group) values (?, 2)", clientId);
    int tva = insert("insert into tva (cota, casa_marcat) values (0.19, 'A')");
    int category = insert("insert into categories (label, status) values ('Marfa " + code + "', 1)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Diverse', " + category + ", " + tva + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", "Cheie " + code, subcategory);
    ProductCatalog.getInstance().addBarcode(productId, "K" + code); // the shop's product code
    ProductCatalog.getInstance().addEntry(productId, 11.9);
    DatabaseManager.getInstance().commit();
    OnlineShopStandIn shop = new OnlineShopStandIn(0);
    for (int id : new int[] {71, 72}) { // two orders of the company, 72 taken by the shop an hour before 71
      shop.addOrder("{\"id\":" + id + ",\"type\":\"Card\",\"retrieved_at\":\"2026-05-04 " + (id == 71 ? 12 : 11) + ":00:00\",\"client_phone\":\"0744" + code
          + "\",\"client_email\":\"zeta@shop.ro\",\"companyName\":\"Zeta " + code + "\",\"companyCUI\":\"" + cui + "\",\"items\":[{\"order_id\":" + id
          + ",\"product_code\":\"K" + code + "\",\"name\":\"Cheie\",\"price\":10.0,\"quantity\":2}]}");
    }
    XmlLauncher.launchDir = dir;
    shop.writeServiceFile(new File(dir, "magazin.json"), "magazin", "WEB");
    new ro.ixsanix.restaurant.modules.shoppingcartintegration.Module().loadRows(new String[] {"-activeservices", "magazin.json"}, new Hashtable());
    SwingUtils.interactive = false;
    Thread answers = ServerTestFixture.answerYes(); // the questions the invoicing asks: "Ati Facturat ok ?", "Continuam facturarea ?"
    try {
      AddFacturaPanel form = FacturiPanel.getAddFacturaPanel((FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel"));
      SwingUtilities.invokeLater(SalesReportsDbTest.button(form, "Factureaza comenzi online")::doClick);
      String invoices = null;
      for (int count = 1; count <= 2; count++) { // each order's invoice, which the user closes once issued
        for (int i = 0; i < 100 && (invoices == null || invoices.split(",").length < count); i++) {
          Thread.sleep(100);
          invoices = ServerTestFixture.query("select string_agg(id || ' ' || total_general, ',' order by id) from facturi_emise where id_client = ?", clientId);
        }
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w instanceof JDialog && "Facturare".equals(((JDialog) w).getTitle())) {
            SwingUtilities.invokeLater(SalesReportsDbTest.button(w, InterfaceStrings.renunta)::doClick);
          }
        }
      }
      for (int i = 0; i < 100 && shop.invoiceOf(71) == null; i++) {
        Thread.sleep(100);
      }
      assertTrue(invoices, invoices != null && invoices.matches("\\d+ 23\\.8,\\d+ 23\\.8"));
      assertEquals(invoices.replace(" 23.8", ""), shop.invoiceOf(72) + "," + shop.invoiceOf(71)); // in the order the shop took them
      // an order whose client can't be identified (an unknown phone, no fiscal code) stops the batch: 74, its client known, isn't invoiced
      for (int id : new int[] {73, 74}) {
        shop.addOrder("{\"id\":" + id + ",\"type\":\"Card\",\"retrieved_at\":\"2026-05-05 12:00:00\",\"client_phone\":\"07" + (id == 73 ? 73 : 44) + code
            + "\",\"companyCUI\":\"" + (id == 73 ? "0" : cui) + "\",\"items\":[{\"order_id\":" + id + ",\"product_code\":\"K" + code
            + "\",\"name\":\"Cheie\",\"price\":10.0,\"quantity\":2}]}");
      }
      Thread again = new Thread(() -> {
        try {
          SwingUtilities.invokeAndWait(SalesReportsDbTest.button(form, "Factureaza comenzi online")::doClick);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      again.start();
      again.join(10000);
      assertTrue("the batch stopped", !again.isAlive() && shop.invoiceOf(74) == null);
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      shop.stop();
      InvoiceService.getInstance().engineConfigs.clear();
    }
    for (File printed : new File(dir, "tmp").listFiles((d, n) -> n.startsWith("factura_") && n.endsWith("_Zeta_" + code + ".odt"))) {
      printed.delete(); // the invoice test counts the printed invoices
    }
  }

  /**
   * Facturi emise's "Export" button, right-clicked, offers "Export WinMentor": the partners (each once, whatever its groups), the
   * invoices listed (dated as issued) and the articles are written into the folder of last month's accounting export (asked as
   * ll.aaaa, last month offered).
   */
  @Test
  public void winMentorExportWritesPartnersInvoicesAndArticles() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    int clientId = ServerTestFixture.client("Kappa " + code, "Str. Mica 1", "0722");
    insert("insert into clients_groups (id_client, id_group) values (?, 2)", clientId);
    insert("insert into clients_groups (id_client, id_group) values (?, 3)", clientId); // a client that pays VAT
    insert("insert into facturi_emise (id_client, serie_factura, numar, dateadd, scadenta, status_factura, valoare, total_tva, total_general)"
        + " values (?, 'WM', ?, '2026-12-28 10:00', '2027-01-27', 3, 10, 1.9, 11.9)", clientId, code);
    exportWinMentor(clientId, Timestamp.valueOf("2026-12-28 00:00:00"), null);
    File folder = lastMonthsExport();
    String partners = new String(java.nio.file.Files.readAllBytes(new File(folder, "partner.txt").toPath()), "UTF-8");
    assertEquals(partners, 2, partners.split("\\[ParteneriNoi_C" + String.format("%06d", clientId) + "\\]\nDenumire=Kappa " + code).length);
    File[] invoices = folder.listFiles((d, n) -> n.startsWith("facturiemise_"));
    assertEquals(1, invoices.length);
    String invoice = new String(java.nio.file.Files.readAllBytes(invoices[0].toPath()), "UTF-8");
    assertTrue(invoice, invoice.contains("NrDoc=" + Integer.parseInt(code)) && invoice.contains("CodClient=C" + String.format("%06d", clientId))
        && invoice.contains("TaxareInversa=N")); // not in the group "Taxare inversa"
    assertTrue(invoice, invoice.contains("Data=28.12.2026"));
    assertTrue(new File(folder, "articole.txt").exists());
  }

  /** Cancel on the month's question exports nothing and says so. */
  @Test
  public void winMentorExportCancelledExportsNothing() throws Exception {
    File partners = new File(lastMonthsExport(), "partner.txt");
    partners.delete();
    StringBuilder said = new StringBuilder();
    exportWinMentor(ServerTestFixture.client("Lambda WM", "Str. Mica 1", "0722"), new Timestamp(System.currentTimeMillis()), said);
    assertTrue(said.toString(), said.toString().endsWith("Export esuat"));
    assertTrue(!partners.exists());
  }

  /**
   * The client's invoices of the day listed on Facturi emise, and its "Export" button's "Export WinMentor" (right-clicked); its
   * questions shown and said when told, the month's cancelled.
   */
  private static void exportWinMentor(int clientId, Timestamp day, StringBuilder said) throws Exception {
    FacturiPanel screen = (FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel");
    FacturiEmiseReport report = FacturiPanel.getFacturiEmisePanel(screen);
    FacturiEmiseReport.getClientsComboModel(report).setSelectedItem(ClientManager.getInstance().getClient(clientId)); // its invoices only
    report.dateSelector.setStartDay(day);
    report.dateSelector.setStopDay(day);
    report.loadReport();
    JButton export = (JButton) SalesReportsDbTest.button(report, "Export");
    // a right click on it (sent to it: a question an earlier test left open would take the pointer's)
    java.awt.event.MouseEvent rightClick = new java.awt.event.MouseEvent(export, java.awt.event.MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3);
    JFrame frame = new JFrame("Facturi");
    SwingUtils.interactive = said == null;
    Thread answers = ServerTestFixture.answering(w -> {
      if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
        javax.swing.JOptionPane pane = (javax.swing.JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
        said.append(pane.getMessage());
        SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> pane.setValue(pane.getWantsInput() ? javax.swing.JOptionPane.CANCEL_OPTION
            : javax.swing.JOptionPane.OK_OPTION)));
      }
    });
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.add(screen);
        frame.setSize(1200, 900);
        frame.setVisible(true);
        export.dispatchEvent(rightClick);
      });
      for (Window w : Window.getWindows()) { // the menu, in the frame or in a window of its own
        if (w.isShowing() && SalesReportsDbTest.button(w, "Export WinMentor") != null) {
          SalesReportsDbTest.button(w, "Export WinMentor").doClick();
        }
      }
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      frame.dispose();
    }
  }

  /** The folder of last month's accounting export. */
  private static File lastMonthsExport() {
    java.util.Calendar month = java.util.Calendar.getInstance();
    month.add(java.util.Calendar.MONTH, -1);
    return new File(unnamed.FileHelper.getDataDir(""), String.format("export_conta_%04d_%02d", month.get(java.util.Calendar.YEAR),
        month.get(java.util.Calendar.MONTH) + 1));
  }

  /** Facturi emise's Societate list follows a change of the clients (event 42): a company made one of ours is offered at once. */
  @Test
  public void facturiEmiseOffersAnOwnCompanyAddedWhileItIsOpen() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    FacturiEmiseReport report = FacturiPanel.getFacturiEmisePanel((FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel"));
    insert("insert into clients_groups (id_client, id_group) values (?, 5)", ServerTestFixture.client("Noi " + code, "Str. Noua 1", "0733"));
    ClientManager.getInstance().refreshAllClients();
    String offered = "";
    for (int i = 0; i < FacturiEmiseReport.getSocietatiCombo(report).getItemCount(); i++) {
      offered += FacturiEmiseReport.getSocietatiCombo(report).getItemAt(i) + " | ";
    }
    assertTrue(offered, offered.contains("Noi " + code));
  }

  /**
   * Facturi's tab "Raport Iesiri" lists the invoiced lines of the period: product name (not the barcode of the invoice's second line),
   * client, series, number and quantity; its Produs filter offers a product not marked for the scale.
   */
  @Test
  public void raportIesiriListsTheInvoicedLines() throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    int clientId = ServerTestFixture.client("Lambda " + code, "Str. Mica 1", "0722");
    int product = insert("insert into products (label, status, export_cantar) values (?, 1, 0)", "Bolt " + code);
    int invoice = insert("insert into facturi_emise (id_client, serie_factura, numar, dateadd, scadenta, status_factura) values (?, 'RI', ?, now(), now(), 3)",
        clientId, code);
    insert("insert into facturi_emise_items (id_factura, id_product, produs_line_1, produs_factura, quantity, sell_price) values (?, ?, ?, '5940001', 4, 2.5)",
        invoice, product, "Bolt " + code); // as the form writes a line: the name, then the barcode
    JTabbedPane tabs = FacturiPanel.getContent((FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel"));
    RaportIesiriPanel report = (RaportIesiriPanel) tabs.getComponentAt(tabs.indexOfTab("Raport Iesiri"));
    RaportIesiriPanel.getProduseCombo(report).applyFilter("Bolt " + code);
    assertEquals(1, RaportIesiriPanel.getProduseCombo(report).getItemCount());
    RaportIesiriPanel.getProduseCombo(report).setSelectedIndex(0);
    report.loadReport();
    assertTrue(SalesReportsDbTest.shown(report.tm), SalesReportsDbTest.shown(report.tm).contains("Bolt " + code + " | Lambda " + code + " | RI | "
        + Integer.parseInt(code) + " | "));
  }

  /** "Anuleaza" on an invoice listed on Facturi emise, confirmed, removes the stock movement its line made. */
  @Test
  public void cancelledInvoiceLosesItsStockMovement() throws Exception {
    int[] made = pickOnListedInvoice(3, "Anuleaza"); // "Anulam acest document?"
    assertEquals("5", ServerTestFixture.query("select status_factura from facturi_emise where id = ?", made[0]));
    assertEquals("the line's stock movement", "0", ServerTestFixture.query("select count(*) from fisa_magazie where id_stock = ?", made[1]));
  }

  /** "Sterge factura" on a listed invoice, confirmed, removes the stock movement its line made as well. */
  @Test
  public void deletedInvoiceLosesItsStockMovement() throws Exception {
    int[] made = pickOnListedInvoice(1, "Sterge factura"); // "Stergem aceasta factura"
    assertEquals("0", ServerTestFixture.query("select count(*) from facturi_emise where id = ?", made[0]));
    assertEquals("the line's stock movement", "0", ServerTestFixture.query("select count(*) from fisa_magazie where id_stock = ?", made[1]));
  }

  /**
   * Makes an invoice in the given status with a line and its stock movement, lists it on Facturi emise and picks the item of
   * its row's popup, answering yes; returns the invoice's and the line's stock's ids.
   */
  private static int[] pickOnListedInvoice(int status, String item) throws Exception {
    String code = String.valueOf(System.nanoTime() % 1000000);
    int clientId = ServerTestFixture.client("Omega " + code, "Str. Mica 1", "0722");
    int productId = insert("insert into products (label, status) values (?, 1)", "Ax " + code);
    ProductCatalog.getInstance().addEntry(productId, 5.0);
    int stock = StockLogic.getInstance().addStock("Ax " + code, unnamed.UnitsManager.getInstance().saveUnit("buc" + code), 0, 0, true);
    insert("insert into produse_finite (id_stock, id_product) values (?, ?)", stock, productId);
    Timestamp day = Timestamp.valueOf("2026-03-10 10:00:00");
    int invoice = insert("insert into facturi_emise (id_client, serie_factura, numar, dateadd, scadenta, status_factura, valoare, total_tva, total_general)"
        + " values (?, 'AN', ?, ?, ?, ?, 10, 0, 10)", clientId, code, day, day, status);
    insert("insert into facturi_emise_items (id_factura, id_product, quantity, sell_price, sell_price_fara_tva) values (?, ?, 2, 5, 5)", invoice, productId);
    insert("insert into fisa_magazie (id_stock, time_document, iesita, id_document, type_document) values (?, ?, 2, ?, 8)", stock, day, invoice);
    DatabaseManager.getInstance().commit();
    FacturiEmiseReport report = FacturiPanel.getFacturiEmisePanel((FacturiPanel) ServerTestFixture.open("ro.ixsanix.facturi.gui.FacturiPanel"));
    FacturiEmiseReport.getClientsComboModel(report).setSelectedItem(ClientManager.getInstance().getClient(clientId));
    report.dateSelector.setStartDay(day);
    report.dateSelector.setStopDay(day);
    report.loadReport();
    javax.swing.JTable table = FacturiEmiseReport.getMainTable(report);
    java.awt.Rectangle cell = table.getCellRect(0, 0, true); // a right press on its row, made before the window shows
    java.awt.event.MouseEvent press = new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK,
        cell.x + 1, cell.y + 1, 1, true, java.awt.event.MouseEvent.BUTTON3);
    JFrame frame = new JFrame("Facturi");
    SwingUtils.interactive = false;
    Thread answers = ServerTestFixture.answerYes();
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.add(report);
        frame.setSize(1200, 900);
        frame.setVisible(true);
        for (java.awt.event.MouseListener l : table.getMouseListeners()) {
          l.mousePressed(press);
        }
        SalesReportsDbTest.button((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0], item).doClick();
      });
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      frame.dispose();
    }
    return new int[] {invoice, stock};
  }

  /** Picks the product on the form as its list filters it, with the quantity and the price with VAT, and adds the line. */
  private static void addLine(AddFacturaPanel form, String product, String quantity, String priceWithVat) {
    AddFacturaPanel.getProductsCombo(form).applyFilter(product);
    AddFacturaPanel.getProductsCombo(form).setSelectedIndex(0);
    AddFacturaPanel.getCantitate(form).setText(quantity);
    AddFacturaPanel.getPretCuTva(form).setText(priceWithVat);
    AddFacturaPanel.getAdaugaButton(form).doClick();
  }

  /** The component laid right after the label (with no label: the first button, the combo's arrow). */
  private static Component fieldAfter(Container parent, String label) {
    Component[] all = parent.getComponents();
    for (int i = 0; i < all.length; i++) {
      if (label == null ? all[i] instanceof JButton : all[i] instanceof JLabel && label.equals(((JLabel) all[i]).getText())) {
        return label == null ? all[i] : all[i + 1];
      }
      Component inside = all[i] instanceof Container ? fieldAfter((Container) all[i], label) : null;
      if (inside != null) {
        return inside;
      }
    }
    return null;
  }
}
