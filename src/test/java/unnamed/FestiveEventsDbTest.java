/*
 * connect starts the fixture and skips the whole class unless both the festive and festive_intrari
 * tables exist, which it checks with PostgreSQL's to_regclass. The first test adds a client, saves
 * daily totals for them, finds the newest report row and deletes it. The second test drives
 * FestivePanel as the Administrare window opens it. It enters one line, saves, reads the report
 * tab and opens the row's Modifica menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.festive.FestiveEditPanel;
import ro.ixsanix.restaurant.gui.festive.FestivePanel;
import ro.ixsanix.restaurant.gui.festive.FestiveReport;

/**
 * Festive events against the database on localhost: a saved event shows in the period's report
 * and deleting it from the report takes it out, and one entered on the screen is listed and edited again; skipped when the festive tables aren't loaded.
 */
public class FestiveEventsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("festive-db");
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('festive') is not null and to_regclass('festive_intrari') is not null");
    rs.next();
    // A false assumption in @BeforeClass marks every test of the class as skipped rather than
    // failed.
    Assume.assumeTrue(rs.getBoolean(1));
  }

  /**
   * Reports a single client over one day, from day to day + 1, for example from midnight to the
   * next midnight.
   */
  private static Vector report(int clientId, Calendar day) {
    Hashtable criteria = new Hashtable();
    criteria.put(LabelConstants.clientLabel, Integer.valueOf(clientId));
    criteria.put(LabelConstants.startLabel, day.getTime());
    // Cloned so that moving the stop time does not move the caller's day.
    Calendar next = (Calendar) day.clone();
    next.add(Calendar.DAY_OF_MONTH, 1);
    criteria.put(LabelConstants.stopLabel, next.getTime());
    return FestiveReportService.getInstance().getReport(criteria);
  }

  @Test
  public void savedEventIsReportedAndDeleted() throws Exception {
    Calendar day = Calendar.getInstance();
    // clear() zeroes every field first, so the day set next starts at midnight.
    day.clear();
    day.set(2032, Calendar.JUNE, 12);
    // the event's client, a new one
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Pop", "Ion", "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new java.util.Date(), null, "", new java.util.Date(), "", 1);
    // Skips the test when the new client cannot be read back.
    Assume.assumeNotNull(ClientManager.getInstance().getClientQuietly(clientId));
    int before = report(clientId, day).size();
    FestiveReportService service = FestiveReportService.getInstance();
    // The event is timed an hour after the day's start, inside the report's window. Its total of
    // 500 is checked below.
    service.saveDailyTotals(new Vector(), new Timestamp(day.getTimeInMillis() + 3600000L), clientId, 500, 120, 300);

    Vector rows = report(clientId, day);
    assertEquals(before + 1, rows.size());
    FestiveReportRow row = (FestiveReportRow) rows.get(0);
    // Picks the row with the highest id, the one just saved, because other rows for this client on
    // that day may already exist.
    for (Object o : rows) {
      if (((FestiveReportRow) o).id > row.id) {
        row = (FestiveReportRow) o;
      }
    }
    assertEquals(500, row.total, 0.001);
    // In this report row, count holds the client's id.
    assertEquals(clientId, row.count);

    service.deleteFestive(row.id);
    assertEquals(before, report(clientId, day).size());
  }

  /**
   * Evenimente festive, as the administrator's Administrare window opens it: an event entered on its form today is listed in its
   * report tab, and the row menu's Modifica brings it back to the form with its line.
   */
  @Test
  public void eventEnteredOnTheScreenIsSavedAndListed() throws Exception {
    // The nanoTime tag makes the client's name and the category, subcategory and product labels
    // unique to this run.
    String tag = "Festiv" + System.nanoTime();
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new java.util.Date(), null, "", new java.util.Date(), "", 1);
    // The inserts run from the inside out: the category's id becomes the subcategory's
    // id_category, and the subcategory's id becomes the product's id_subcategory.
    ServerTestFixture.insert("insert into products (label, id_subcategory, status) values (?, ?, 1)", tag,
        ServerTestFixture.insert("insert into subcategories (label, id_category, status) values (?, ?, 1)", tag,
            ServerTestFixture.insert("insert into categories (label, status) values (?, 1)", tag)));
    // Committed so the screen's own queries see the new client and product.
    DatabaseManager.getInstance().commit();
    FestivePanel screen = (FestivePanel) ServerTestFixture.administrare(FestivePanel.class.getName());
    FestiveEditPanel form = FestivePanel.getEditPanel(screen);
    // The first AutoCompleteComboBox on the form is used as the client chooser.
    ProductionScreenTest.components(form, AutoCompleteComboBox.class).get(0).setSelectedItem(ClientManager.getInstance().getClientQuietly(clientId));
    for (int i = 0; i < form.produse.getItemCount(); i++) {
      // Compares each product's text with the tag; if several match, the last one stays selected.
      if (String.valueOf(form.produse.getItemAt(i)).equals(tag)) {
        form.produse.setSelectedIndex(i);
      }
    }
    form.feluri.setSelectedIndex(0); // a course of the seeded ones
    form.pret.setText("20");
    form.cantitate.setText("50");
    // Adauga adds the line to the form, then Salveaza saves the event.
    SalesReportsDbTest.button(form, InterfaceStrings.adauga).doClick();
    SalesReportsDbTest.button(form, InterfaceStrings.salveaza).doClick();

    FestiveReport report = FestivePanel.getFestiveReport(screen);
    report.loadReport();
    String shown = SalesReportsDbTest.shown(report.tm);
    // The row's total is 50 × 20 = 1000.00.
    assertTrue(shown, shown.contains("Pop " + tag + " | ") && shown.contains(" | 1000.00 | "));

    // Modifica on its row shows the event with its line on the form; Inapoi goes back to the report
    JFrame frame = new JFrame();
    // The screen goes into a visible frame so the table's row menu can open.
    frame.add(screen);
    frame.setSize(1000, 700);
    frame.setVisible(true);
    JTabbedPane tabs = FestivePanel.getTabbedPane(screen);
    tabs.setSelectedComponent(report);
    // The row index is the number of line breaks before the client's text. For example, "a\nb\n"
    // splits into three pieces with -1, so the row is 2.
    int row = shown.substring(0, shown.indexOf("Pop " + tag + " | ")).split("\n", -1).length - 1;
    // The menu item is clicked on the event thread, and the test waits until it returns.
    SwingUtilities.invokeAndWait(HrScreensTest.menuItem(FestiveReport.getTable(report), row, 0, InterfaceStrings.modifica)::doClick);
    assertEquals(form, tabs.getSelectedComponent());
    assertTrue(SalesReportsDbTest.shown(form.itemsTm), SalesReportsDbTest.shown(form.itemsTm).contains(" | " + tag + " | 50.00 | 20.00 | 1000.00 | "));
    // Inapoi on the form returns to the report tab.
    SalesReportsDbTest.button(form, InterfaceStrings.inapoi).doClick();
    assertEquals(report, tabs.getSelectedComponent());
    frame.dispose();
  }
}
