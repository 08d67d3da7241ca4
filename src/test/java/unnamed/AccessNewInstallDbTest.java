package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;
import static unnamed.ServerTestFixture.query;
import static unnamed.ServerTestFixture.update;

import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * The access panel (-modules acces) on a new install, with no location: the card of a client with a Lunar subscription
 * is read, Plata takes the subscription's price (its sale on a table the program makes, in the location the setting
 * tableGeneratorNumeLocatie names), and the Checkin of the period the read shows records the entry: the period starts,
 * gets its stop and its first session, and the entry is listed under Evenimente, named after the client. Sincronizare then
 * hands the gate controller (accesfilereadermaster) the subscription's schedule, and the card and the right to enter of
 * each client on the type (a second one, Ionescu, added), under the pin it gives him and keeps on his person.
 */
public class AccessNewInstallDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.startNewInstall("dever_acces_new_install");
    ServerTestFixture.joinOrders();
  }

  @Test(timeout = 120000)
  public void aPaidSubscriptionsEntryIsRecorded() throws Exception {
    int vat = insert("insert into tva (casa_marcat, cota) values ('B', 0.09)");
    int group = insert("insert into subcategories (label, id_category, id_tva, status) values ('Abonamente', ?, ?, 1)",
        insert("insert into categories (label, status) values ('Abonamente', 1)"), vat);
    int product = insert("insert into products (label, id_subcategory, status, uz_intern, sync_uuid) values ('Abonament lunar', ?, 1, 0, 'lunar')", group);
    // the subscription type as the Abonamente form inserts it (ContracteDao.insertAbonament): no plan given
    int type = insert("insert into abonamente (nume, zile_abonament, id_produs, zile_renew, zile_graced, nr_sedinte, status) values ('Lunar', 30, ?, 3, 2, -1, 1)",
        product);
    insert("insert into tip_plata (name, status, is_default, document_de_plata) values ('Numerar', 1, 1, 1)");
    DatabaseManager.getInstance().commit();
    PriceManager.getInstance().updatePrice(ProductCatalog.getInstance().getCachedProduct(product), new DoubleValues(14.5));
    ServerTestFixture.awaitPrice(product);
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Popescu", "Ion", "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new java.util.Date(), null, "", new java.util.Date(), "", 1);
    SubscriptionManager.getInstance().createPeriod(client, type, -1, "CARD001", "CARD001", false, -1);

    DataSource module = ServerTestFixture.load("acces", null);
    AccesFOPanel panel = (AccesFOPanel) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    javax.swing.JFrame frame = new javax.swing.JFrame("Acces");
    SwingUtilities.invokeAndWait(() -> {
      panel.doStuff();
      frame.add(panel);
      frame.setSize(1200, 900);
      frame.setVisible(true);
    });
    SwingUtilities.invokeAndWait(() -> AccesFOPanel.handleCard(panel, "CARD001")); // what Citire card does with the code read
    Thread cash = new Thread(() -> { // the cashier picks Numerar on the payment types' dialog
      while (!Thread.currentThread().isInterrupted()) {
        for (Window w : Window.getWindows()) {
          AbstractButton numerar = w instanceof SelectionDialog && w.isShowing() ? SalesReportsDbTest.button((SelectionDialog) w, "<html><center>&nbsp;<br>Numerar<br>&nbsp;</center></html>") : null;
          if (numerar != null) {
            EventQueue.invokeLater(numerar::doClick);
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    cash.start();
    try {
      SwingUtilities.invokeAndWait(() -> SalesReportsDbTest.button(panel, "Plata").doClick());
    } finally {
      cash.interrupt();
    }
    assertEquals("14.5", query("select sum(suma) from abonamente_payments"));
    assertEquals("Comenzi", query("select l.name from tables t join locations l on l.id = t.id_locatie where t.label = 'comanda'"));

    SwingUtils.interactive = false; // "Inregistram checkin" is answered yes
    Thread yes = ServerTestFixture.answerYes();
    try {
      // the Checkin item of the period's menu (AccessRowMouseListener)
      ClientPeriod period = (ClientPeriod) AccesFOPanel.getPerioadeTableModel(panel).getRow(0);
      SwingUtilities.invokeAndWait(() -> new CheckinActionListener(new AccessRowMouseListener(panel, panel), period).actionPerformed(null));
    } finally {
      yes.interrupt();
      SwingUtils.interactive = true;
    }
    assertEquals("1 1 1", query("select (start is not null)::int || ' ' || (stop is not null)::int || ' ' || sedinte_consumate from abonamente_perioade"));
    SwingUtilities.invokeAndWait(() -> AccesFOPanel.getEvenimente(panel).refresh());
    assertEquals(1, AccesFOPanel.getEvenimente(panel).tm.getRowCount());
    assertEquals("Popescu Ion", AccesFOPanel.getEvenimente(panel).tm.getValueAt(0, 0)); // named after the client, not the user of its id

    // Sincronizare, never synced before: its commands are files in the driver's to_process, each written once the driver
    // has taken the one before (moved it to ok); the type's plan is the one a new install seeds, all day every day
    int other = ClientManager.getInstance().addPersFizicaAndNotify("Ionescu", "Dan", "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new java.util.Date(), null, "", new java.util.Date(), "", 1);
    SubscriptionManager.getInstance().createPeriod(other, type, -1, "CARD002", "CARD002", false, -1);
    DatabaseManager.getInstance().commit();
    ServerTestFixture.load("accesfilereadermaster", null, "-params", "Poarta=poarta=true");
    java.util.List<String> commands = sync(panel, 3);
    assertEquals("SET_TIMEZONE TimezoneId=1\tMonTime1=0000-2359\tTueTime1=0000-2359\tWedTime1=0000-2359\tThuTime1=0000-2359"
        + "\tFriTime1=0000-2359\tSatTime1=0000-2359\tSunTime1=0000-2359", commands.get(0));
    assertEquals("SET_USERS Pin=2\tCardNo=CARD001\tPassword=1234\r\nPin=1\tCardNo=CARD002\tPassword=1234", commands.get(1).replaceAll("\tStartTime.*", ""));
    assertEquals("SET_AUTH Pin=2\tAuthorizeTimezoneId=1\tAuthorizeDoorId=1\r\nPin=1\tAuthorizeTimezoneId=1\tAuthorizeDoorId=1", commands.get(2));
    // each client's person keeps the pin he was given, and each client record its own person
    assertEquals("2 1", query("select string_agg(p.external_id::varchar, ' ' order by c.id) from clienti c join persoane_fizice p on p.id = c.idpersfizica"));

    // then persons hold the pins up to 10, Popescu's phone changes (as his form saves it) and Marin comes on the type:
    // the next Sincronizare sends Popescu under his pin and gives Marin 11
    update("insert into persoane_fizice (external_id) select generate_series(3, 10)");
    ClientPersFizica popescu = (ClientPersFizica) ClientManager.getInstance().getClient(client);
    popescu.setTelefonMobil("0722000000");
    ClientManager.getInstance().saveClientPersFizica(popescu);
    ClientManager.getInstance().fizeDirty = true;
    int marin = ClientManager.getInstance().addPersFizicaAndNotify("Marin", "Ana", "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new java.util.Date(), null, "", new java.util.Date(), "", 1);
    SubscriptionManager.getInstance().createPeriod(marin, type, -1, "CARD003", "CARD003", false, -1);
    DatabaseManager.getInstance().commit();
    commands = sync(panel, 2);
    assertEquals("11", query("select p.external_id from clienti c join persoane_fizice p on p.id = c.idpersfizica where c.id = ?", marin));
    assertEquals("SET_USERS Pin=2\tCardNo=CARD001\tPassword=1234\r\nPin=11\tCardNo=CARD003\tPassword=1234", commands.get(0).replaceAll("\tStartTime[^\r]*", ""));
    frame.dispose();
  }

  /** Sincronizare, with the test as the driver: the first n commands it is handed, each moved to ok once read. */
  private static java.util.List<String> sync(AccesFOPanel panel, int n) throws Exception {
    new CloseSessionListener(panel).actionPerformed(null);
    java.io.File driver = new java.io.File(System.getProperty("user.dir"), "poarta");
    java.util.List<String> commands = new java.util.ArrayList<String>();
    for (int i = 0; i < 100 && commands.size() < n; i++, Thread.sleep(100)) {
      for (java.io.File f : new java.io.File(driver, "to_process").listFiles()) {
        commands.add(f.getName().replaceAll("[0-9].*", " ") + new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").trim());
        java.nio.file.Files.move(f.toPath(), new java.io.File(driver, "ok/" + f.getName()).toPath());
      }
    }
    return commands;
  }
}
