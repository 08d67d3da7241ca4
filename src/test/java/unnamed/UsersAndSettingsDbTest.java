package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users and rights (add a user, log in, the activity log, delete) and settings (save, read, edit)
 * against the database on localhost; skipped when the schema isn't loaded.
 */
public class UsersAndSettingsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    System.setProperty("user.dir", Files.createTempDirectory("core-db").toString());
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('users') is not null and to_regclass('configs') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
  }

  @Test
  public void userLogsInAndHisActionsAreListed() {
    AuthService auth = AuthService.getInstance();
    String login = "u" + System.nanoTime();
    auth.addUser("Ion Pop", "secret", login, 1, new Vector(), new Vector(), "", "");
    User2 user = auth.authenticate(login, "secret");
    assertNotNull(user);
    assertNull(auth.authenticate(login, "wrong"));

    auth.logAction(user.id, "Raport vanzari");
    Hashtable criteria = new Hashtable();
    criteria.put(LabelConstants.START_DATE, new Date(System.currentTimeMillis() - 60000));
    criteria.put(LabelConstants.END_DATE, new Date(System.currentTimeMillis() + 60000));
    criteria.put(LabelConstants.USER, user);
    Vector logs = auth.queryUsers(criteria);
    assertEquals(1, logs.size());
    assertEquals(login, ((UserLogEntry) logs.get(0)).user);
    assertEquals("Raport vanzari", ((UserLogEntry) logs.get(0)).time);

    assertNull(auth.deleteUser(user, null));
    assertNull(auth.findUser(login));
  }

  @Test
  public void settingIsSavedReadAndEdited() {
    AppConfig config = AppConfig.getInstance();
    String key = "coreTest" + System.nanoTime();
    config.saveConfigSafe(key, "3");
    assertEquals("3", config.getString(key));
    config.updateConfig(key, "7");
    assertEquals("7", config.getString(key));
    assertEquals(7, config.getInt(key));
  }
}
