/*
 * Lights the status bar from a client change, then runs notification actions given as
 * singleton|class|method strings, checking both a known refresh and an unknown class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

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
    ServerTestFixture.start("notif");
  }

  @Test
  public void changedClientLightsTheStatusBarAndItsActionRefreshesTheClients() throws Exception {
    JLabel label = new JLabel();
    NotificationLogic.getInstance().addObjectListener(new LabelUpdater(label), 1001);

    ClientManager.notifyClientChange(new ClientPersFizica());
    // Clicked with a null event, so the listener must not read the event.
    new LabelClickListener().mouseClicked(null);
    // Waits until label updates queued on the event thread have run before the tooltip is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("WARN", label.getToolTipText());

    final int[] refreshed = {0};
    ClientManager.getInstance().addListener(() -> refreshed[0]++, 41);
    assertEquals(Boolean.TRUE, NotificationLogic.getInstance()
        .processAction("singleton|ro.ixsanix.notifications.NotificationLogic|persFiziceRefresh"));
    assertEquals(1, refreshed[0]);
    // An unknown class yields FALSE rather than an exception.
    assertEquals(Boolean.FALSE, NotificationLogic.getInstance().processAction("singleton|no.such.Class|run"));
  }
}
