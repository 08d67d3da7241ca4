/*
 * Runs hotel stays through the reservations module's screens and services against a live database.
 * Class setup writes the rate and tax products under codes derived from CODE, which the fixture
 * settings point at, prices the rate at 150 and adds a cash payment type. Each test makes its own
 * floor, rooms and user with a nanoTime tag, books through CalendarService, and drives
 * HotelCazariReport's static actions and Swing dialogs, with questions answered by background
 * threads. Booking, check-in, charging, payment and checkout must happen in that order, since each
 * step reads what the previous one wrote. SwingUtils.interactive is switched off only around
 * dialogs and restored in finally.
 */
package ro.ixsanix.restaurant.modules.rezervari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.hotel.HotelCamerePanel;
import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;
import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

import unnamed.AppConfig3;
import unnamed.DatabaseManager;
import unnamed.DoubleValues;
import unnamed.HotelOrderPanel;
import unnamed.PriceManager;
import unnamed.ReservationPanel;
import unnamed.ReservationRow;
import unnamed.ReservationSlot;
import unnamed.TipPlataService;
import unnamed.AppUser;
import unnamed.CalendarService;
import unnamed.ConnectionFactory;
import unnamed.KeyValue;
import unnamed.ProductCatalog;
import unnamed.OrderManager;
import unnamed.PromotionResolver;
import unnamed.ScreenEntry;
import unnamed.SaleLine;
import unnamed.UserRecord;
import unnamed.UserService;
import unnamed.ServerTestFixture;

/**
 * A hotel stay through the reservations module, against the database on localhost: a room booked
 * for two nights is drawn on the Diagrama and opened for edit there, checked in on the stays
 * report, the services list of today's stays is written as a PDF, the stays' history is printed as
 * text on the same kind of printer, its first night is charged to the room's order, the check-in
 * screen adds the second night, shows them unpaid until paid (the stays list's Factura then
 * names the room's line on the invoice) and then lets the stay check out,
 * and checking out closes the stay and its order.
 */
public class HotelStayDbTest {

  /** The codes of the rate (its subcategory too) and tax products, the settings the hotel needs. */
  private static final int CODE = 800000000 + (int) (System.nanoTime() % 100000000);

  /** Those products' rate, at 150 a night, and a cash payment type. */
  private static int rate, cash;

  @BeforeClass
  public static void connect() throws Exception {
    // The settings name CODE as the stay product and rate category code, and CODE + 1 as the tax
    // product code, so the rows inserted below under those codes are the ones the hotel logic
    // finds.
    ServerTestFixture.start("hotel-stay", "hotelCodProdusCazare=" + CODE, "hotelCategorieTarife=" + CODE,
        "hotelTaxeCodProdus=" + (CODE + 1));
    ServerTestFixture.joinOrders();
    // Orders paid in these tests go through a PromotionResolver as the order manager's cash
    // device.
    OrderManager.getInstance().cashDevice = new PromotionResolver();
    Connection c = ConnectionFactory.getInstance().connection;
    int section = insert(c, "insert into categories (label, status) values ('Hotel " + CODE + "', 1)");
    int vat = insert(c, "insert into tva (casa_marcat, cota) values ('B', 0.09)");
    // The subcategory carries CODE as its code too, which is what hotelCategorieTarife points at.
    int category = insert(c, "insert into subcategories (label, id_category, id_tva, status, cod) values ('Cazare', " + section + ", " + vat + ", 1, ?)", CODE);
    // rate is both the product passed when booking and the product that findProduct(CODE) returns
    // when nights are added and paid.
    rate = insert(c, "insert into products (label, id_subcategory, status, uz_intern, cod) values ('Camera dubla " + CODE + "', " + category + ", 1, 0, ?)", CODE);
    insert(c, "insert into products (label, id_subcategory, status, uz_intern, cod) values ('Taxa " + CODE + "', " + category + ", 1, 0, ?)", CODE + 1);
    // The cash payment type used by processPayment and recordPayment.
    cash = insert(c, "insert into tip_plata (name, status, is_default, document_de_plata, map_ecr) values ('Numerar " + CODE + "', 1, 0, 1, 'P')");
    c.commit();
    // Valid from a minute ago, so 150 is current when nights are charged.
    PriceManager.getInstance().insertPrices(ProductCatalog.getInstance().getCachedProduct(rate), new DoubleValues(150), new java.util.Date(System.currentTimeMillis() - 60000));
    DatabaseManager.getInstance().commit();
  }

