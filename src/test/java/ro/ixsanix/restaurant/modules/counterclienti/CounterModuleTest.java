/*
 * Drives the counter screen end to end. It saves the card delimiters, then inserts a company, a
 * person tied to that company, a subscription, and a subscription period that carries a card code.
 * It then loads the module by class name and builds the screen named by the module's first row.
 * The card is typed, one character at a time, into every barcode listener found in the screen's
 * component tree. Finally it collects the text of every label to find the person and the company,
 * and counts the attendance rows for the person. The DatabaseManager transaction is rolled back
 * after each test.
 */
package ro.ixsanix.restaurant.modules.counterclienti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import unnamed.AppConfig;
import unnamed.BarcodeKeyListener;
import unnamed.ClientManager;
import unnamed.DatabaseManager;
import unnamed.KeyValue;
import unnamed.ModulePanel;
import unnamed.SubscriptionManager;
import unnamed.ServerTestFixture;

/**
 * The client counter module (counterclienti, loaded by name as AppLauncher.loadModules loads
 * modules): a subscriber's card read on the counter screen, between the configured start and stop
 * characters, shows the subscriber and the company they belong to and records their entry.
 */
public class CounterModuleTest {

  /**
   * Opened once for the whole class by the fixture; the direct subscription insert and the
   * attendance count both go through it.
   */
  private static Connection connection;

  @BeforeClass
  public static void connect() throws Exception {
    connection = ServerTestFixture.start("counter");
  }

  @After
  public void discard() throws Exception {
    // Undoes whatever the test left uncommitted on the DatabaseManager connection, so the next
    // test starts from the same data.
    DatabaseManager.getInstance().rollback();
  }

  /**
   * Sets the value in memory. If reading it back does not give the same value, it also stores it
   * through saveConfigSafe.
   */
  private static void setting(String key, String value) throws Exception {
    AppConfig.getInstance().updateConfigValue(key, value);
    if (!value.equals(AppConfig.getInstance().getString(key, null))) {
      AppConfig.getInstance().saveConfigSafe(key, value);
    }
  }

  /**
   * Collects every component below c, depth first, each parent before its children; c itself is
   * not included. The listeners and labels sit in nested panels, so a flat getComponents would
   * miss them.
   */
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

  @Test
  public void subscriberCardReadAtTheCounterShowsTheSubscriberAndRecordsTheEntry() throws Exception {
    // The card string built below starts with ; and ends with ?, matching these two delimiters.
    setting("cardStartDelimiters", ";");
    setting("cardStopDelimiters", "?");
    // A unique suffix, so that names left by earlier runs cannot satisfy the label checks.
    String tag = "t" + System.nanoTime();
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    // Taking nanoTime modulo 1,000,000 keeps the CUI to RO3 followed by at most six digits.
    int company = clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Kappa " + tag, "RO3" + (System.nanoTime() % 1000000L), "",
        "", "Iasi", "", "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "",
        new Timestamp(System.currentTimeMillis()), "", 1));
    clients.insertClient(company, -1);
    // The company id is passed as this person's company, which is what the second label check
    // expects to see.
    int person = ClientManager.getInstance().insertPersFizicaRecord("Popa", "Dan " + tag, "", 1, "Iasi", -1, -1, company, "", "", "",
        "", "", "", "", "", java.sql.Date.valueOf("1990-04-02"), null, java.sql.Date.valueOf("2026-11-30"), "", -1);
    // A subscription row of 30 days and 12 sessions, inserted directly on the class connection.
    int subscription = ServerTestFixture.insert(connection, "insert into abonamente (nume, zile_abonament, nr_sedinte, status)"
        + " values ('Lunar', 30, 12, 1)");
    // Taking nanoTime modulo 100,000,000 keeps the code to at most eight digits, for example
    // ;12345678?.
    String card = ";" + (System.nanoTime() % 100000000L) + "?";
    SubscriptionManager.getInstance().createPeriod(person, subscription, -1, card, "", false, -1);

    // The module class is loaded by name. The key of its first row is the class name of the screen
    // to build.
    KeyValue row = (KeyValue) ((Vector) ((unnamed.DataSource) Class.forName("ro.ixsanix.restaurant.modules.counterclienti.Module")
        .newInstance()).getRows()).get(0);
    ModulePanel screen = (ModulePanel) Class.forName(row.key).newInstance();
    // Runs before the component walk, so the walk sees the components and listeners that doStuff
    // sets up.
    screen.doStuff();
    for (Component c : allOf(screen)) {
      for (KeyListener k : c.getKeyListeners()) {
        if (k instanceof BarcodeKeyListener) {
          // Each character goes, in order, as a key-released event whose key code is VK_UNDEFINED
          // and whose character is set. If two such listeners existed, each would receive the
          // whole card.
          for (char ch : card.toCharArray()) {
            k.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
          }
        }
      }
    }

    // Printed as the assertion message, so a failure shows everything the screen displayed.
    Vector<String> shown = new Vector<String>();
    for (Component c : allOf(screen)) {
      if (c instanceof JLabel) {
        shown.add(((JLabel) c).getText());
      }
    }
    assertTrue(shown.toString(), shown.contains(ClientManager.getInstance().getClientQuietly(person).toString()));
    assertTrue(shown.toString(), shown.contains("Kappa " + tag));
    // Exactly one attendance row is expected for the person: none means the entry was not
    // recorded, and two means the read was counted twice.
    ResultSet entries = connection.createStatement().executeQuery("select count(*) from pontaj_prezente where id_user = " + person);
    entries.next();
    assertEquals(1, entries.getInt(1));
  }
}
