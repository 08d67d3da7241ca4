package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.monitor.gui.DiskPanel;

/**
 * The monitoring screen as the monitorizare module offers it (loaded by name, its panel created
 * from the class name it lists): the disks are checked on "Verifica", and the support console
 * connects a back-office user to the support IRC channel (a stand-in server on loopback, set in
 * supportServerIP / supportServerPort). Needs a display (Xvfb) and the database on localhost.
 */
public class MonitoringScreenTest {

  @BeforeClass
  public static void connect() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    ServerTestFixture.start("monitor");
  }

  private static <T> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        found.addAll(find((Container) c, type));
      }
    }
    return found;
  }

  private static JButton button(Container root, String text) {
    for (JButton b : find(root, JButton.class)) {
      if (text.equals(b.getText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  private static int backOfficeGroup() throws Exception {
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    c.createStatement().execute("insert into keys (label) select 'group_bo_users'"
        + " where not exists (select 1 from keys where label = 'group_bo_users')");
    c.createStatement().execute("insert into groups (id_key) select id from keys k where label = 'group_bo_users'"
        + " and not exists (select 1 from groups g where g.id_key = k.id)");
    ResultSet rs = c.createStatement().executeQuery(
        "select g.id from groups g join keys k on g.id_key = k.id where k.label = 'group_bo_users'");
    rs.next();
    int id = rs.getInt(1);
    if (!c.getAutoCommit()) {
      c.commit();
    }
    return id;
  }

  private static void setting(AppConfig config, String key, String value) {
    config.updateConfig(key, value);
    if (!value.equals(config.getString(key, null))) {
      config.saveConfigSafe(key, value);
    }
  }

  @Test
  public void disksAreCheckedAndTheSupportConsoleJoinsTheChannel() throws Exception {
    String tag = String.valueOf(System.nanoTime());
    final IrcServerStandIn server = new IrcServerStandIn();
    AppConfig config = AppConfig.getInstance();
    setting(config, "supportServerIP", "127.0.0.1");
    String supportPort = config.getString("supportServerPort", "6667");
    setting(config, "supportServerPort", String.valueOf(server.getPort()));
    String allowPasswords = config.getString("allowPasswords", "0");
    setting(config, "allowPasswords", "1");
    setting(config, "entityName", "Magazin " + tag);
    Vector groups = new Vector();
    groups.add(new Department(backOfficeGroup(), "bo"));
    final String login = "s" + tag;
    AuthService.getInstance().addUser("Suport", "pw" + tag, login, 1, groups, new Vector(), "", "");

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.monitorizare.Module").newInstance();
    module.loadRows(new String[0], new Hashtable());
    final ModulePanel panel = (ModulePanel) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    final JFrame frame = new JFrame("Monitorizare");
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        panel.doStuff();
        frame.add(panel);
        frame.setSize(1200, 900);
        frame.setVisible(true);
      }
    });
    try {
      // disks: "Verifica" reads the free space of every disk
      final DiskPanel disks = find(panel, DiskPanel.class).get(0);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          button(disks, InterfaceStrings.verifica).doClick();
        }
      });
      assertFalse(disks.model.data.isEmpty());
      for (int i = 0; i < disks.model.data.size(); i++) {
        DiskInfo disk = (DiskInfo) disks.model.data.get(i);
        assertTrue(disk.freeSpace >= 0);
        // "Liber" shows df's free space in MB (the space left to users), give or take what is written meanwhile
        long free = new java.io.File(disk.label).getUsableSpace() / (1024 * 1024);
        String shown = (String) disks.model.getValueAt(i, 1);
        assertEquals(free, Long.parseLong(shown.substring(0, shown.length() - 3)), 64 + free / 100);
      }

      // support console: "Conecteaza", log in, join #suport and send the shop's details
      final ConsolePanel console = find(panel, ConsolePanel.class).get(0);
      Thread connecting = new Thread(new Runnable() {
        public void run() {
          console.connect.doClick();
        }
      });
      connecting.start();
      LoginDialog login_ = null;
      for (int i = 0; i < 100 && login_ == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows()) {
          if (w instanceof LoginDialog && w.isShowing()) {
            login_ = (LoginDialog) w;
          }
        }
      }
      final LoginDialog dialog = login_;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          dialog.user.setText(login);
          dialog.pass.setText("pw" + login.substring(1));
          dialog.ok.doClick();
        }
      });
      connecting.join(20000);
            server.say("operator", "#suport", "buna ziua");
      long end = System.currentTimeMillis() + 10000;
      while ((server.messages.isEmpty() || !console.textPane.getText().contains("buna ziua")) && System.currentTimeMillis() < end) {
        Thread.sleep(50);
      }
      assertEquals("#suport", server.joined.get(0));
      assertEquals("#suport :entityName : Magazin " + tag, server.messages.get(0));
      assertTrue(console.textPane.getText().contains("<operator> buna ziua"));
      console.bot.disconnect();
    } finally {
      setting(config, "allowPasswords", allowPasswords);
      setting(config, "supportServerPort", supportPort);
      frame.dispose();
      server.close();
    }
  }
}
