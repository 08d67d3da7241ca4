package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.table.JTableHeader;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;
import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;
import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;
import ro.ixsanix.restaurant.gui.reports.ManagerReport;
import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;
import ro.ixsanix.restaurant.gui.reports.RapoartePanel;
import ro.ixsanix.restaurant.gui.reports.SalesReport;
import ro.ixsanix.restaurant.gui.reports.VanzariNedescarcateReport;
import ro.ixsanix.restaurant.gui.reports.VanzariPeZileReport;
import ro.ixsanix.utils.TIP_ORDER;
import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * The sales reports of the reports screens over a sale (3 x 5.00, at a table) and an order of type
 * COMANDA (2 x 5.00), both paid on a day of their own: each report, opened as the main window opens
 * a screen, shows its own figures for that day, prints them with its Print button on the report
 * printer (a system printer stand-in writing to a file) and exports them to Excel. What it writes
 * is deleted afterwards. The shops' report screens show the same sale.
 */
public class SalesReportsDbTest {

  private static final StringBuilder cleanup = new StringBuilder();

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("salesreportsdb", "showCorrectionsPanel=true"); // Rapoarte shows its Corectii tab
    // joined as AppLauncher2.initialize joins them
    PriceManager.getInstance().stockLogic = OrderManager.getInstance();
    PriceManager.getInstance().productStore = ro.ixsanix.stocks.StockLogic.getInstance();
    MultilangService.getInstance(); // the labels, read as AppLauncher reads them at the start
  }

  @After
  public void removeData() throws Exception {
    DatabaseManager.getInstance().getConnection().connection.createStatement().execute(cleanup.toString());
    DatabaseManager.getInstance().commit();
  }

  static int insert(String table, String sql, Object... values) throws Exception {
    int id = ServerTestFixture.insert("insert into " + table + " " + sql, values);
    cleanup.append("delete from ").append(table).append(" where id = ").append(id).append(";");
    return id;
  }

  static Order2 paidOrder(int table, int user, Product product, double quantity, Timestamp day, TIP_ORDER type, int payment)
      throws Exception {
    OrderManager orders = OrderManager.getInstance();
    Order2 order = orders.createOrder(table, user, false);
    orders.updateOrderType(order, type);
    orders.saveSale(orders.addSaleWithPrice(product, quantity, "", order.id, -1, -1, -1, day.getTime(), 5, "", 0, 5), user, -1);
    PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(payment, quantity * 5, "", "Numerar", "", 0));
    orders.payOrder(order, day);
    for (String lines : new String[] {"sales", "rest_incasari", "documente"}) {
      cleanup.append("delete from ").append(lines).append(" where id_order = ").append(order.id).append(";");
    }
    cleanup.append("delete from orders where id = ").append(order.id).append(";");
    return order;
  }

  /** The report as the main window opens a screen (its class by name, then doStuff), run over the day. */
  static AbstractReportPanel run(Class<?> report, Date day) {
    AbstractReportPanel panel = (AbstractReportPanel) ServerTestFixture.open(report.getName());
    if (panel.dateSelector != null) {
      panel.dateSelector.setStartDay(day);
      panel.dateSelector.setStopDay(day);
    }
    panel.loadReport();
    return panel;
  }

  /** The rows shown, one line each, cells joined by " | ". */
  public static String shown(ReportTableModel2 tm) {
    StringBuilder sb = new StringBuilder();
    for (int row = 0; row < tm.getRowCount(); row++) {
      for (int col = 0; col < tm.getColumnCount(); col++) {
        sb.append(tm.getValueAt(row, col)).append(" | ");
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  /** The report's button (or check box) with this text. */
  public static AbstractButton button(Container in, String text) {
    for (Component c : in.getComponents()) {
      AbstractButton b = c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) ? (AbstractButton) c
          : c instanceof Container ? button((Container) c, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  public static String exported(AbstractReportPanel report) throws Exception {
    File xls = File.createTempFile("raport", ".xls");
    report.exportToFile(xls);
    Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
    StringBuilder sb = new StringBuilder();
    for (int row = 0; row < sheet.getRows(); row++) {
      for (Cell cell : sheet.getRow(row)) {
        sb.append(cell.getContents()).append(" | ");
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  /** Rapoarte's tab of the kitchen tickets sent (BonReport) lists their lines, a ticket's later lines indented. */
  @Test
  public void kitchenTicketsTabListsTheTicketsLines() throws Exception {
    String tag = "b" + System.nanoTime();
    int user = insert("users", "(name, login, status, virtual) values ('Ospatar " + tag + "', '" + tag + "', 1, 0)");
    int category = insert("categories", "(label, status) values ('Bucatarie " + tag + "', 1)");
    int bon = insert("bons", "(date, id_category, id_waiter, nrbon, status) values (now(), " + category + ", " + user + ", 7, 1)");
    insert("bon_entries", "(id_bon, text) values (" + bon + ", 'Masa " + tag + "')");
    insert("bon_entries", "(id_bon, text) values (" + bon + ", '2 x Ciorba " + tag + "')");
    DatabaseManager.getInstance().commit();
    JTabbedPane tabs = RapoartePanel.getTabbedPane((RapoartePanel) ServerTestFixture.open(RapoartePanel.class.getName()));
    AbstractReportPanel report = (AbstractReportPanel) tabs.getComponentAt(tabs.indexOfTab(InterfaceStrings.raportBonuri.toPattern()));
    report.loadReport();
    assertTrue(shown(report.tm), shown(report.tm).contains("Masa " + tag + " | \n   2 x Ciorba " + tag + " | \n"));
  }

  /** Rapoarte's Corectii tab: its Sterge, once the user agrees, deletes the corrections. */
  @Test
  public void correctionsTabDeletesTheCorrectionsAfterAsking() throws Exception {
    insert("corrections", "(date, product, quantity, status) values (now(), 'Ciorba', 1, 1)");
    DatabaseManager.getInstance().commit();
    JTabbedPane tabs = RapoartePanel.getTabbedPane((RapoartePanel) ServerTestFixture.open(RapoartePanel.class.getName()));
    String asked = AdminScreensTest.clickAnswering(tabs.getComponentAt(tabs.indexOfTab(InterfaceStrings.corectii)), InterfaceStrings.sterge, true);
    assertTrue(asked, asked.contains("TOATE corectiile"));
    java.sql.ResultSet left = DatabaseManager.getInstance().getConnection().connection.createStatement().executeQuery("select count(*) from corrections");
    left.next();
    assertEquals(0, left.getInt(1));
  }

  @Test
  public void reportsShowPrintAndExportTheDaysSales() throws Exception {
    String tag = "d" + System.nanoTime();
    Calendar c = Calendar.getInstance();
    c.set(2001 + (int) (System.nanoTime() % 20), (int) (System.nanoTime() % 12), 1 + (int) (System.nanoTime() % 28), 12, 0, 0);
    Timestamp day = new Timestamp(c.getTimeInMillis());
    int location = insert("locations", "(name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("tables", "(label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert("categories", "(label, status) values ('Bar " + tag + "', 1)");
    int vat = insert("tva", "(casa_marcat, cota) values ('A', 19)");
    int subcategory = insert("subcategories", "(label, id_category, id_tva, status) values ('Cafea', " + category + ", " + vat + ", 1)");
    int productId = insert("products", "(label, id_subcategory, status, export_cantar, sync_uuid) values ('Espresso " + tag + "', "
        + subcategory + ", 1, 1, '" + tag + "')");
    insert("produse_finite", "(id_product, id_stock) values (" + productId + ", "
        + insert("stocks", "(label, status, id_unit, descarca_stoc) values ('Espresso " + tag + "', 1, 1, 1)") + ")");
    int cash = insert("tip_plata", "(name, status, is_default, document_de_plata) values ('Numerar " + tag + "', 1, 0, 1)");
    int user = insert("users", "(name, login, status, virtual) values ('Ospatar " + tag + "', '" + tag + "', 1, 0)");
    Product product = OrderManager.getInstance().catalog.getCachedProduct(productId);
    PriceManager.getInstance().updatePrice(product, PriceManager.createPriceValues(5, "DEFAULT"));
    ServerTestFixture.awaitPrice(productId);
    paidOrder(table, user, product, 3, day, TIP_ORDER.VANZARE, cash);
    paidOrder(table, user, product, 2, day, TIP_ORDER.COMANDA, cash);
    DatabaseManager.getInstance().commit();

    // the report printer: a system printer (stand-in) set up for this machine with the seeded reports item
    String printerName = "rapoarte-" + tag;
    File printed = File.createTempFile("rapoarte", ".prn");
    printed.delete();
    PrinterDeviceStandIn.install(printerName, printed);
    int item = ServerTestFixture.printerItem("printer_items_reports");
    int printer = insert("printers", "(label, classname, id_machine) values ('" + printerName + "', 'AsciiPrinter', "
        + ServerTestFixture.machine() + ")");
    insert("mapping_printers_items", "(id_item, id_printer) values (" + item + ", " + printer + ")");
    DatabaseManager.getInstance().commit();
    PrintManager.getInstance().detectPrinters(); // as at the program's start
    ReportPrinter.init();

    String espresso = "Espresso " + tag;
    String closed = DateFormats3.isoDateMinuteFormat.format(day);
    String date = DateFormats3.dashDateFormat.format(day);
    Object[][] reports = {
        // report, what it shows for the day, what its printout holds, what its Excel sheet holds
        {SalesReport.class, "Bar " + tag + " | Cafea | " + espresso + " | 3.0 | 5.0 | 15.0", espresso + "|3.00|15.00", espresso},
        {NoteReportPanel.class, espresso + " | 3.00 | 15.00 | " + closed, espresso + "|3.00|15.00", espresso},
        {CentralizareComenziReport.class, espresso + " | 2.0 | 5.0 | 10.0", espresso + "|2.00|10.00", espresso},
        {VanzariNedescarcateReport.class, espresso + " | Bar " + tag + " | 5.00", espresso, espresso},
        {AdaosReportPanel.class, espresso + " | 5.00 | 0.00 | 5.00", espresso, espresso},
        {ClientiIncasariReport.class, "Anonim | " + closed + " | 15.00", closed, closed},
        {VanzariPeZileReport.class, date + " | 25.00 | ", date + " 25.00 ", date + " | 25 | "},
        {ManagerReport.class, "Numar note | 1 | \nNumar persoane | 0 | \nTotal note | 15.00", "Total note|15.00", null}};
    for (Object[] r : reports) {
      AbstractReportPanel report = run((Class<?>) r[0], day);
      String name = ((Class<?>) r[0]).getSimpleName();
      assertTrue(name + ":\n" + shown(report.tm), shown(report.tm).contains((String) r[1]));
      if (report instanceof SalesReport) { // the total line names the total discount
        assertTrue(((SalesReport) report)._salesTotalLabel.text, ((SalesReport) report)._salesTotalLabel.text.contains(" Total reduceri=0.00 "));
      }
      long before = printed.length();
      button(report, InterfaceStrings.print).doClick();
      String printout = "";
      for (int i = 0; i < 50 && !printout.contains((String) r[2]); i++) {
        Thread.sleep(100);
        printout = printed.exists() ? new String(Files.readAllBytes(printed.toPath()), "ISO-8859-1").substring((int) before) : "";
      }
      assertTrue(name + " printed:\n" + printout, printout.contains((String) r[2]));
      if (r[3] != null) {
        assertTrue(name + " exported", exported(report).contains((String) r[3]));
      }
    }
    // the shops' report screens, opened the same way: their sales and notes tabs over the day
    String[][] shopReports = {{"ShopLiteRapoartePanel", "ShopLiteNoteReportPanel", espresso + " | 3.00 | 15.00 | " + closed},
        {"ShopSilverRapoartePanel", "SalesReport", espresso + " | 3.0 | 5.0 | 15.0"}};
    for (String[] r : shopReports) {
      JTabbedPane tabs = new JTabbedPane();
      UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry("ro.ixsanix.restaurant.gui.shop." + r[0], -1, r[0])),
          null, UserService.getInstance(), 1);
      JTabbedPane screenTabs = (JTabbedPane) ((Container) tabs.getComponentAt(0)).getComponent(0);
      for (int i = 0; i < screenTabs.getTabCount(); i++) {
        AbstractReportPanel report = (AbstractReportPanel) screenTabs.getComponentAt(i);
        if (report.getClass().getSimpleName().equals(r[1])) {
          report.dateSelector.setStartDay(day);
          report.dateSelector.setStopDay(day);
          report.loadReport();
          assertTrue(r[0] + ":\n" + shown(report.tm), shown(report.tm).contains(r[2]));
        }
      }
    }
  }

  /** Import vanzari JSON: a receipt of the file that fails to import leaves no order behind, to be doubled by importing the file again. */
  @Test
  public void failedJsonImportLeavesNoOrder() throws Exception {
    AppConfig3.getInstance().showImportJsonOrdersButton = true;
    SalesReport report = (SalesReport) ServerTestFixture.open(SalesReport.class.getName());
    AppConfig3.getInstance().showImportJsonOrdersButton = false;
    File json = File.createTempFile("vanzari", ".json");
    Files.write(json.toPath(), "[{\"series\": \"A\", \"number\": \"7\"}]".getBytes("UTF-8")); // a receipt with no lines
    int last = Integer.parseInt(ServerTestFixture.query("select coalesce(max(id), 0) from orders"));
    AdminScreensTest.clickAnswering(report, "Import vanzari JSON", json, true); // the file, then the error's OK
    assertEquals("0", ServerTestFixture.query("select count(*) from orders where id > ?", last));
  }

  /** A click on the Produs column's header sorts the lines by product name. */
  @Test
  public void productColumnSortsByProductName() throws Exception {
    SalesReport report = (SalesReport) ServerTestFixture.open(SalesReport.class.getName());
    report.tm.data.clear();
    for (String[] line : new String[][] {{"Bucatarie", "Supe", "Ciorba"}, {"Ape", "Plata", "Dorna"}, {"Bar", "Cafea", "Ceai"}}) {
      SalesLine sale = new SalesLine();
      sale.category = line[0];
      sale.subcategory = line[1];
      sale.productName = line[2];
      report.tm.data.add(sale);
    }
    JTableHeader header = report.table.getTableHeader();
    header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, header.getHeaderRect(3).x + 1, 1, 1, false));
    String rows = shown(report.tm);
    assertTrue(rows, rows.indexOf(" Ceai ") < rows.indexOf(" Ciorba ") && rows.indexOf(" Ciorba ") < rows.indexOf(" Dorna "));
  }
}
