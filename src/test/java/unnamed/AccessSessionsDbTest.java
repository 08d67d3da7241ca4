package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.sql.ResultSet;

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
    ServerTestFixture.start("acces-db");
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('abonamente_perioade') is not null and to_regclass('pontaj_prezente') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
  }

  @Test
  public void sessionsInsideTheActivePeriodAreCountedAndStored() throws Exception {
    int client = (int) (System.nanoTime() % 1000000) + 1000000;
    int type = 77;
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    int contract = insert(c, "insert into abonamente_clients (id_client, id_abonament, activ) values (?, ?, 1)", client, type);
    int period = insert(c, "insert into abonamente_perioade (id_abonamente_clients, status, start, sedinte_consumate)"
        + " values (?, 1, now() - interval '2 days', 0)", contract);
    insert(c, "insert into pontaj_prezente (id_user, start) values (?, now() - interval '1 day')", client);
    insert(c, "insert into pontaj_prezente (id_user, start) values (?, now())", client);
    // before the period started: not a session of it
    insert(c, "insert into pontaj_prezente (id_user, start) values (?, now() - interval '5 days')", client);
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
