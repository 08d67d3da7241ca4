package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Container;
import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JTabbedPane;

import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.reports.SalesReport;
import ro.ixsanix.restaurant.gui.reports.VanzariPeZileReport;
import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * The reports screen that the seed gives the administrator (Rapoarte, opened as his Administrare
 * window opens it) run over two orders of one client's card made and paid here on one day: the
 * sales report shows the product's quantity and exports it to Excel, the daily, undischarged and
 * card clients' reports and the markup tab list that day's sales, and the takings report
 * (MonetarReportPanel) gives every payment row its date, also when one order is paid with two
 * payment types at once, and its Preview makes a PDF of them. Data it makes is committed, with names unique to the run.
 */
public class SalesReportsTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("salesreports");
    ServerTestFixture.joinOrders();
  }

  /** A tab of the screen, run over the day. */
  private static AbstractReportPanel load(JTabbedPane tabs, String title, Date day) {
    assertTrue(title, tabs.indexOfTab(title) >= 0);
    AbstractReportPanel report = (AbstractReportPanel) tabs.getComponentAt(tabs.indexOfTab(title));
    if (report.dateSelector != null) {
      report.dateSelector.setStartDay(day);
      report.dateSelector.setStopDay(day);
    }
    report.loadReport();
    return report;
  }

  @Test
  public void reportsShowThePaidOrderAndExportIt() throws Exception {
    String tag = "r" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int vat = insert("insert into tva (casa_marcat, cota) values ('A', 19)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Cafea', " + category + ", " + vat + ", 1)");
    // (the markup tab lists the products sent to the scale, each of them priced)
    int productId = insert("insert into products (label, id_subcategory, status, export_cantar, sync_uuid) values (?, ?, 1, 1, ?)",
        "Espresso " + tag, subcategory, tag);
    int cash = insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Numerar " + tag + "', 1, 0, 1)");
    int card = insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Card " + tag + "', 1, 0, 1)");
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar " + tag + "', '" + tag + "', 1, 0)");

    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new Date(), null, "", new Date(), "", 1);
    insert("insert into promotii_clienti (id_client, card) values (?, ?)", client, "C" + tag);
    Calendar c = Calendar.getInstance();
    c.set(2001 + (int) (System.nanoTime() % 20), (int) (System.nanoTime() % 12), 1 + (int) (System.nanoTime() % 28), 14, 30, 0);
    Timestamp day = new Timestamp(c.getTimeInMillis());

    OrderManager orders = OrderManager.getInstance();
    Product product = orders.catalog.getCachedProduct(productId);
    PriceManager.getInstance().updatePrice(product, PriceManager.createPriceValues(5, "DEFAULT"));
    ServerTestFixture.awaitPrice(productId);
    Order2 order = null;
    for (int i = 0; i < 2; i++) {
      order = orders.createOrder(table, user, false);
      orders.assignClientToOrder(order, client, -1);
      orders.saveSale(orders.addSaleWithPrice(product, 3, "", order.id, -1, -1, -1, day.getTime(), 5, "", 0, 5), user, -1);
      PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(cash, 10, "", "Numerar", "", 0));
      PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(card, 5, "", "Card", "", 0));
      orders.payOrder(order, day);
    }
    DatabaseManager.getInstance().commit();

    // the screen as AdministrationPanel.doStuff opens the administrator's screens
    AppUser admin = UserService.getInstance().authenticate("admin", "admin");
    JTabbedPane screens = new JTabbedPane();
    for (Object p : UserService.getInstance().getProducts(admin)) {
      for (Object screen : UserService.getInstance().getPanels(((ScreenEntry) p).typeId, admin.id, admin)) {
        if ("Rapoarte".equals(((ScreenEntry) screen).name)) {
          UserService.getInstance().addPanels(screens, Collections.singleton(screen), admin, UserService.getInstance(), 2);
        }
      }
    }
    JTabbedPane tabs = (JTabbedPane) ((Container) screens.getComponentAt(0)).getComponent(0);
    String[][] listed = {{"Vanzari pe zile", DateFormats3.dashDateFormat.format(day) + " | 30.00 | "},
        {"Vanzari nedescarcate", "Espresso " + tag + " | Bar " + tag + " | 6.00 | "}, {"Clienti pe zile", "C" + tag + " | Pop | 2 | 30.00 | "},
        {"Raport Adaos", "Espresso " + tag + " | "}};
    for (String[] l : listed) {
      String shown = SalesReportsDbTest.shown(load(tabs, l[0], day).tm);
      assertTrue(l[0] + " shows:\n" + shown, shown.contains(l[1]));
    }
    // the daily report's total panel (and so its print's total row) sums the day
    VanzariPeZileReport daily = (VanzariPeZileReport) tabs.getComponentAt(tabs.indexOfTab("Vanzari pe zile")); // loaded above
    assertEquals("30.00", VanzariPeZileReport.getTotalLabel(daily).getText());

    SalesReport sales = (SalesReport) load(tabs, "Vanzari", day);
    SalesLine line = null;
    for (Object o : sales.data) {
      if (("Espresso " + tag).equals(((SalesLine) o).productName)) {
        line = (SalesLine) o;
      }
    }
    assertNotNull(line);
    assertEquals(6, line.quantity, 1e-9);
    File xls = File.createTempFile("vanzari", ".xls");
    sales.exportToFile(xls);
    assertNotNull(Workbook.getWorkbook(xls).getSheet(0).findCell("Espresso " + tag));

    AbstractReportPanel takings = load(tabs, "Monetar", new Date()); // by the payments' time
    int rows = 0;
    for (Object o : takings.data) {
      WaiterPayment payment = (WaiterPayment) o;
      if (payment.quantity == order.id) {
        rows++;
        assertNotNull(payment.saleDate);
      }
    }
    assertEquals(2, rows);
    // its Preview: the rows as a PDF (ReportPrinter.exportPdf, through the report's own ResourceSource)
    long before = System.currentTimeMillis() - 1000;
    SalesReportsDbTest.button(takings, "Preview").doClick();
    String pdf = ReportButtonsTest.previewed(before);
    assertTrue(pdf, pdf.contains(tag));
    // its Print: each value under its header, the sum and the closing date written as the table shows them
    String header = InterfaceStrings.operator + "|" + InterfaceStrings.modPlata + "|" + InterfaceStrings.suma + "|";
    String row = "|Numerar " + tag + "|10.00|" + DateFormats3.isoDateMinuteFormat.format(day);
    String printout = ServerTestFixture.onReportsPrinter(tag, () -> SalesReportsDbTest.button(takings, InterfaceStrings.print).doClick(), header, row);
    assertTrue(printout, printout.contains(header) && printout.contains(row));
  }
}
