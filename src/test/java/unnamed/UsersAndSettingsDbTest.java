/*
 * Runs user and settings operations against the database the fixture connects to. connect skips
 * the whole class when the users or configs table is absent. One test adds a user, logs in,
 * records an action, finds it through the activity screen filtered on that user, and deletes the
 * user. The other saves, reads and edits a setting under a key unique to the run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.users.gui.UserLogReport;

/**
 * Users and rights (add a user, log in, the activity log screen, delete) and settings (save, read, edit)
 * against the database on localhost; skipped when the schema isn't loaded.
 */
public class UsersAndSettingsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("core-db");
    // to_regclass gives null for a missing table, so the query is true only when both tables
    // exist.
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('users') is not null and to_regclass('configs') is not null");
    rs.next();
    // Assume marks the tests as skipped rather than failed when the schema is absent.
    Assume.assumeTrue(rs.getBoolean(1));
  }

  /**
   * This finds the component that comes right after the label whose text is the operator string in
   * the same container, searching children depth first, and returns null if there is none.
   */
  private static Component operatorCombo(Container in) {
    Component[] all = in.getComponents();
    // The bound i + 1 < length means a label that comes last has no follower and is passed over.
    for (int i = 0; i + 1 < all.length; i++) {
      if (all[i] instanceof JLabel && InterfaceStrings.operator.equals(((JLabel) all[i]).getText())) {
        return all[i + 1];
      }
    }
    for (Component c : all) {
      Component found = c instanceof Container ? operatorCombo((Container) c) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void userLogsInAndHisActionsAreListed() {
    AuthService auth = AuthService.getInstance();
    String login = "u" + System.nanoTime();
    auth.addUser("Ion Pop", "secret", login, 1, new Vector(), new Vector(), "", "");
    AppUser user = auth.authenticate(login, "secret");
    assertNotNull(user);
    assertNull(auth.authenticate(login, "wrong"));

    auth.logAction(user.id, "Raport vanzari");
    // the users' activity screen, filtered on this user, over today
    UserLogReport report = new UserLogReport();
    report.doStuff();
    JComboBox operators = (JComboBox) operatorCombo(report);
    for (int i = 0; i < operators.getItemCount(); i++) {
      // Only UserRecord items are compared by id, so entries of any other type are skipped.
      if (operators.getItemAt(i) instanceof UserRecord && ((UserRecord) operators.getItemAt(i)).id == user.id) {
        operators.setSelectedIndex(i);
      }
    }
    report.loadReport();
    Vector logs = report.data;
    // The login is new to this run, so the filtered log holds only its one action.
    assertEquals(1, logs.size());
    assertEquals(login, ((UserLogEntry) logs.get(0)).user);
    assertEquals("Raport vanzari", ((UserLogEntry) logs.get(0)).time);

    // deleteUser is expected to give null, and the user's login then finds nobody.
    assertNull(auth.deleteUser(user, null));
    assertNull(auth.findUser(login));
  }

  @Test
  public void settingIsSavedReadAndEdited() {
    AppConfig config = AppConfig.getInstance();
    // The key is unique to the run, so the first save always makes a new setting.
    String key = "coreTest" + System.nanoTime();
    config.saveConfigSafe(key, "3");
    assertEquals("3", config.getString(key));
    config.updateConfig(key, "7");
    assertEquals("7", config.getString(key));
    // The value edited to "7" is also read back as the number 7.
    assertEquals(7, config.getInt(key));
  }
}
