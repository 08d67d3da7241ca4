package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Access control through the modules as AppLauncher.loadModules loads them by name
 * ("ro.ixsanix.restaurant.modules.<name>.Module") and the panels they list, with the devices as
 * stand-ins: a gate's controller, a card reader and a display on serial lines (ptys made by socat),
 * a network card reader on loopback, the controller driver's log files in a folder. The database
 * is the one on localhost.
 */
public class AccessControlModulesTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("acces-mod");
      }

  private static void loadModule(String name, String... args) throws Exception {
    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules." + name + ".Module").newInstance();
    module.loadRows(args, new Hashtable());
  }

  private static int presences(int userId, String condition) throws Exception {
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement().executeQuery(
        "select count(*) from pontaj_prezente where id_user = " + userId + " and " + condition);
    rs.next();
    return rs.getInt(1);
  }

  private static void waitFor(SerialLineStandIn gate, int commands) throws InterruptedException {
    for (int i = 0; i < 100 && gate.opened.size() < commands; i++) {
      Thread.sleep(50);
    }
    Thread.sleep(300);
  }

  /** A free /dev/ttyS name for a pty (socat links it there, where the serial library looks). */
  private static String serialPort() {
    Assume.assumeTrue(new File("/usr/bin/socat").exists() && new File("/dev").canWrite());
    String port;
    do {
      port = "/dev/ttyS" + (100 + System.nanoTime() % 800);
    } while (new File(port).exists());
    return port;
  }

  private static Vector<Object> cardsReadByTheProgram() {
    final Vector<Object> cards = new Vector<Object>();
    OrderManager.getInstance().accessInterface.addObjectListener(new Callback() {
      @Override
      public void handle(Object card) {
        cards.add(card);
      }
    }, 701);
    return cards;
  }

  @Test
  public void turnstileOpensForStaffAtEntryAndExitAndRefusesAnUnknownCard() throws Exception {
    String port = serialPort();
    SerialLineStandIn gate = new SerialLineStandIn(port);
    try {
      long n = System.nanoTime();
      String card = String.format("%05d:%05d", n % 65536, (n / 65536) % 65536);
      AuthService.getInstance().addUser("Paznic", "x", "g" + n, 1, new Vector(), new Vector(), "", card);
      AppUser user = AuthService.getInstance().findUserByCard(card);
      assertNotNull(user);

      loadModule("turnichet", "-soyalport", port, "-soyalconfig", "1=InReader=0,2=OutReader=128",
          "-InReaderTipAbonament", "Fitness");
      Thread.sleep(1500);

      gate.swipe(1, String.format("65535:%05d", n % 60000));
      waitFor(gate, 1);
      assertEquals(0, gate.opened.size());

      gate.swipe(1, card);
      waitFor(gate, 1);
      assertEquals(1, gate.opened.size());
      assertEquals(1, gate.opened.get(0)[0]);
      assertEquals(0, gate.opened.get(0)[1]);
      assertEquals(1, presences(user.id, "stop is null"));

      gate.swipe(2, card);
      waitFor(gate, 2);
      assertEquals(2, gate.opened.size());
      assertEquals(2, gate.opened.get(1)[0]);
      assertEquals(128, gate.opened.get(1)[1]);
      assertEquals(0, presences(user.id, "stop is null"));
    } finally {
      gate.close();
    }
  }

  @Test
  public void networkReaderAnswersWhetherTheProgramTookTheCard() throws Exception {
    TcpCardReaderStandIn reader = new TcpCardReaderStandIn();
    try {
      loadModule("tcpcardreader", "-tcpcardreaderparams", "127.0.0.1=" + reader.getPort());
      // nothing waits for a card: the gate stays shut
      assertEquals("CARD_NOT_FOUND_IN_APP", reader.swipe("4567890"));

      Vector<Object> cards = cardsReadByTheProgram();
      assertEquals("CARD_FOUND_IN_APP", reader.swipe("4567890"));
      assertEquals("0004567890", cards.get(0));

      // the Acces screen's card dialog (-hardwarereader true) takes the card the reader reads, and closes
      loadModule("acces", "-hardwarereader", "true");
      String[] read = new String[1];
      Thread dialog = new Thread(() -> read[0] = ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel.requestCardCode(null));
      dialog.start();
      for (int i = 0; i < 100 && !java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof CardReaderDialog && w.isShowing()); i++) {
        Thread.sleep(100);
      }
      reader.swipe("1234567");
      dialog.join(10000);
      assertEquals("0001234567", read[0]);
    } finally {
      ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel.useCardReader = false;
      reader.close();
    }
  }

  @Test
  public void monitorRaisesTheAlarmOnlyForACardTheRulesRefuse() throws Exception {
    AppConfig config = AppConfig.getInstance();
    config.updateConfig("codFidelitateLength", "10");
    if (!"10".equals(config.getString("codFidelitateLength", null))) {
      config.saveConfigSafe("codFidelitateLength", "10");
    }
    File alarm = new File(Files.createTempDirectory("alarm").toFile(), "sounded");
    long n = System.nanoTime();
    String staffCard = String.format("%010d", n % 10000000000L);
    AuthService.getInstance().addUser("Paznic", "x", "m" + n, 1, new Vector(), new Vector(), "", staffCard);

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.accesmonitor.Module").newInstance();
    module.loadRows(new String[] { "-monitorAlertCommand", "touch " + alarm.getPath() }, new Hashtable());
    ModulePanel panel = (ModulePanel) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    panel.doStuff();
    java.awt.Component reader = panel.getComponent(0); // the keyboard-wedge reader types into it

    type(reader, staffCard);
    Thread.sleep(1000);
    assertFalse(alarm.exists());
    assertEquals(1, presences(AuthService.getInstance().findUserByCard(staffCard).id, "stop is null"));

    type(reader, String.format("%010d", (n + 1) % 10000000000L));
    for (int i = 0; i < 50 && !alarm.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(alarm.exists());
  }

  /** The keystrokes a keyboard-wedge reader sends to the focused component. */
  static void type(java.awt.Component target, String text) {
    for (char c : (text + "\n").toCharArray()) {
      for (java.awt.event.KeyListener l : target.getKeyListeners()) {
        l.keyTyped(new java.awt.event.KeyEvent(target, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
            java.awt.event.KeyEvent.VK_UNDEFINED, c));
      }
    }
  }

  @Test
  public void frontOfficeReaderHandsTheCardToTheProgramAndOpens() throws Exception {
    String port = serialPort();
    SerialLineStandIn gate = new SerialLineStandIn(port);
    try {
      loadModule("fidelitatesoyal", "-soyalportfo", port);
      Vector<Object> cards = cardsReadByTheProgram();
      gate.swipe(1, "00123:45678");
      waitFor(gate, 1);
      assertEquals("00123:45678", cards.get(0));
      assertEquals(1, gate.opened.size());
      assertEquals(0, gate.opened.get(0)[1]);
    } finally {
      gate.close();
    }
  }

  @Test
  public void serialReaderHandsEachCardToTheProgram() throws Exception {
    String port = serialPort();
    SerialLineStandIn reader = new SerialLineStandIn(port);
    try {
      loadModule("serialcardreader", "-serialcardparams", port + "=9600=8=1=0");
      Vector<Object> cards = cardsReadByTheProgram();
      Thread.sleep(1500);
      // two cards framed STX..ETX, as the reader sends them, then one ended by a line end
      reader.send("\u00020004567890\u0003\u0002\u00030001234567\u0003  \r\n0000000042\r\n");
      for (int i = 0; i < 50 && cards.size() < 3; i++) {
        Thread.sleep(100);
      }
      assertEquals(3, cards.size());
      assertEquals("0004567890", cards.get(0));
      assertEquals("0001234567", cards.get(1));
      assertEquals("0000000042", cards.get(2));
    } finally {
      reader.close();
    }
  }

  @Test
  public void controllerLogOfAStaffCardClocksTheEntry() throws Exception {
    long n = System.nanoTime();
    String pin = String.valueOf(n % 100000000L + 1);
    String card = String.format("%010d", Long.parseLong(pin));
    AuthService.getInstance().addUser("Portar", "x", "f" + n, 1, new Vector(), new Vector(), "", card);
    String folder = "ctrl" + n;
    loadModule("accesfilereadermaster", "-params", "Poarta=" + folder + "=false");

    // the controller's driver drops its real-time log: a card (pin) read at door 1, state 4
    File results = new File(System.getProperty("user.dir"), folder + File.separator + "results");
    File log = new File(results, "RTLOG" + n + ".txt");
    File written = new File(results.getParentFile(), log.getName());
    Files.write(written.toPath(), (DateFormats3.isoDateTimeFormat.format(new java.util.Date()) + ",1," + pin + ",0,1,0,4\r\n")
        .getBytes("UTF-8"));
    assertTrue(written.renameTo(log));
    File archived = new File(System.getProperty("user.dir"), folder + File.separator + "archive" + File.separator + log.getName());
    for (int i = 0; i < 100 && !archived.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(archived.exists());
    assertEquals(1, presences(AuthService.getInstance().findUserByCard(card).id, "stop is null"));
  }

  @Test
  public void receptionReadsAClientsCardAtTheReaderAndShowsTheClient() throws Exception {
    Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    long n = System.nanoTime();
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    c.createStatement().execute("insert into abonamente (nume, zile_abonament, zile_renew, zile_graced, nr_sedinte, status)"
        + " values ('Fitness" + n + "', 30, 3, 2, -1, 1)");
    c.commit();
    ResultSet rs = c.createStatement().executeQuery("select id from abonamente where nume = 'Fitness" + n + "'");
    rs.next();
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Pop" + n, "Ana", "", 1, "", -1, -1, -1, "", "", "", "", "", "",
        "", "", new java.util.Date(), null, "", new java.util.Date(), "", 1);
    String card = String.format("%010d", n % 10000000000L);
    SubscriptionManager.getInstance().createPeriod(clientId, rs.getInt(1), -1, card, card, false, -1);

    TcpCardReaderStandIn reader = new TcpCardReaderStandIn();
    loadModule("tcpcardreader", "-tcpcardreaderparams", "127.0.0.1=" + reader.getPort());
    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.acces.Module").newInstance();
    module.loadRows(new String[] { "-hardwarereader", "true" }, new Hashtable());
    final ModulePanel panel = (ModulePanel) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    final javax.swing.JFrame frame = new javax.swing.JFrame("Acces");
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        panel.doStuff();
        frame.add(panel);
        frame.setSize(1200, 900);
        frame.setVisible(true);
      }
    });
    try {
      javax.swing.JButton read = null;
      java.util.LinkedList<java.awt.Component> todo = new java.util.LinkedList<java.awt.Component>();
      todo.add(panel);
      while (!todo.isEmpty()) {
        java.awt.Component x = todo.removeFirst();
        if (x instanceof javax.swing.JButton && "Citire card".equals(((javax.swing.JButton) x).getText())) {
          read = (javax.swing.JButton) x;
        }
        if (x instanceof java.awt.Container) {
          todo.addAll(java.util.Arrays.asList(((java.awt.Container) x).getComponents()));
        }
      }
      final javax.swing.JButton button = read;
      Thread reading = new Thread(new Runnable() {
        public void run() {
          button.doClick();
        }
      });
      reading.start();
      boolean waiting = false;
      for (int i = 0; i < 100 && !waiting; i++) {
        Thread.sleep(100);
        for (java.awt.Window w : java.awt.Window.getWindows()) {
          waiting |= w instanceof CardReaderDialog && w.isShowing();
        }
      }
      assertTrue("the card dialog waits for the reader", waiting);
      assertEquals("CARD_FOUND_IN_APP", reader.swipe(String.valueOf(n % 10000000000L)));
      reading.join(10000);
      assertTrue(ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel.getNume((ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel) panel).text
          .contains("Pop" + n));
    } finally {
      frame.dispose();
      reader.close();
    }
  }

  @Test
  public void userLogIsShownOnTheSerialDisplay() throws Exception {
    String port = serialPort();
    SerialLineStandIn display = new SerialLineStandIn(port);
    try {
      loadModule("userlogserial", "-userlogserialparams", port + "=9600=8=1=0", "-showtimemillis", "100");
      String entry = "Intrare " + System.nanoTime();
      AuthService.getInstance().logAction(0, entry);
      for (int i = 0; i < 100 && display.received.indexOf(entry) < 0; i++) {
        Thread.sleep(100);
      }
      assertTrue(display.received.indexOf(entry) >= 0);
    } finally {
      display.close();
    }
  }

  @Test
  public void refreshThreadMarksASubscriptionAboutToExpire() throws Exception {
    long n = System.nanoTime();
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    c.createStatement().execute("insert into abonamente (nume, zile_abonament, zile_renew, zile_graced, nr_sedinte, status)"
        + " values ('Sala" + n + "', 30, 3, 2, -1, 1)");
    c.commit();
    ResultSet rs = c.createStatement().executeQuery("select id from abonamente where nume = 'Sala" + n + "'");
    rs.next();
    int clientId = ClientManager.getInstance().addPersFizicaAndNotify("Ion" + n, "Pop", "", 1, "", -1, -1, -1, "", "", "", "", "", "",
        "", "", new java.util.Date(), null, "", new java.util.Date(), "", 1);
    String card = String.format("%010d", n % 10000000000L);
    int contract = SubscriptionManager.getInstance().createPeriod(clientId, rs.getInt(1), -1, card, card, false, -1);
    // active, with a period that ends tomorrow (renewal warning 3 days before the end)
    c.createStatement().execute("update abonamente_clients set status = 1 where id = " + contract);
    c.createStatement().execute("insert into abonamente_perioade (id_abonamente_clients, status, start, stop, sedinte_consumate)"
        + " values (" + contract + ", 1, now() - interval '29 days', now() + interval '1 day', 0)");
    c.commit();

    loadModule("accesthread");
    int status = 1;
    for (int i = 0; i < 100 && status == 1; i++) {
      Thread.sleep(100);
      rs = c.createStatement().executeQuery("select status from abonamente_clients where id = " + contract);
      rs.next();
      status = rs.getInt(1);
      c.commit();
    }
    assertEquals(2, status);
  }
}
