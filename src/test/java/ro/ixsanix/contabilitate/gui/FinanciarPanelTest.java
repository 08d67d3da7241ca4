package ro.ixsanix.contabilitate.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import unnamed.AppConfig3;
import unnamed.AutoCompleteComboBox;
import unnamed.BaseDialog;
import unnamed.ClientManager;
import unnamed.DatabaseManager;
import unnamed.ExtrasExporter;
import unnamed.InterfaceStrings;
import unnamed.KeyedLabel;
import unnamed.PaymentBeanHandler;
import unnamed.PaymentMatcher;
import unnamed.InvoiceBalanceRow;
import unnamed.FacturiClientiPopupListener;
import unnamed.SalesReportsDbTest;
import unnamed.AppUser;
import unnamed.ServerTestFixture;

/**
 * The clients' ledger tab of the accounting screen (FinanciarPanel) shows a client's invoice with
 * what was paid on it and the balance, and exports the rows to an Excel file; collecting the whole
 * balance there (with a receipt from the receipt series) records the payment on the invoice.
 */
public class FinanciarPanelTest {

  private static Connection connection;

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("financiar");
        AdministrationPanel.currentUser = new AppUser(1, "Admin", "", "", 1, "", "", true);
    connection = DatabaseManager.getInstance().getConnection().connection;
    // The struck-off partners group, as an installation has it (without it every client counts as struck off).
    connection.createStatement().execute("insert into keys (label) select 'pers_juridice_groups_radiate'"
        + " where not exists (select 1 from keys where label = 'pers_juridice_groups_radiate')");
    connection.createStatement().execute("insert into pers_juridice_groups (id_key, status) select id, 1 from keys"
        + " where label = 'pers_juridice_groups_radiate' and not exists (select 1 from pers_juridice_groups g where g.id_key = keys.id)");
    DatabaseManager.getInstance().commit();
  }

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  /** A client with an invoice of 238 (issued 2 March) of which 100 was paid on 10 March. */
  private static int clientWithPartlyPaidInvoice(String name) throws Exception {
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, name,
        "RO" + (System.nanoTime() % 100000000L), "", "", "Iasi", "", "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30,
        0.0, "", "", "", "", "", new Timestamp(System.currentTimeMillis()), "", 1)), -1);
    insert("insert into clients_groups (id_client, id_group) values (?, 2)", clientId);
    ClientManager.getInstance().juridiceDirty = true;
    ClientManager.getInstance().getAllClients(); // the client lists reloaded, as after a change
    Timestamp issued = Timestamp.valueOf("2026-03-02 10:00:00");
    int invoiceId = insert("insert into facturi_emise (id_client, serie_factura, numar, cod_facturare, valoare, total_tva,"
        + " total_general, status_factura, status, plata, dateadd, scadenta) values (?, 'FG', '21', 'C-21', 200.0, 38.0, 238.0, 3, 1, 0, ?, ?)",
        clientId, issued, issued);
    insert("insert into documente (id_factura_emisa, fiscal, nume) values (?, 1, 'Factura FG21')", invoiceId);
    int cash = insert("insert into regcasa (data, incasare, plata, act_casa) values (?, 100.0, 0, 'CH7')",
        Timestamp.valueOf("2026-03-10 12:00:00"));
    insert("insert into fisa_plati (id_regcasa, id_factura_emisa, suma) values (?, ?, 100.0)", cash, invoiceId);
    return clientId;
  }

  /** The invoice's one line, of 238 (200 and VAT 38), of a product of a subcategory made here under the name. */
  private static void invoiceLine(String name, int invoiceId) throws Exception {
    int category = insert("insert into categories (label, status) values (?, 1)", name);
    int subcategory = insert("insert into subcategories (label, id_category, status) values (?, ?, 1)", name, category);
    int product = insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", name, subcategory);
    insert("insert into facturi_emise_items (id_factura, id_product, quantity, sell_price, sell_price_fara_tva, valoare_tva)"
        + " values (?, ?, 1, 238.0, 200.0, 38.0)", invoiceId, product);
  }

  /**
   * The ledger tab as FinanciarPanel.doStuff creates it (that screen's own tab setup stops on an
   * unset piratModeCharsForClick, left as the first commit has it), run for the client.
   */
  private static FacturiClientiReport ledgerOf(String name, int clientId) {
    FacturiClientiReport ledger = new FacturiClientiReport();
    ledger.doStuff();
    choose(ledger.clientiCombo, name, clientId);
    ledger.loadReport();
    return ledger;
  }

  private static void choose(AutoCompleteComboBox clients, String name, int clientId) {
    clients.applyFilter(name);
    for (int i = 0; i < clients.getItemCount(); i++) {
      Object item = clients.getItemAt(i);
      if (item instanceof ClientPersJuridica && ((ClientPersJuridica) item).getId() == clientId) {
        clients.setSelectedIndex(i);
      }
    }
  }

  /** The screen as the main window opens it (its class by name, then doStuff): its report tabs, by title. */
  private static java.util.Map<String, AbstractReportPanel> advancedReports() {
    JTabbedPane reports = (JTabbedPane) ServerTestFixture.open(FinanciarAdvancedPanel.class.getName()).getComponent(0);
    java.util.Map<String, AbstractReportPanel> byTitle = new java.util.HashMap<String, AbstractReportPanel>();
    for (int i = 0; i < reports.getTabCount(); i++) {
      byTitle.put(reports.getTitleAt(i), (AbstractReportPanel) reports.getComponentAt(i));
    }
    return byTitle;
  }

  /** The report run for March 2026 (and the client, where it has a client list). */
  private static String run(AbstractReportPanel report, String name, int clientId) {
    for (Component c : allOf(report)) {
      if (c instanceof AutoCompleteComboBox) {
        choose((AutoCompleteComboBox) c, name, clientId);
      }
    }
    if (report.dateSelector != null) {
      report.dateSelector.setStartDay(Timestamp.valueOf("2026-03-01 00:00:00"));
      report.dateSelector.setStopDay(Timestamp.valueOf("2026-03-31 00:00:00"));
    }
    report.loadReport();
    return SalesReportsDbTest.shown(report.tm);
  }

  @Test
  public void clientLedgerShowsInvoicePaidAndBalanceAndIsExportedToExcel() throws Exception {
    String name = "Gama " + System.nanoTime();
    FacturiClientiReport ledger = ledgerOf(name, clientWithPartlyPaidInvoice(name));

    assertEquals(1, ledger.data.size());
    InvoiceBalanceRow row = (InvoiceBalanceRow) ledger.data.get(0);
    assertEquals("21", row.code);
    assertEquals(238.0, row.amount, 0.001);
    assertEquals(100.0, row.paid, 0.001);
    assertEquals(138.0, row.balance, 0.001);

    File xls = File.createTempFile("ledger", ".xls");
    ledger.exportToFile(xls);
    Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
    boolean found = false;
    for (int r = 0; r < sheet.getRows(); r++) {
      if ("21".equals(sheet.getCell(1, r).getContents())) {
        found = true;
        assertEquals("C-21", sheet.getCell(2, r).getContents());
        assertEquals(138.0, Double.parseDouble(sheet.getCell(5, r).getContents().replace(',', '.')), 0.001);
      }
    }
    assertEquals(true, found);
  }

  private static int riskGroupA() throws Exception {
    for (String group : new String[] {"a", "b", "c"}) {
      String label = "pers_juridice_groups_risk_" + group;
      ServerTestFixture.update("insert into keys (label) select ? where not exists (select 1 from keys where label = ?)", label, label);
      ServerTestFixture.update("insert into pers_juridice_groups (id_key, status) select id, 1 from keys where label = ?"
          + " and not exists (select 1 from pers_juridice_groups g where g.id_key = keys.id)", label);
    }
    ResultSet rs = connection.createStatement().executeQuery("select g.id from pers_juridice_groups g join keys k on k.id = g.id_key"
        + " where k.label = 'pers_juridice_groups_risk_a'");
    rs.next();
    return rs.getInt(1);
  }

  /**
   * The six reports of the advanced accounting screen over the client's invoice of 238 (one line of
   * a product of a subcategory made here) of which 100 was paid, in March 2026.
   */
  @Test
  public void advancedReportsShowTheClientsInvoiceAndPayment() throws Exception {
    String name = "Teta " + System.nanoTime(), number = String.valueOf(100000 + System.nanoTime() % 800000);
    int clientId = clientWithPartlyPaidInvoice(name);
    int invoiceId = insert("update facturi_emise set numar = ? where id_client = ?", number, clientId);
    invoiceLine(name, invoiceId);
    int riskA = riskGroupA();
    java.util.Map<String, AbstractReportPanel> reports = advancedReports();
    String riskBefore = run(reports.get("Resume"), name, clientId);
    assertTrue(riskBefore, riskBefore.split("\n")[0].contains(" | 0 - 30 days | 30 - 60 days | > 60 days | "));

    String[][] expected = {
        {"Profitabilitate facturi", number + " | 02.03.2026 | FG" + number + " | 238.00 | 200.00 | "},
        {"Aged Debtors", name + " | 238.00 | "},
        {"Situatie parteneri", name + " | 238.00 | 0.00 | 238.00 | 138.00 | 0.00 | 138.00 | "},
        // (these two list the clients of group 1, which the client joins before the screen opens again)
        {"Facturat/Colectat", "Martie 2026 | 238.00 | 100.00 | 42.02 | 138.00 | "},
        {"Facturat/Colectat pe categorii", "Martie: Facturat | 200.00 | 238.00 | "}};
    for (String[] e : expected) {
      if (e[0].equals("Facturat/Colectat")) {
        insert("insert into clients_groups (id_client, id_group) values (?, 1)", clientId);
        reports = advancedReports();
      }
      String shown = run(reports.get(e[0]), name, clientId);
      assertTrue(e[0] + ":\n" + shown, shown.contains(e[1]));
    }
    // the summary by risk group: the client joining group A adds one client and its 138 due there
    insert("insert into clients_groups (id_client, id_group) values (?, ?)", clientId, riskA);
    String[] before = riskBefore.split("\n")[1].split(" \\| "), after = run(reports.get("Resume"), name, clientId).split("\n")[1].split(" \\| ");
    assertEquals(1.0, Double.parseDouble(after[1]) - Double.parseDouble(before[1]), 0.001);
    assertEquals(138.0, Double.parseDouble(after[6]) - Double.parseDouble(before[6]), 0.001);
  }

  /**
   * Aged Debtors' "Exporta Sold by UiPath" on a client that owes 238 on a firm order (Comanda ferma) of one line, with no invoice listed or
   * validated up to the end of March 2026: the balance export is written.
   */
  @Test
  public void agedDebtorsExportsTheBalanceOfAClientWithoutListedInvoices() throws Exception {
    String name = "Kapa " + System.nanoTime();
    int clientId = clientWithPartlyPaidInvoice(name);
    int invoiceId = insert("update facturi_emise set status_factura = 2 where id_client = ?", clientId);
    invoiceLine(name, invoiceId);
    AbstractReportPanel report = advancedReports().get("Aged Debtors");
    assertTrue(run(report, name, clientId).contains(name + " | 238.00 | "));
    for (int row = 0; row < report.data.size(); row++) {
      if (name.equals(((unnamed.AgedDebtorRow) report.data.get(row)).name)) {
        report.table.setRowSelectionInterval(row, row);
      }
    }
    SalesReportsDbTest.button(report, "Exporta Sold by UiPath").doClick();
    File export = new File(unnamed.FileHelper.getAppDir(), AppConfig3.getInstance().exportFolder + File.separator + "uipath_sold_la_" + File.separator + "31-03-2026");
    assertTrue(new File(export, "import_facturi_iesire.csv").exists() && new File(export, "erori.txt").exists());
  }

  /**
   * Facturat/Colectat pe categorii, Colectat "aferent lunii respective": a payment of 119 (VAT 19)
   * registered in April on the March invoice counts in March, the invoice's month.
   */
  @Test
  public void categoriesReportCountsPaymentsInTheInvoicesMonth() throws Exception {
    String name = "Iota " + System.nanoTime();
    int clientId = clientWithPartlyPaidInvoice(name);
    int invoiceId = insert("update facturi_emise set plata = 0 where id_client = ?", clientId);
    int category = insert("insert into categories (label, status) values (?, 1)", name);
    int subcategory = insert("insert into subcategories (label, id_category, status) values (?, ?, 1)", name, category);
    int product = insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", name, subcategory);
    int item = insert("insert into facturi_emise_items (id_factura, id_product, quantity, sell_price, sell_price_fara_tva, valoare_tva)"
        + " values (?, ?, 1, 238.0, 200.0, 38.0)", invoiceId, product);
    int cash = insert("insert into regcasa (data, incasare, plata, act_casa) values (?, 119.0, 0, 'CH8')",
        Timestamp.valueOf("2026-04-10 12:00:00"));
    int paid = insert("insert into fisa_plati (id_regcasa, id_factura_emisa, suma) values (?, ?, 119.0)", cash, invoiceId);
    insert("insert into facturi_emise_plati (id_facturi_emise_items, id_fisa_plati, platit) values (?, ?, 119.0)", item, paid);
    insert("insert into clients_groups (id_client, id_group) values (?, 1)", clientId);
    AbstractReportPanel report = advancedReports().get("Facturat/Colectat pe categorii");
    for (Component c : allOf(report)) {
      if (c instanceof JComboBox && !(c instanceof AutoCompleteComboBox) && ((JComboBox) c).getItemCount() == 2) {
        ((JComboBox) c).setSelectedItem("aferent lunii respective");
      }
    }
    String shown = run(report, name, clientId);
    assertTrue(shown, shown.contains("Martie: Incasat | 119.00 | 19.00 | "));
  }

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

  /** The ledger's Preview, pressed in the modal Administrare window (a BaseDialog, as AddressPicker shows it), shows in front, in use. */
  @Test
  public void ledgerPreviewShowsInFrontOfTheAdministrareWindow() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    String name = "Zeta " + System.nanoTime();
    final FacturiClientiReport ledger = ledgerOf(name, clientWithPartlyPaidInvoice(name));
    final BaseDialog administrare = new BaseDialog(ledger);
    SwingUtilities.invokeLater(() -> administrare.setVisible(true));
    JDialog preview = null;
    try {
      for (int i = 0; i < 50 && !administrare.isActive(); i++) {
        Thread.sleep(100);
      }
      SwingUtilities.invokeAndWait(() -> SalesReportsDbTest.button(ledger, "Preview").doClick());
      for (Window w : Window.getWindows()) {
        preview = w.isShowing() && w instanceof JDialog && InterfaceStrings.print.equals(((JDialog) w).getTitle()) ? (JDialog) w : preview;
      }
      for (int i = 0; i < 50 && !preview.isActive(); i++) {
        Thread.sleep(100);
      }
      assertTrue(preview.isActive());
    } finally {
      if (preview != null) {
        preview.dispose();
      }
      administrare.dispose();
    }
  }

  @Test
  public void wholeBalanceCollectedFromTheLedgerIsRecordedOnTheInvoice() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless()); // the row's popup menu needs a screen (Xvfb)
    String register = "Casa " + System.nanoTime();
    int key = insert("insert into keys (label) values (?)", register);
    insert("insert into messages (id_key, id_lang, label) values (?, 1, ?)", key, register);
    int account = insert("insert into tip_regcasa (id_key, cont) values (?, '5311')", key);
    AppConfig3.getInstance().facturareSeriiChitante = "CHT=*";
    String name = "Delta " + System.nanoTime();
    int clientId = clientWithPartlyPaidInvoice(name);
    FacturiClientiReport ledger = ledgerOf(name, clientId);
    for (int i = 0; i < ledger.cont.getItemCount(); i++) {
      if (((KeyedLabel) ledger.cont.getItemAt(i)).key == account) {
        ledger.cont.setSelectedIndex(i);
      }
    }
    // (the mouse event class is loaded before the window shows, so the X11 toolkit never waits on it)
    MouseEvent rightClick = new MouseEvent(ledger.table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
        InputEvent.BUTTON3_MASK, 2, 2, 1, true, MouseEvent.BUTTON3);
    JFrame frame = new JFrame();
    frame.add(ledger);
    frame.pack();
    frame.setVisible(true);
    try {
      // right click on the (first row's) invoice, "Incasare integrala", then "Tipareste chitanta"
      for (MouseListener l : ledger.table.getMouseListeners()) {
        if (l instanceof FacturiClientiPopupListener) {
          l.mousePressed(rightClick);
        }
      }
      for (Window w : Window.getWindows()) {
        for (Component c : allOf(w)) {
          if (c instanceof JMenuItem && "Incasare integrala".equals(((JMenuItem) c).getText())) {
            ((JMenuItem) c).doClick();
          }
        }
      }
      assertEquals("138.00", FacturiClientiReport.getValoarePlata(ledger).getText().replace(',', '.'));
      for (Component c : allOf(ledger)) {
        if (c instanceof JButton && "Tipareste chitanta".equals(((JButton) c).getText())) {
          ((JButton) c).doClick();
        }
      }
    } finally {
      frame.dispose();
    }

    InvoiceBalanceRow row = (InvoiceBalanceRow) ledger.data.get(0);
    assertEquals(238.0, row.paid, 0.001);
    assertEquals(0.0, row.balance, 0.001);
    ResultSet rs = connection.createStatement().executeQuery("select sum(r.incasare), min(r.act_casa) from regcasa r"
        + " where r.id_cont = " + account);
    rs.next();
    assertEquals(138.0, rs.getDouble(1), 0.001);
    assertTrue(rs.getString(2), rs.getString(2).startsWith("CHT "));
    // the shipped receipt template, filled: its number, the client and the sum
    File[] printed = new File(System.getProperty("user.dir"), "tmp").listFiles((d, n) -> n.startsWith("chitanta_") && n.contains(name));
    assertEquals(1, printed.length);
    String content = ServerTestFixture.documentText(printed[0]);
    for (String value : new String[] {rs.getString(2), name, "138.00"}) {
      assertTrue(value + " in " + content, content.contains(value));
    }
  }

  @Test
  public void bankTransferNamingTheInvoiceCodeIsCollectedOnTheInvoice() throws Exception {
    String iban = "RO49AAAA1B31007593840000", ref = "EX" + System.nanoTime(), code = "C" + System.nanoTime();
    String register = "Banca " + System.nanoTime();
    int key = insert("insert into keys (label) values (?)", register);
    insert("insert into messages (id_key, id_lang, label) values (?, 1, ?)", key, register);
    int account = insert("insert into tip_regcasa (id_key, cont, iban) values (?, '5121', ?)", key, iban);
    String name = "Epsilon " + System.nanoTime();
    // (update ... returning the invoice's id)
    int invoiceId = insert("update facturi_emise set cod_facturare = ? where id_client = ?", code, clientWithPartlyPaidInvoice(name));
    File camt = File.createTempFile("otp_extras", ".xml");
    Files.write(camt.toPath(), ("<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:camt.053.001.02\"><BkToCstmrStmt><Stmt><Acct><Id><IBAN>"
        + iban + "</IBAN></Id></Acct><Ntry><Amt Ccy=\"RON\">138.00</Amt><CdtDbtInd>CRDT</CdtDbtInd><BookgDt><Dt>2026-03-12</Dt>"
        + "</BookgDt><AcctSvcrRef>" + ref + "</AcctSvcrRef><NtryDtls><TxDtls><RltdPties><Dbtr><Nm>" + name + "</Nm></Dbtr></RltdPties>"
        + "<RmtInf><Ustrd>Plata factura " + code + "</Ustrd></RmtInf></TxDtls></NtryDtls></Ntry></Stmt></BkToCstmrStmt></Document>")
        .getBytes("UTF-8"));
    // the cash register tab as FinanciarPanel.doStuff creates it; its "Importa extras" action on the chosen file
    RegCasaPanel regCasa = new RegCasaPanel(unnamed.NirManager.getInstance());
    regCasa.doStuff();
    JComboBox accounts = RegCasaPanel.getStatementAccountCombo(regCasa);
    for (int i = 0; i < accounts.getItemCount(); i++) {
      if (accounts.getItemAt(i) instanceof KeyedLabel && ((KeyedLabel) accounts.getItemAt(i)).key == account) {
        accounts.setSelectedIndex(i);
      }
    }
    KeyedLabel chosen = (KeyedLabel) accounts.getSelectedItem();
    ExtrasExporter.exportFile(camt, chosen, new PaymentBeanHandler(new PaymentMatcher(), regCasa, chosen));

    ResultSet rs = connection.createStatement().executeQuery("select f.suma, r.id_cont from fisa_plati f join regcasa r"
        + " on r.id = f.id_regcasa where f.id_factura_emisa = " + invoiceId + " and r.act_casa = '" + ref + "'");
    assertTrue(rs.next());
    assertEquals(138.0, rs.getDouble(1), 0.001);
    assertEquals(account, rs.getInt(2));
  }

  @Test
  public void statementFileWithoutTheBankMarkerInItsNameIsReportedAsAnError() throws Exception {
    File statement = File.createTempFile("extras", ".xml");
    Files.write(statement.toPath(), "<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:camt.053.001.02\"/>".getBytes("UTF-8"));
    KeyedLabel account = new KeyedLabel();
    account.description = "RO49AAAA1B31007593840000";
    // true: the import wrote errors to its log instead of reporting a clean import
    assertTrue(ExtrasExporter.exportFile(statement, account, new PaymentBeanHandler(new PaymentMatcher(), null, account)));
  }
}
