package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The access panel's session recount: only the client's entries inside the contract's active
 * period count, and the count is stored on that period; skipped when the schema isn't loaded.
 */
public class AccessSessionsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    String dir = Files.createTempDirectory("acces-db").toString();
    System.setProperty("user.dir", dir);
    new java.io.File(dir, "tmp").mkdirs();
    new java.io.File(dir, "conf").mkdirs();
    AppLogger.open(6, new java.io.File(dir, "app.log").getPath());
    AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('abonamente_perioade') is not null and to_regclass('pontaj_prezente') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
  }

  private static int insert(String sql, Object... values) throws Exception {
    PreparedStatement st = ConnectionFactory.getInstance().connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
    for (int i = 0; i < values.length; i++) {
      st.setObject(i + 1, values[i]);
    }
    st.executeUpdate();
    ResultSet keys = st.getGeneratedKeys();
    keys.next();
    return keys.getInt(1);
  }

  @Test
  public void sessionsInsideTheActivePeriodAreCountedAndStored() throws Exception {
    int client = (int) (System.nanoTime() % 1000000) + 1000000;
    int type = 77;
    int contract = insert("insert into abonamente_clients (id_client, id_abonament, activ) values (?, ?, 1)", client, type);
    int period = insert("insert into abonamente_perioade (id_abonamente_clients, status, start, sedinte_consumate)"
        + " values (?, 1, now() - interval '2 days', 0)", contract);
    insert("insert into pontaj_prezente (id_user, start) values (?, now() - interval '1 day')", client);
    insert("insert into pontaj_prezente (id_user, start) values (?, now())", client);
    // before the period started: not a session of it
    insert("insert into pontaj_prezente (id_user, start) values (?, now() - interval '5 days')", client);
    if (!ConnectionFactory.getInstance().connection.getAutoCommit()) {
      ConnectionFactory.getInstance().connection.commit();
    }

    SubscriptionManager manager = SubscriptionManager.getInstance();
    int sessions = manager.countUsedSessions(contract);
    assertEquals(2, sessions);

    // another subscription type leaves the period alone
    manager.updateUsedSessions(contract, type + 1, sessions);
    assertEquals(0, storedSessions(period));
    manager.updateUsedSessions(contract, type, sessions);
    assertEquals(2, storedSessions(period));
  }

  private static int storedSessions(int period) throws Exception {
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select sedinte_consumate from abonamente_perioade where id = " + period);
    rs.next();
    int value = rs.getInt(1);
    if (!ConnectionFactory.getInstance().connection.getAutoCommit()) {
      ConnectionFactory.getInstance().connection.commit();
    }
    return value;
  }
}
