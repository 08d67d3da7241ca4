package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;

import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.reports.MonetarReportPanel;
import ro.ixsanix.restaurant.gui.reports.SalesReport;
import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * The sales reports of the reports screen (tabs made as RapoartePanel makes them) run over an order
 * made and paid here: the sales report shows the product's quantity and exports it to Excel, and
 * the takings report (MonetarReportPanel) gives every payment row its date, also when one order is
 * paid with two payment types at once, and its Preview makes a PDF of them. Data it makes is committed, with names unique to the run.
 */
public class SalesReportsTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("salesreports");
  }

  /** A report tab as RapoartePanel.doStuff makes it, run over the last hour. */
  private static void load(AbstractReportPanel report) {
    report.doStuff();
    if (report.dateSelector != null) {
      report.dateSelector.setStartDay(new Date(System.currentTimeMillis() - 3600000L));
      report.dateSelector.setStopDay(new Date(System.currentTimeMillis() + 3600000L));
    }
    report.loadReport();
  }

  @Test
  public void reportsShowThePaidOrderAndExportIt() throws Exception {
    String tag = "r" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int category = insert("insert into categories (label, status) values ('Bar " + tag + "', 1)");
    int vat = insert("insert into tva (casa_marcat, cota) values ('A', 19)");
    int subcategory = insert("insert into subcategories (label, id_category, id_tva, status) values ('Cafea', " + category + ", " + vat + ", 1)");
    int productId = insert("insert into products (label, id_subcategory, status) values ('Espresso " + tag + "', " + subcategory + ", 1)");
    int cash = insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Numerar " + tag + "', 1, 0, 1)");
    int card = insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Card " + tag + "', 1, 0, 1)");
    int user = insert("insert into users (name, login, status, virtual) values ('Ospatar " + tag + "', '" + tag + "', 1, 0)");

    OrderManager orders = OrderManager.getInstance();
    Order2 order = orders.createOrder(table, user, false);
    Product product = orders.catalog.getCachedProduct(productId);
    orders.saveSale(orders.addSaleWithPrice(product, 3, "", order.id, -1, -1, -1, System.currentTimeMillis(), 5, "", 0, 5), user, -1);
    PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(cash, 10, "", "Numerar", "", 0));
    PaymentRepository.getInstance().persistPayment(order, new PaymentEntry2(card, 5, "", "Card", "", 0));
    orders.payOrder(order, new Timestamp(System.currentTimeMillis()));
    DatabaseManager.getInstance().commit();

    SalesReport sales = new SalesReport();
    load(sales);
    SalesLine line = null;
    for (Object o : sales.data) {
      if (("Espresso " + tag).equals(((SalesLine) o).productName)) {
        line = (SalesLine) o;
      }
    }
    assertNotNull(line);
    assertEquals(3, line.quantity, 1e-9);
    File xls = File.createTempFile("vanzari", ".xls");
    sales.exportToFile(xls);
    assertNotNull(Workbook.getWorkbook(xls).getSheet(0).findCell("Espresso " + tag));

    AbstractReportPanel takings = new MonetarReportPanel();
    load(takings);
    int rows = 0;
    for (Object o : takings.data) {
      SaleRecord2 payment = (SaleRecord2) o;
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
  }
}
