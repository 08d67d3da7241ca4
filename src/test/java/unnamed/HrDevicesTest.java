package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.monitor.gui.ReteaPanel;

/**
 * The serial card reader hands each card it reads to the listeners; the network monitor marks the
 * hosts it checks as reachable or not (a listening socket on loopback stands in for a host).
 */
public class HrDevicesTest {

  @BeforeClass
  public static void setUp() throws Exception {
    System.setProperty("java.awt.headless", "true");
    File dir = Files.createTempDirectory("hr-dev").toFile();
    System.setProperty("user.dir", dir.getPath());
    new File(dir, "tmp").mkdirs();
    AppLogger.open(6, new File(dir, "app.log").getPath());
  }

  @Test
  public void serialCardReaderHandsEachCardToTheListeners() throws Exception {
    ro.ixsanix.restaurant.modules.serialcardreader.Module module = new ro.ixsanix.restaurant.modules.serialcardreader.Module();
    final Vector<Object> cards = new Vector<Object>();
    module.addObjectListener(new Callback() {
      @Override
      public void handle(Object card) {
        cards.add(card);
      }
    }, 701);
    Vector skip = new Vector();
    skip.add("\u0002");
    skip.add("\u0003");
    // two cards framed STX..ETX, as the reader sends them, then one ended by a line end
    byte[] line = "\u00020004567890\u0003\u0002\u00030001234567\u0003  \r\n0000000042\r\n".getBytes("ISO-8859-1");
    new CardReaderThread(module, "ttyUSB0", 9600, 8, 1, 0, skip).readCards(new ByteArrayInputStream(line));
    assertEquals(3, cards.size());
    assertEquals("0004567890", cards.get(0));
    assertEquals("0001234567", cards.get(1));
    assertEquals("0000000042", cards.get(2));
  }

  @Test
  public void networkMonitorMarksHostsReachableOrNot() throws Exception {
    ServerSocket host = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
    ServerSocket closed = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
    int closedPort = closed.getLocalPort();
    closed.close();
    ReteaPanel panel = new ReteaPanel();
    Vector rows = new Vector();
    MonitorRow up = new MonitorRow();
    up.host = "127.0.0.1";
    up.port = String.valueOf(host.getLocalPort());
    up.monitor = true;
    rows.add(up);
    MonitorRow down = new MonitorRow();
    down.host = "127.0.0.1";
    down.port = String.valueOf(closedPort);
    down.monitor = true;
    rows.add(down);
    panel.model.setData(rows);
    NetworkCheckTask checker = new NetworkCheckTask(panel);
    checker.setDaemon(true);
    checker.start();
    new VerifyNetworkListener(checker).actionPerformed(null);
    long end = System.currentTimeMillis() + 20000;
    while ((up.isUnknown || down.isUnknown) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertFalse(up.isUnknown);
    assertTrue(up.reachable);
    assertFalse(down.reachable);
    host.close();
  }

  @Test
  public void ircNotifierJoinsTheSupportChannelAndRelaysMessages() throws Exception {
    IrcServerStandIn server = new IrcServerStandIn();
    javax.swing.JTextPane pane = new javax.swing.JTextPane();
    javax.swing.text.StyledDocument doc = pane.getStyledDocument();
    IrcBot bot = new IrcBot("casa1", doc, pane);
    bot.connect("127.0.0.1", server.getPort());
    bot.joinChannel("#suport");
    bot.sendMessage("#suport", "entityName : Magazin 1");
    server.say("operator", "#suport", "buna ziua");
    long end = System.currentTimeMillis() + 10000;
    while ((server.messages.isEmpty() || !doc.getText(0, doc.getLength()).contains("buna ziua"))
        && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    assertEquals("#suport", server.joined.get(0));
    assertEquals("#suport :entityName : Magazin 1", server.messages.get(0));
    assertTrue(doc.getText(0, doc.getLength()).contains("<operator> buna ziua"));
    bot.disconnect();
    server.close();
  }

  @Test
  public void frontOfficeReaderReportsTheCardAndOpens() throws Exception {
    ro.ixsanix.acces.soyal.rules.FoReader reader = new ro.ixsanix.acces.soyal.rules.FoReader();
    final Vector<Object> cards = new Vector<Object>();
    reader.addObjectListener(new Callback() {
      @Override
      public void handle(Object card) {
        cards.add(card);
      }
    }, 701);
    // a card event from controller node 1: function code, then the card 00123:45678
    short[] event = com.j256.ormlite.logger.LoggerFactory$1.wrapData(new short[] { 0x03, 0x00, 0x7B, 0xB2, 0x6E }, 1, 5);
    assertTrue(reader.getResponse(event));
    assertEquals(1, cards.size());
    assertEquals("00123:45678", cards.get(0));
  }
}