  /** The module as the launcher loads it, and its screen opened by class name. */
  private static JTabbedPane screen() throws Exception {
    // Loaded with no arguments; its first row is a KeyValue whose key names the screen's class,
    // which addPanels opens as tab 0.
    Module module = new Module();
    module.loadRows(new String[0], new Hashtable());
    KeyValue screen = (KeyValue) module.getRows().iterator().next();
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(screen.key, -1, "Rezervari")), null,
        UserService.getInstance(), 1);
    return tabs;
  }

  /** The start of a stay booked from 10:00 of the last day whose noon has passed. */
  private static Timestamp start() {
    // At 15:00 noon has passed, so the start is today 10:00; at 09:00 noon is still ahead, so a
    // day is subtracted and the start is yesterday 10:00. Either way the first night has already
    // begun, which onAddStays needs in order to charge it.
    java.util.Date noon = unnamed.DateUtils.setTimeOfDay(new java.util.Date(), 12, 0, 0, 0);
    return new Timestamp(noon.getTime() - 2 * 3600 * 1000 - (noon.after(new java.util.Date()) ? DAY : 0));
  }

  private static final long DAY = 24L * 3600 * 1000;

  /**
   * Reloads the report and ticks the booking's line, because the report's actions work only on
   * ticked lines; returns null when the booking is not within the report's current dates.
   */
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
    // The room is a table labelled with the tag, which the services PDF and the printed history
    // are checked to contain.
    int room = insert(c, "insert into tables (label, id_locatie, status, virtuala, scaune) values ('" + tag + "', " + location + ", 1, 0, 2)");
    int user = insert(c, "insert into users (name, login, status, virtual) values ('Receptie', '" + tag + "', 1, 0)");
    c.commit();

    JTabbedPane tabs = screen();
    HotelCazariReport report = ((RezervariPanel) tabs.getComponentAt(0)).cazariReport;
    // The report acts as this user when checking in and charging.
    report.userLoggedIn = new UserRecord(user, "Receptie", "", "", 1, "", "", true);

    // booked for two nights from 10:00 of the last day whose noon has passed, at 150 a night
    long day = DAY;
    Timestamp start = start();
    CalendarService service = CalendarService.getInstance();
    // Booked from start to exactly two days later: two nights at 150.
    service.addBooking(room, "Ion Pop", ServerTestFixture.client("Ion Pop " + tag, "", ""), start, new Timestamp(start.getTime() + 2 * day), rate, -1, new Vector(), false, 1, 150.0,
        -1, 2, -1, -1, 0.0);
    // The new booking's id is read back by searching this run's room over the same span, so the
    // only key is the new booking.
    int booking = service.getDao().findBookings(start, new Timestamp(start.getTime() + 2 * day), room, -1, -1).keySet().iterator().next();
    // Committed and released, so the screens below read the booking through their own loads.
    service.dbManager.commit();
    service.dbManager.release();

    // the Diagrama draws the rooms, each cell rendered as painting renders it, the booking's first night with its text
    JTabbedPane rezervari = (JTabbedPane) ((RezervariPanel) tabs.getComponentAt(0)).getComponent(0);
    // The Diagrama tab is found by its title.
    ListaRezervariPanel diagrama = (ListaRezervariPanel) rezervari.getComponentAt(rezervari.indexOfTab("Diagrama"));
    diagrama.loadReport();
    JTable grid = ListaRezervariPanel.getTable(diagrama);
    String text = null;
    ReservationSlot booked = null;
    // Every cell is prepared through its renderer, as painting would. The first four columns and
    // the last carry no slots, so grid column col maps to slot col - 4, and the first match is the
    // booking's first night.
    for (int line = 0; line < grid.getRowCount(); line++) {
      for (int col = 0; col < grid.getColumnCount(); col++) {
        java.awt.Component cell = grid.prepareRenderer(grid.getCellRenderer(line, col), line, col);
        ReservationRow camera = (ReservationRow) ListaRezervariPanel.getDataRows(diagrama).get(line);
        if (booked == null && col > 3 && col < grid.getColumnCount() - 1 && camera.slots.get(col - 4).reservationId == booking) {
          booked = camera.slots.get(col - 4);
          text = ((javax.swing.JLabel) cell).getText();
        }
      }
    }
    assertEquals("[M", text);
    // opened for edit (Modifica rezervare): the booking has no promotion, the form reads "Toate"
    final ReservationSlot slot = booked;
    // The edit dialog is modal, so it is opened on another thread; the test then finds it among
    // the windows by its title, polling up to 10 s.
    Thread edit = new Thread(() -> diagrama.showEditReservationDialog(new Vector(), slot));
    edit.start();
    javax.swing.JDialog dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        dialog = w instanceof javax.swing.JDialog && w.isShowing() && "Modifica rezervare".equals(((javax.swing.JDialog) w).getTitle())
            ? (javax.swing.JDialog) w : dialog;
      }
    }
    assertEquals(unnamed.InterfaceStrings.toate, ((ReservationPanel) dialog.getContentPane().getComponent(0)).promotie.getSelectedItem());
    // Disposed on the event thread, which ends the modal call so the edit thread finishes before
    // join.
    javax.swing.SwingUtilities.invokeAndWait(dialog::dispose);
    edit.join();

    // productId reads 3 before check-in and 4 after; waiterId then holds the stay's order id,
    // which the sales queries below use.
    assertEquals(3, row(report, booking).productId); // an arrival, ticked in the list
    HotelCazariReport.onCheckin(report);
    SaleLine stay = row(report, booking);
    assertEquals(4, stay.productId);
    assertTrue(stay.waiterId > 0);

    // the Diagrama tab's "Lista servicii" writes the list of the stays of today as a PDF, laid out for the PDF printer under Rapoarte
    java.io.File list = new java.io.File(unnamed.FileHelper.getDataDir(), "ListaServicii_" + unnamed.DateFormats3.dashDateFormat.format(new java.util.Date()) + ".pdf");
    list.delete();
    // The click runs with a PdfPrinter as reports printer, while a background thread answers the
    // confirmation and is stopped in finally.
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
    // The room label appears in parentheses in the PDF text.
    assertTrue(unnamed.ReportFrameworkTest.pdfText(java.nio.file.Files.readAllBytes(list.toPath())).contains("(" + tag + ")")); // the room
    // the Istoric tab's Print prints the stays as text on such a printer, in the XSL-FO page of the setting pdfWrapperTemplate
    CazariReport history = (CazariReport) rezervari.getComponentAt(rezervari.indexOfTab("Istoric"));
    // The history covers the booking's two nights.
    history.dateSelector.setStartDay(start);
    history.dateSelector.setStopDay(new Timestamp(start.getTime() + 2 * day));
    history.loadReport();
    // The printer must report page 1 printed, and the laid-out text in bon.txt must hold the room.
    String printed = ServerTestFixture.onReportsPrinter("PdfPrinter", tag, () -> unnamed.SalesReportsDbTest.button(history, unnamed.InterfaceStrings.print).doClick(), "inked");
    assertTrue(printed, printed.contains("[page 1 inked]"));
    assertTrue(unnamed.FileHelper.readFile(unnamed.FileHelper.getTempDir() + "/bon.txt").contains(tag)); // the room, on the page laid out

    // Only the first night has begun, so exactly one sale of 150 on the stay's order is expected.
    HotelCazariReport.onAddStays(report); // the night that has begun is charged
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select count(*), sum(quantity_float * ppu) from sales where id_order = " + stay.waiterId);
    rs.next();
    assertEquals(1, rs.getInt(1));
    assertEquals(150.0, rs.getDouble(2), 0.001);
    assertEquals("0", ServerTestFixture.query("select count(*) from sales where printed = 1 and id_order = ?", stay.waiterId)); // not paid

    // the check-in screen as Modifica cazare opens it, the rate locked: the rate button adds the second night and no third
    service.setBlocked(booking, true);
    HotelOrderPanel checkin = new HotelOrderPanel(OrderManager.getInstance(), new HotelCamerePanel(), AppConfig3.getInstance(),
        TouchMain2.orderCategories, TouchMain2.tableCodePrefix);
    checkin.setTableOrder(OrderManager.getInstance().findTableSafe(room), AppUser.of(report.userLoggedIn), OrderManager.getInstance().loadOrder(stay.waiterId));
    checkin.addProduct(ProductCatalog.getInstance().findProduct(CODE), checkin);
    // The second add changes nothing, because both booked nights are already covered.
    checkin.addProduct(ProductCatalog.getInstance().findProduct(CODE), checkin);
    // preorderTm holds only the unsaved additions: one line, the second night.
    assertEquals(1, checkin.preorderTm.getSales().size());
    unnamed.SwingUtils.interactive = false; // the payment's questions are answered yes
    Thread yes = ServerTestFixture.answerYes();
    try {
      unnamed.SalesReportsDbTest.button(checkin, "Salveaza").doClick();
      // After saving, the two nights of 150 total 300 and none is paid, so checkout stays
      // disabled.
      assertTrue(checkin.totalOrder.getText(), checkin.totalOrder.getText().contains("Incasat: 0.00 / Neincasat: 300.00"));
      assertFalse(checkin.incasat.isEnabled()); // Checkout
      // Paying in cash settles both nights.
      checkin.createPaymentHandler().processPayment(TipPlataService.getInstance().findById(cash), checkin);
      // the stays list's Factura (CalendarService's invoice lines) opens the invoice with the room's line named
      StringBuilder named = new StringBuilder();
      // Watches new windows; on the invoice dialog it collects the item names and disposes the
      // dialog later on the event thread, so the button click can return.
      Thread invoice = ServerTestFixture.answering(w -> {
        if (w instanceof unnamed.InvoiceDialog) {
          for (Object line : ((ro.ixsanix.facturi.gui.AddFacturaPanel) ((javax.swing.JDialog) w).getContentPane().getComponent(0)).itemsTm.data) {
            named.append(((unnamed.InvoiceItem2) line).productName);
          }
          javax.swing.SwingUtilities.invokeLater(w::dispose);
        }
      });
      report.dateSelector.setStopDay(new Timestamp(start.getTime() + 2 * day)); // Salveaza moved the stay to noon: listed up to its last day
      // Reloads and ticks the stay again, so the invoice button acts on it.
      row(report, booking);
      unnamed.SalesReportsDbTest.button(report, "Factureaza CAZARI pt camerele selectate").doClick();
      invoice.interrupt();
      // The invoice must name the rate product.
      assertTrue(named.toString(), named.toString().contains("Camera dubla " + CODE));
    } finally {
      yes.interrupt();
      unnamed.SwingUtils.interactive = true;
    }
    // 300 paid of 300 booked enables checkout.
    assertTrue(checkin.totalOrder.getText(), checkin.totalOrder.getText().contains("Incasat: 300.00 / Neincasat: 0.00"));
    assertTrue(checkin.incasat.isEnabled()); // two nights booked, two charged and paid

    // "Operatia de CHECKOUT nu se poate anula": after the confirmation the report checks out
    assertTrue(service.checkOutLines(new Vector<SaleLine>(Collections.singleton(stay))));
    rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select calendar.status, orders.closedate is not null from calendar join orders on orders.id = calendar.id_order where calendar.id = " + booking);
    rs.next();
    assertEquals(6, rs.getInt(1));
    assertTrue(rs.getBoolean(2));
  }

  @Test
  public void checkedInStayGetsANewEndDate() throws Exception {
    String tag = "e" + System.nanoTime();
    Connection c = ConnectionFactory.getInstance().connection;
    int location = insert(c, "insert into locations (name, status, tip) values ('Etaj " + tag + "', 1, 2)");
    int room = insert(c, "insert into tables (label, id_locatie, status, virtuala, scaune) values ('" + tag + "', " + location + ", 1, 0, 2)");
    int section = insert(c, "insert into categories (label, status) values ('Hotel " + tag + "', 1)");
    int category = insert(c, "insert into subcategories (label, id_category, status) values ('Cazare', " + section + ", 1)");
    int rate = insert(c, "insert into products (label, id_subcategory, status, uz_intern) values ('Camera " + tag + "', " + category + ", 1, 0)");
    int user = insert(c, "insert into users (name, login, status, virtual) values ('Receptie', '" + tag + "', 1, 0)");
    c.commit();
    HotelCazariReport report = ((RezervariPanel) screen().getComponentAt(0)).cazariReport;
    report.userLoggedIn = new UserRecord(user, "Receptie", "", "", 1, "", "", true);

    // booked for two nights from noon of the last day whose noon has passed, as the booking form books, and checked in
    long day = DAY;
    java.util.Date noon = unnamed.DateUtils.setTimeOfDay(new java.util.Date(), 12, 0, 0, 0);
    // Noon of today when noon has passed, otherwise noon of yesterday; the stop is one millisecond
    // before noon two days later, as the booking form sets it.
    Timestamp start = new Timestamp(noon.getTime() - (noon.after(new java.util.Date()) ? day : 0));
    CalendarService service = CalendarService.getInstance();
    service.addBooking(room, "Ion Pop", ServerTestFixture.client("Ion Pop " + tag, "", ""), start, new Timestamp(start.getTime() + 2 * day - 1), rate, -1,
        new Vector(), false, 1, 150.0, -1, 2, -1, -1, 0.0);
    // The same span is searched, so the single key is this room's new booking.
    int booking = service.getDao().findBookings(start, new Timestamp(start.getTime() + 2 * day - 1), room, -1, -1).keySet().iterator().next();
    service.dbManager.commit();
    service.dbManager.release();
    report.dateSelector.setStartDay(start); // listed whatever the hour: the list's own day starts at noon
    report.dateSelector.setStopDay(new Timestamp(start.getTime() + 2 * day));
    row(report, booking);
    HotelCazariReport.onCheckin(report);
    // productId 4 after check-in, the state the date change works on.
    assertEquals(4, row(report, booking).productId);

    // "Modifica date": the start date kept, one more night
    Timestamp stop = new Timestamp(start.getTime() + 3 * day - 1);
    // The two typed answers in order: the unchanged start date, then the stop one day later than
    // booked.
    java.util.Iterator<String> typed = java.util.Arrays.asList(unnamed.DateFormats3.dashDateFormat.format(start),
        unnamed.DateFormats3.dashDateFormat.format(stop)).iterator();
    // Remembers option panes already answered, since the watcher can see the same dialog more than
    // once.
    java.util.Set<Object> answered = new java.util.HashSet<>();
    unnamed.SwingUtils.interactive = false; // the dates are typed, the questions answered yes
    Thread answer = ServerTestFixture.answering(w -> {
      java.awt.Container content = w instanceof javax.swing.JDialog ? ((javax.swing.JDialog) w).getContentPane() : null;
      if (content != null && content.getComponentCount() > 0 && content.getComponent(0) instanceof javax.swing.JOptionPane
          && answered.add(content.getComponent(0))) {
        javax.swing.JOptionPane pane = (javax.swing.JOptionPane) content.getComponent(0);
        // Only input dialogs take the next typed date; yes/no questions just get OK.
        Object value = pane.getWantsInput() ? typed.next() : null;
        // The doubly nested invokeLater applies the answer two event-queue turns later, after
        // events queued while the dialog opens.
        java.awt.EventQueue.invokeLater(() -> java.awt.EventQueue.invokeLater(() -> {
          if (value != null) {
            pane.setInputValue(value);
          }
          pane.setValue(javax.swing.JOptionPane.OK_OPTION);
        }));
      }
    });
    try {
      HotelCazariReport.onChangeDates(report);
    } finally {
      answer.interrupt();
      unnamed.SwingUtils.interactive = true;
    }
    // The calendar row must now end at the new stop.
    assertEquals("1", ServerTestFixture.query("select count(*) from calendar where id = ? and stop = ?", booking, stop));
  }

  /**
   * Two rooms of one client, checked in and charged together, are paid together on the stays list (CalendarService's
   * recordPayment): each order's charges are linked to that order's own payment.
   */
  @Test
  public void staysPaidTogetherLinkEachOrdersChargesToItsOwnPayment() throws Exception {
    String tag = "g" + System.nanoTime();
    Connection c = ConnectionFactory.getInstance().connection;
    int location = insert(c, "insert into locations (name, status, tip) values ('Etaj " + tag + "', 1, 2)");
    int user = insert(c, "insert into users (name, login, status, virtual) values ('Receptie', '" + tag + "', 1, 0)");
    int client = ServerTestFixture.client("Grup " + tag, "", "");
    CalendarService service = CalendarService.getInstance();
    Timestamp start = start();
    Vector<Integer> bookings = new Vector<Integer>();
    // Two rooms, the same client and the same dates, one booking each.
    for (String label : new String[] {tag + "a", tag + "b"}) {
      int room = insert(c, "insert into tables (label, id_locatie, status, virtuala, scaune) values ('" + label + "', " + location + ", 1, 0, 2)");
      c.commit();
      service.addBooking(room, "Ion Pop", client, start, new Timestamp(start.getTime() + 2 * DAY), rate, -1, new Vector(), false, 1, 150.0, -1, 2, -1, -1, 0.0);
      bookings.add(service.getDao().findBookings(start, new Timestamp(start.getTime() + 2 * DAY), room, -1, -1).keySet().iterator().next());
      service.dbManager.commit();
      service.dbManager.release();
    }
    HotelCazariReport report = ((RezervariPanel) screen().getComponentAt(0)).cazariReport;
    report.userLoggedIn = new UserRecord(user, "Receptie", "", "", 1, "", "", true);
    Vector<SaleLine> stays = new Vector<SaleLine>();
    for (int step = 0; step < 3; step++) { // ticked for the check-in, for the night's charge, and for the payment
      report.loadReport();
      stays.clear();
      for (Object o : report.data) {
        if (bookings.contains(((SaleLine) o).id)) {
          ((SaleLine) o).paid = true;
          stays.add((SaleLine) o);
        }
      }
      // Both stays must be listed every time, otherwise the actions would act on one room only.
      assertEquals(2, stays.size());
      if (step == 0) {
        HotelCazariReport.onCheckin(report);
      } else if (step == 1) {
        HotelCazariReport.onAddStays(report);
      }
    }
    // Both stays are paid with one call, with the rate and tax products looked up by their codes.
    assertTrue(service.recordPayment(stays, report, TipPlataService.getInstance().findById(cash), stays.get(0).printCount,
        ProductCatalog.getInstance().findProduct(CODE), ProductCatalog.getInstance().findProduct(CODE + 1)));
    // Each order's night charge must point at a payment row of that same order, exactly one per
    // order.
    for (SaleLine stay : stays) {
      assertEquals("the night charged on order " + stay.waiterId + ", linked to its payment", "1", ServerTestFixture.query(
          "select count(*) from sales join rest_incasari on rest_incasari.id = sales.id_plata where sales.id_order = ? and rest_incasari.id_order = ?",
          stay.waiterId, stay.waiterId));
    }
  }

  /** A booking is deleted from the Diagrama's right-click menu (Sterge) without the delete password setting. */
  @Test
  public void bookingIsDeletedFromTheDiagrama() throws Exception {
    String tag = "d" + System.nanoTime();
    Connection c = ConnectionFactory.getInstance().connection;
    int location = insert(c, "insert into locations (name, status, tip) values ('Etaj " + tag + "', 1, 2)");
    int room = insert(c, "insert into tables (label, id_locatie, status, virtuala, scaune) values ('" + tag + "', " + location + ", 1, 0, 2)");
    int section = insert(c, "insert into categories (label, status) values ('Hotel " + tag + "', 1)");
    int vat = insert(c, "insert into tva (casa_marcat, cota) values ('B', 0.09)");
    int category = insert(c, "insert into subcategories (label, id_category, id_tva, status) values ('Cazare', " + section + ", " + vat + ", 1)");
    int rate = insert(c, "insert into products (label, id_subcategory, status, uz_intern) values ('Camera " + tag + "', " + category + ", 1, 0)");
    c.commit();
    // Turned off, so Sterge asks only its confirmation and no password.
    AppConfig3.getInstance().passwordForStergereRezervare = false;
    long day = DAY;
    // Starts at 14:00 today for one night.
    Timestamp start = new Timestamp(unnamed.DateUtils.setTimeOfDay(new java.util.Date(), 14, 0, 0, 0).getTime());
    CalendarService service = CalendarService.getInstance();
    service.addBooking(room, "Ion Pop", ServerTestFixture.client("Ion Pop " + tag, "", ""), start, new Timestamp(start.getTime() + day), rate, -1, new Vector(), false, 1, 150.0,
        -1, 2, -1, -1, 0.0);
    int booking = service.getDao().findBookings(start, new Timestamp(start.getTime() + day), room, -1, -1).keySet().iterator().next();
    service.dbManager.commit();
    service.dbManager.release();

    JTabbedPane tabs = screen();
    JTabbedPane rezervari = (JTabbedPane) ((RezervariPanel) tabs.getComponentAt(0)).getComponent(0);
    ListaRezervariPanel diagrama = (ListaRezervariPanel) rezervari.getComponentAt(rezervari.indexOfTab("Diagrama"));
    rezervari.setSelectedComponent(diagrama);
    // The grid is shown in a visible frame, because the right-click menu opens on screen and is
    // clicked there.
    javax.swing.JFrame frame = new javax.swing.JFrame();
    frame.add(tabs);
    frame.setSize(1200, 900);
    javax.swing.SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
    try {
      diagrama.loadReport();
      JTable grid = ListaRezervariPanel.getTable(diagrama);
      java.awt.Rectangle cell = null;
      // Finds the booking's first cell; grid column col maps to slot col - 4, and cell stays null
      // until the booking's slot is found.
      for (int line = 0; line < grid.getRowCount() && cell == null; line++) {
        ReservationRow camera = (ReservationRow) ListaRezervariPanel.getDataRows(diagrama).get(line);
        for (int col = 4; col < grid.getColumnCount() - 1 && cell == null; col++) {
          cell = camera.slots.get(col - 4).reservationId == booking ? grid.getCellRect(line, col, true) : null;
        }
      }
      // Scrolled into view, so the menu opens over the cell.
      grid.scrollRectToVisible(cell);
      // A BUTTON3 press one pixel inside the cell's corner opens the right-click menu.
      grid.dispatchEvent(new java.awt.event.MouseEvent(grid, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
          java.awt.event.InputEvent.BUTTON3_MASK, cell.x + 1, cell.y + 1, 1, true)); // right click on the booking
      // Clicks Sterge in the open menu and answers the confirmation yes.
      unnamed.AdminScreensTest.clickAnswering(frame, unnamed.InterfaceStrings.sterge, true); // "Stergem aceasta rezervare"
      assertEquals("0", ServerTestFixture.query("select count(*) from calendar where id = ?", booking));
    } finally {
      // The frame is disposed on the event thread whatever the outcome.
      javax.swing.SwingUtilities.invokeAndWait(frame::dispose);
    }
  }
}
