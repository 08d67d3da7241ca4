/*
 * Drives ReteaPanel's network check from start to finish. Two MonitorRow entries go into the
 * panel's model: one on a loopback port that is listening, and one on a port opened and closed
 * again. A NetworkCheckTask thread runs against the panel, VerifyNetworkListener triggers a check,
 * and the test polls the rows' flags until both are known or 20 seconds pass.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.monitor.gui.ReteaPanel;

/**
 * The network monitor marks the hosts it checks as reachable or not (a listening socket on loopback
 * stands in for a host).
 */
public class HrDevicesTest {

  @BeforeClass
  public static void setUp() throws Exception {
    SwingUtils.interactive = true;
    // user.dir is moved to a new temporary directory with a tmp folder, so anything the panel
    // writes relative to it lands there and not in the working copy.
    File dir = Files.createTempDirectory("hr-dev").toFile();
    System.setProperty("user.dir", dir.getPath());
    new File(dir, "tmp").mkdirs();
    AppLogger.open(6, new File(dir, "app.log").getPath());
  }

  @Test
  public void networkMonitorMarksHostsReachableOrNot() throws Exception {
    ServerSocket host = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
    // The port is taken and then released, so nothing listens on it and a connection is normally
    // refused.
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
    panel.model.setRows(rows);
    NetworkCheckTask checker = new NetworkCheckTask(panel);
    // As a daemon, the checker thread cannot keep the JVM alive after the tests end.
    checker.setDaemon(true);
    checker.start();
    new VerifyNetworkListener(checker).actionPerformed(null);
    long end = System.currentTimeMillis() + 20000;
    // The loop checks every 100 ms until both rows have been checked or the 20-second deadline
    // passes.
    while ((up.isUnknown || down.isUnknown) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertFalse(up.isUnknown);
    assertTrue(up.reachable);
    assertFalse(down.reachable);
    host.close();
  }

}
