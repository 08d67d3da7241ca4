/*
 * Checks the sync worker end to end against a real database. An ev_def row and a triggered_data
 * row pointing at it are committed, DataSyncWorker.init starts the worker, and the test waits
 * until the trigger's status becomes 2, when xml_data holds the path of the written export file.
 * Both tables are looked up first, and the test is skipped where either is absent.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sync worker against the database on localhost: a triggered fidelity event definition is
 * written to its export file and the trigger row is marked ready.
 */
public class DataSyncWorkerDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("datasync-db");
    // to_regclass returns null for a missing table, so the query is true only if both exist;
    // Assume turns false into a skip rather than a failure.
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('triggered_data') is not null and to_regclass('ev_def') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
  }

  @Test
  public void triggeredEventDefinitionIsExported() throws Exception {
    Connection c = ConnectionFactory.getInstance().connection;
    int defId = ServerTestFixture.insert(c, "insert into ev_def (label, status, tip, activ, prioritate, puncte, delta_inainte,"
        + " delta_dupa, perioada_sms, perioada_email, numar, cod_sync) values ('Test sync', 1, 1, true, 2, 15, 0, 0, 0, 0, 1, 'SYNCTEST_1')");
    // The trigger starts at status 0 with id_data = defId, and what carries the code of
    // SyncType.SYNC_EV_DEF.
    int trigId = ServerTestFixture.insert(c, "insert into triggered_data (what, status, id_data, error_type, channel, dateadd)"
        + " values (?, 0, ?, 0, 'test', now())", SyncType.SYNC_EV_DEF.code, defId);
    // Committed before the worker starts, so both rows are in place when it looks.
    c.commit();

    DataSyncWorker.init(new Hashtable<String, SyncChannel>(), "test", "admin");
    String xmlFile = null;
    // Polls up to 100 x 100 ms; the commit after each read ends that transaction before the next
    // poll.
    for (int i = 0; i < 100 && xmlFile == null; i++) {
      Thread.sleep(100);
      ResultSet rs = c.createStatement().executeQuery("select status, xml_data from triggered_data where id = " + trigId);
      if (rs.next() && rs.getInt(1) == 2) {
        xmlFile = rs.getString(2);
      }
      c.commit();
    }
    // Rows are removed before asserting, so a failed check still leaves both tables as they were.
    c.createStatement().execute("delete from triggered_data where id = " + trigId);
    c.createStatement().execute("delete from ev_def where id = " + defId);
    c.commit();
    assertNotNull("trigger not marked ready", xmlFile);
    String xml = new String(Files.readAllBytes(Paths.get(xmlFile)), "UTF-8");
    // The export must carry the inserted label and cod_sync, and puncte 15 under the attribute
    // puncte_def.
    assertTrue(xml, xml.contains("label=\"Test sync\"") && xml.contains("cod_sync=\"SYNCTEST_1\"") && xml.contains("puncte_def=\"15\""));
  }
}
