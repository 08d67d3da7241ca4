package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.insert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * The loading-dock screen (touch4 module, TouchMain4): the "Echipa" button adds a second waiter to
 * the table's order, which then belongs to a team (a virtual user holding both). Data it makes is
 * committed, with names unique to the run.
 */
public class WaiterTeamTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("team");
  }

  private static boolean click(Container c, String label) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && ((AbstractButton) child).getText().contains(label)) {
        ((AbstractButton) child).doClick();
        return true;
      } else if (child instanceof Container && click((Container) child, label)) {
        return true;
      }
    }
    return false;
  }

  private static int foUser(String name) throws Exception {
    int user = insert("insert into users (name, login, status, virtual) values ('" + name + "', '" + name + "', 1, 0)");
    ResultSet rs = DatabaseManager.getInstance().getConnection().connection.createStatement()
        .executeQuery("select g.id from groups g inner join keys k on g.id_key = k.id where k.label = 'group_fo_users'");
    int group = rs.next() ? rs.getInt(1) : insert("insert into groups (id_key) values (" + insert("insert into keys (label) values ('group_fo_users')") + ")");
    insert("insert into users_groups (id_user, id_group) values (" + user + ", " + group + ")");
    return user;
  }

  @Test(timeout = 60000)
  public void aSecondWaiterMakesTheOrderATeamOrder() throws Exception {
    String tag = "e" + System.nanoTime();
    int location = insert("insert into locations (name, status, tip) values ('Sala " + tag + "', 1, 1)");
    int table = insert("insert into tables (label, id_locatie, status, virtuala) values ('Masa " + tag + "', " + location + ", 1, 0)");
    int first = foUser("A" + tag);
    int second = foUser("B" + tag);
    DatabaseManager.getInstance().commit();

    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.touch4.Module").newInstance();
    module.loadRows(new String[] {"-locations", "Sala " + tag}, new Hashtable());
    final TouchMain2 touch = (TouchMain2) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    final OrderManager orders = OrderManager.getInstance();
    final java.awt.Dimension[] chooser = new java.awt.Dimension[1]; // the chooser's size while it is shown
    try {
      SwingUtilities.invokeAndWait(() -> touch.doStuff());
      SwingUtilities.invokeAndWait(() -> {
        touch.selectTable(orders.findTable(table));
        touch.onUserSelected(AuthService.getInstance().findUser(first));
        Timer choose = new Timer(300, e -> {
          for (Window w : Window.getWindows()) {
            if (w instanceof UserChooserDialog && w.isShowing()) {
              chooser[0] = w.getSize();
              click(w, "B" + tag);
            }
          }
        });
        choose.setRepeats(false);
        choose.start();
        assertTrue(click(touch.orderPanel, "Echipa"));
      });

      Order2 order = orders.getFirstOrderSafe(orders.findTable(table));
      assertTrue(AuthService.getInstance().isInTeam(order.user));
      assertEquals(second + "," + first, AuthService.getInstance().getById(order.user).label);
      assertEquals(order.user, touch.orderPanel.waiter.id);
      java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
      assertEquals(new java.awt.Dimension(screen.width / 2, screen.height / 2), chooser[0]); // a quarter of the screen
    } finally {
      SwingUtilities.invokeAndWait(() -> { });
      new File("Sala " + tag + ".xml").delete();
    }
  }
}
