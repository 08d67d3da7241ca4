package ro.ixsanix.restaurant.modules.rezervari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

import unnamed.AppConfig;
import unnamed.CalendarService;
import unnamed.ConnectionFactory;
import unnamed.EmptyHolder3;
import unnamed.KeyValue;
import unnamed.ProductCatalog;
import unnamed.ReportPrinter;
import unnamed.ServiceHolder;
import unnamed.OrderManager;
import unnamed.PrintSettings;
import unnamed.PromotionResolver;
import unnamed.Product2;
import unnamed.SaleLine;
import unnamed.UserRecord;
import unnamed.UserService;
import unnamed.ServerTestFixture;

/**
 * A hotel stay through the reservations module, against the database on localhost: a room booked
 * for two nights is checked in on the stays report, the services list of today's stays is written
 * as a PDF, the stays' history is printed as text on the same kind of printer, its first night is charged to the
 * room's order, and checking out closes the stay and its order.
 */
public class HotelStayDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("hotel-stay");
    // as AppLauncher2.initialize joins them for the main window
    PrintSettings.create(AppConfig.getInstance());
    ReportPrinter printer = ReportPrinter.getInstance();
    printer.catalog = ProductCatalog.getInstance();
    printer.services = new ServiceHolder(OrderManager.getInstance());
    printer.holder = new EmptyHolder3();
    OrderManager.getInstance().dialogs = printer;
    OrderManager.getInstance().cashDevice = new PromotionResolver();
  }

  private static SaleLine row(HotelCazariReport report, int bookingId) {
    report.loadReport();
    for (Object o : report.data) {
      if (((SaleLine) o).id == bookingId) {
        ((SaleLine) o).paid = true; // ticked in the list
        return (SaleLine) o;
      }
    }
    return null;
  }

  @Test
  public void roomIsCheckedInChargedAndCheckedOut() throws Exception {
    String tag = "h" + System.nanoTime();
    Connection c = ConnectionFactory.getInstance().connection;
    int location = insert(c, "insert into locations (name, status, tip) values ('Etaj " + tag + "', 1, 2)");
    int room = insert(c, "insert into tables (label, id_locatie, status, virtuala, scaune) values ('" + tag + "', " + location + ", 1, 0, 2)");
    int section = insert(c, "insert into categories (label, status) values ('Hotel " + tag + "', 1)");
    int category = insert(c, "insert into subcategories (label, id_category, status) values ('Cazare', " + section + ", 1)");
    int rate = insert(c, "insert into products (label, id_subcategory, status) values ('Camera dubla " + tag + "', " + category + ", 1)");
    int user = insert(c, "insert into users (name, login, status, virtual) values ('Receptie', '" + tag + "', 1, 0)");
    c.commit();

    // the module as the launcher loads it, and its screen opened by class name
    Module module = new Module();
    module.loadRows(new String[0], new Hashtable());
    KeyValue screen = (KeyValue) module.getRows().iterator().next();
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new Product2((String) screen.key, -1, "Rezervari")), null,
        UserService.getInstance(), 1);
    HotelCazariReport report = ((RezervariPanel) tabs.getComponentAt(0)).cazariReport;
    report.userLoggedIn = new UserRecord(user, "Receptie", "", "", 1, "", "", true);

    // booked for two nights from 10:00 of the last day whose noon has passed, at 150 a night
    long day = 24L * 3600 * 1000;
    java.util.Date noon = unnamed.DateUtils.setTimeOfDay(new java.util.Date(), 12, 0, 0, 0);
    Timestamp start = new Timestamp(noon.getTime() - 2 * 3600 * 1000 - (noon.after(new java.util.Date()) ? day : 0));
    CalendarService service = CalendarService.getInstance();
    service.addBooking(room, "Ion Pop", ServerTestFixture.client("Ion Pop " + tag, "", ""), start, new Timestamp(start.getTime() + 2 * day), rate, -1, new Vector(), false, 1, 150.0,
        -1, 2, -1, -1, 0.0);
    int booking = service.getDao().findBookings(start, new Timestamp(start.getTime() + 2 * day), room, -1, -1).keySet().iterator().next();
    service.dbManager.commit();
    service.dbManager.release();

    assertEquals(3, row(report, booking).productId); // an arrival, ticked in the list
    HotelCazariReport.onCheckin(report);
    SaleLine stay = row(report, booking);
    assertEquals(4, stay.productId);
    assertTrue(stay.waiterId > 0);

    // the Diagrama tab's "Lista servicii" writes the list of the stays of today as a PDF, laid out for the PDF printer under Rapoarte
    java.io.File list = new java.io.File(unnamed.FileHelper.getDataDir(), "ListaServicii_" + unnamed.DateFormats3.dashDateFormat.format(new java.util.Date()) + ".pdf");
    list.delete();
    ServerTestFixture.onReportsPrinter("PdfPrinter", tag, () -> {
      unnamed.SwingUtils.interactive = false; // "Tiparim lista servicii" is answered yes
      Thread yes = ServerTestFixture.answerYes();
      try {
        unnamed.SalesReportsDbTest.button(tabs, "Lista servicii").doClick();
      } finally {
        yes.interrupt();
        unnamed.SwingUtils.interactive = true;
      }
    }, "inked");
    assertTrue(unnamed.ReportFrameworkTest.pdfText(java.nio.file.Files.readAllBytes(list.toPath())).contains("(" + tag + ")")); // the room
    // the Istoric tab's Print prints the stays as text on such a printer, in the XSL-FO page of the setting pdfWrapperTemplate
    JTabbedPane views = (JTabbedPane) ((RezervariPanel) tabs.getComponentAt(0)).getComponent(0);
    CazariReport history = (CazariReport) views.getComponentAt(views.indexOfTab("Istoric"));
    history.dateSelector.setStartDay(start);
    history.dateSelector.setStopDay(new Timestamp(start.getTime() + 2 * day));
    history.loadReport();
    String printed = ServerTestFixture.onReportsPrinter("PdfPrinter", tag, () -> unnamed.SalesReportsDbTest.button(history, unnamed.InterfaceStrings.print).doClick(), "inked");
    assertTrue(printed, printed.contains("[page 1 inked]"));
    assertTrue(unnamed.FileHelper.readFile(unnamed.FileHelper.getTempDir() + "/bon.txt").contains(tag)); // the room, on the page laid out

    HotelCazariReport.onAddStays(report); // the night that has begun is charged
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select count(*), sum(quantity_float * ppu) from sales where id_order = " + stay.waiterId);
    rs.next();
    assertEquals(1, rs.getInt(1));
    assertEquals(150.0, rs.getDouble(2), 0.001);

    // "Operatia de CHECKOUT nu se poate anula": after the confirmation the report checks out
    assertTrue(service.checkOutLines(new Vector<SaleLine>(Collections.singleton(row(report, booking)))));
    rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select calendar.status, orders.closedate is not null from calendar join orders on orders.id = calendar.id_order where calendar.id = " + booking);
    rs.next();
    assertEquals(6, rs.getInt(1));
    assertTrue(rs.getBoolean(2));
  }
}
