package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.notifications.NotificationLogic;

/**
 * Notifications as AppLauncher joins them: a changed client leaves a pending notification, the
 * status bar label shows its level, and opening it runs its action (the clients list refresh).
 */
public class NotificationsTest {

  @BeforeClass
  public static void connect() throws Exception {
    SwingUtils.interactive = true;
    String dir = Files.createTempDirectory("notif").toString();
    System.setProperty("user.dir", dir);
    new java.io.File(dir, "tmp").mkdirs();
    new java.io.File(dir, "conf").mkdirs();
    AppLogger.open(6, new java.io.File(dir, "app.log").getPath());
    AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
  }

  @Test
  public void changedClientLightsTheStatusBarAndItsActionRefreshesTheClients() throws Exception {
    JLabel label = new JLabel();
    NotificationLogic.getInstance().addObjectListener(new LabelUpdater(label), 1001);

    ClientManager.notifyClientChange(new ClientPersFizica());
    new LabelClickListener().mouseClicked(null);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("WARN", label.getToolTipText());

    final int[] refreshed = {0};
    ClientManager.getInstance().addListener(() -> refreshed[0]++, 41);
    assertEquals(Boolean.TRUE, NotificationLogic.getInstance()
        .processAction("singleton|ro.ixsanix.notifications.NotificationLogic|persFiziceRefresh"));
    assertEquals(1, refreshed[0]);
    assertEquals(Boolean.FALSE, NotificationLogic.getInstance().processAction("singleton|no.such.Class|run"));
  }
}
