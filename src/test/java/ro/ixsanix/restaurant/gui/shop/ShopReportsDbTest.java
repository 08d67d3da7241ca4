/*
 * Opens the shop editions' screens through UserService.addPanels, from a single screen entry each,
 * and exercises two reports against the database. The operators' log test inserts a user, logs two
 * tagged actions and counts the query results under the All and Retur filters. The Documente test
 * inserts three processed documents on one day far ahead of the others, shows the report in a
 * frame and right-clicks the second row with a Robot to validate up to it. It then presses the
 * recalculation button and checks the statuses and the Excel export.
 */
package ro.ixsanix.restaurant.gui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.reports.DocumenteReportPanel;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.ConnectionFactory;
import unnamed.DatabaseManager;
import unnamed.DateUtils;
import unnamed.InterfaceStrings;
import unnamed.ScreenEntry;
import unnamed.UserLogEntry;
import unnamed.UserService;
import unnamed.SalesReportsDbTest;
import unnamed.ServerTestFixture;
import unnamed.SwingUtils;

/**
 * The shop editions' screens against the database on localhost: each opens as the program opens a
 * screen, and the operators' log on the reports screen lists the day's operations, all of them or
 * those of the chosen kind.
 */
public class ShopReportsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("shop");
  }

  /**
   * Adds the screen's single entry to a new tab pane. Exactly one tab means the screen was built,
   * and the assertion message names the class that failed.
   */
  private static JTabbedPane open(Class screen) {
    JTabbedPane tabs = new JTabbedPane();
    UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(screen.getName(), -1, screen.getSimpleName())), null,
        UserService.getInstance(), 1);
    assertEquals(screen.getName(), 1, tabs.getTabCount());
    return tabs;
  }

  /**
   * Selects the operation kind in the combo box, then queries from yesterday to tomorrow. Only
   * entries whose logged text contains the tag are counted, so other runs' actions are ignored.
   */
  private static int entries(ShopUserLogReport log, String operation, String tag) {
    log.tipOperatie.setSelectedItem(operation);
    int n = 0;
    for (Object o : log.queryData(log.createCriteria(DateUtils.addDays(new Date(), -1), DateUtils.addDays(new Date(), 1)))) {
      n += ((UserLogEntry) o).time.contains(tag) ? 1 : 0; // the entry holds the logged text in time
    }
    return n;
  }

  @Test
  public void shopScreensOpenAndTheOperatorsLogIsFiltered() throws Exception {
    open(ShopBronzeModificationsPanel.class);
    open(ShopSilverRapoartePanel.class);
    // The bronze reports panel's first child is its own tab pane, and the operators' log is that
    // pane's last tab.
    JTabbedPane bronze = (JTabbedPane) ((ShopBronzeRapoartePanel) open(ShopBronzeRapoartePanel.class).getComponentAt(0)).getComponent(0);
    ShopUserLogReport log = (ShopUserLogReport) bronze.getComponentAt(bronze.getTabCount() - 1);

    String tag = "s" + System.nanoTime();
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    int user = ServerTestFixture.insert(c, "insert into users (name, login, status, virtual) values ('Casier', '" + tag + "', 1, 0)");
    c.commit();
    // The two actions give the filters distinct counts: All must count both, and "Retur " only the
    // second.
    AuthService.getInstance().logAction(user, "Incasat nota " + tag);
    AuthService.getInstance().logAction(user, "Retur nota " + tag);
    assertEquals(2, entries(log, "All", tag));
    assertEquals(1, entries(log, "Retur ", tag));
  }

  /**
   * The Documente tab's popup on a row validates the processed documents up to its time, its button "Recalculare de la ultima
   * validare" sends those after the last validated one back to be processed (status 1), and Excel exports the rows.
   */
  @Test
  public void documentsAreValidatedUpToARowRecalculatedAfterAndExported() throws Exception {
    String tag = "doc" + System.nanoTime();
    Calendar c = Calendar.getInstance();
    // The year offset comes from nanoTime mod 9, which keeps the day apart from other documents.
    // Calendar months start at 0, so 5 is June.
    c.set(2090 + (int) (System.nanoTime() % 9), 5, 10, 10, 0, 0); // after the documents of the other tests
    ServerTestFixture.update("delete from documente where time_document >= '2090-01-01'"); // those an earlier run left
    int[] ids = new int[3];
    for (int i = 0; i < 3; i++) {
      // The documents are placed at 10:00, 11:00 and 12:00 of that day, all with status 2.
      c.set(Calendar.HOUR_OF_DAY, 10 + i);
      ids[i] = ServerTestFixture.insert("insert into documente (time_document, nume, status, fiscal) values (?, ?, 2, 1)",
          new Timestamp(c.getTimeInMillis()), tag + "-" + i);
    }
    DatabaseManager.getInstance().commit();
    JTabbedPane tabs = (JTabbedPane) ((ShopSilverRapoartePanel) open(ShopSilverRapoartePanel.class).getComponentAt(0)).getComponent(0);
    DocumenteReportPanel report = (DocumenteReportPanel) tabs.getComponentAt(tabs.indexOfTab("Documente"));
    // The range covers only that day. The assertion below expects the row clicked second to be the
    // 11:00 document.
    report.dateSelector.setStartDay(c.getTime());
    report.dateSelector.setStopDay(c.getTime());
    report.loadReport();
    JFrame frame = new JFrame("Documente");
    // With interactivity off, the answering thread confirms the questions that the validation and
    // the recalculation ask.
    SwingUtils.interactive = false;
    Thread answers = ServerTestFixture.answerYes();
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.add(report);
        frame.setSize(1200, 900);
        frame.setVisible(true);
      });
      Robot robot = new Robot();
      robot.waitForIdle();
      // Aims at the middle of row index 1: rowHeight * 3 / 2 below the table's top edge, which is
      // 36 px for 24 px rows.
      Point at = DocumenteReportPanel.getTable(report).getLocationOnScreen();
      robot.mouseMove(at.x + 20, at.y + DocumenteReportPanel.getTable(report).getRowHeight() * 3 / 2); // the second row
      robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
      robot.waitForIdle();
      for (Window w : Window.getWindows()) { // the menu, in the frame or in a window of its own
        if (w.isShowing() && SalesReportsDbTest.button(w, AppUtils.formatMessage(InterfaceStrings.valideazaPanaLa, new String[] {})) != null) {
          SalesReportsDbTest.button(w, AppUtils.formatMessage(InterfaceStrings.valideazaPanaLa, new String[] {})).doClick();
        }
      }
      // The recalculation sends the documents after the last validated one back to status 1.
      SalesReportsDbTest.button(report, AppUtils.formatMessage(InterfaceStrings.recalculareDeLaUltimaValidare, new String[] {})).doClick();
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      frame.dispose();
    }
    // Expected statuses: the 10:00 and 11:00 documents validated to 3, and the 12:00 document back
    // at 1.
    assertEquals("3,3,1", ServerTestFixture.query("select string_agg(status::text, ',' order by id) from documente where id in (?, ?, ?)",
        ids[0], ids[1], ids[2]));
    String exported = SalesReportsDbTest.exported(report);
    // The rows are deleted before the export is checked, so a failed match still removes them.
    ServerTestFixture.update("delete from documente where id in (?, ?, ?)", ids[0], ids[1], ids[2]);
    DatabaseManager.getInstance().commit();
    assertTrue(exported, exported.contains(tag + "-0 | ") && exported.contains(tag + "-2 | "));
  }
}
