/*
 * Integration tests for ClientiDao against a PostgreSQL database on localhost port 5432, whose
 * name comes from the test.db property. connect skips the whole class through Assume when no
 * connection opens or when the two tables and the no_crypt_value function are absent. It also sets
 * a master key when none is set. After each test, rollback discards whatever the test left
 * uncommitted. Test values are derived from nanoTime so that reruns rarely collide.
 */
package ro.ixsanix.clienti.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.ClientPersJuridica;
import unnamed.AppLauncher2;
import unnamed.ConnectionFactory;
import unnamed.DbConnection;
import unnamed.SyncEntry;

/**
 * Company clients against the database on localhost: a company is added (its fields stored
 * encrypted), found again by CUI and by phone with every field in place, and once deleted it is
 * no longer found. Skipped when the schema isn't loaded.
 */
public class ClientiDaoTest {

  private static Connection connection;

  @BeforeClass
  public static void connect() throws Exception {
    System.setProperty("user.dir", Files.createTempDirectory("clienti-db").toString());
    ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
    // A null connection marks the tests as skipped rather than failed.
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    connection = ConnectionFactory.getInstance().connection;
    // to_regclass and to_regprocedure return null for missing objects, so the single boolean is
    // true only when both tables and the three-text-argument function exist.
    ResultSet rs = connection.createStatement().executeQuery("select to_regclass('persoane_juridice') is not null"
        + " and to_regclass('clienti') is not null and to_regprocedure('no_crypt_value(text,text,text)') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    // The key is filled in only when unset, so a key set elsewhere is kept.
    if (AppLauncher2.masterKeyValue == null) {
      AppLauncher2.masterKeyValue = "test-key";
    }
  }

  @After
  public void rollback() throws Exception {
    connection.rollback();
  }

  @Test
  public void companyIsAddedFoundByCuiAndPhoneAndGoneOnceDeleted() throws Exception {
    ClientiDao dao = new ClientiDao(new DbConnection(connection));
    // nanoTime modulo 100000000 gives up to eight digits, for example RO12345678, so rows left by
    // earlier runs are unlikely to share the CUI or the phone.
    String cui = "RO" + (System.nanoTime() % 100000000L);
    String phone = "07" + (System.nanoTime() % 100000000L);
    ClientPersJuridica company = new ClientPersJuridica(-1, -1, "Alfa SRL", cui, "J40/1/2020", "Str. Mare 1",
        "Bucuresti", "BT", "RO49AAAA1B31007593840000", 1, "", "0211234567", "", phone, "office@alfa.ro", "",
        "Ion", 0.0, -1, "", 30, 1000.0, "F1", "C1", "401", "4111", "alfa", new Timestamp(System.currentTimeMillis()),
        "Ion Pop", 1);
    // The company row comes first, and its id links the new client row; getId later reports the
    // client id.
    int idPersJuridica = dao.insertPersJuridica(company);
    int idClient = dao.insertClient(idPersJuridica, -1);

    // The DAO's prepared statement is used directly, with the CUI as its only parameter.
    dao.persJuridicaByCui.setString(1, cui);
    ResultSet rs = dao.persJuridicaByCui.executeQuery();
    assertTrue(rs.next());
    ClientPersJuridica found = ClientiDao.readPersJuridica(rs);
    rs.close();
    // getId holds the client id, while getIdPersJuridica holds the company row id, and both are
    // checked.
    assertEquals(idClient, found.getId());
    assertEquals(idPersJuridica, found.getIdPersJuridica());
    assertEquals("Alfa SRL", found.getCompanyName());
    assertEquals("Str. Mare 1", found.getAddress1());
    assertEquals("Bucuresti", found.getCity());
    assertEquals("BT", found.getBank());
    assertEquals("RO49AAAA1B31007593840000", found.getBankIban());
    assertEquals("Ion Pop", found.getReprezentantLegal());
    assertEquals(30, found.getNrZileScadenta());

    // The phone goes into both arguments; exactly one match is expected because the number is
    // unique to this run.
    Vector<ClientPersJuridica> byPhone = dao.searchPersJuridicaByPhone(phone, phone);
    assertEquals(1, byPhone.size());
    assertEquals(idClient, byPhone.get(0).getId());

    // Deactivation works by company id; the empty search that follows shows that deactivated
    // companies are left out.
    dao.deactivatePersJuridica.setInt(1, idPersJuridica);
    dao.deactivatePersJuridica.execute();
    assertEquals(0, dao.searchPersJuridicaByPhone(phone, phone).size());
  }

  /** A passport received by synchronization (ClientManager.updatePassportByCodSync) reads back with its new dates. */
  @Test
  public void passportUpdatedThroughItsSyncCodeReadsBackItsNewDates() throws Exception {
    ClientiDao dao = new ClientiDao(new DbConnection(connection));
    // The initial series and dates differ from the ones written later, so the read proves the
    // update replaced them.
    int id = dao.insertPassport("AB123", java.sql.Date.valueOf("2015-01-10"), java.sql.Date.valueOf("2025-01-10"), "pasaport");
    String codSync = "P" + System.nanoTime();
    // The sync code is attached after the insert, and the update below finds the passport only
    // through that code.
    dao.updatePassportCodSync(codSync, id);

    // Parameters 1 to 4 are series, issue date, expiry date and type; parameter 5 is the sync code
    // used to find the row.
    dao.updatePassportByCodSync.setString(1, "CD456");
    dao.updatePassportByCodSync.setTimestamp(2, Timestamp.valueOf("2024-05-20 00:00:00"));
    dao.updatePassportByCodSync.setTimestamp(3, Timestamp.valueOf("2034-05-20 00:00:00"));
    dao.updatePassportByCodSync.setString(4, "pasaport");
    dao.updatePassportByCodSync.setString(5, codSync);
    dao.updatePassportByCodSync.execute();

    AltAct passport = dao.findPassport(id);
    assertEquals("CD456", passport.getSeria());
    assertEquals("2024-05-20", passport.getDataEliberarii().toString());
    assertEquals("2034-05-20", passport.getDataExpirarii().toString());
  }

  /** The last export of each client, as UipathExporter looks it up: by the client's id. */
  @Test
  public void lastExportsAreFoundByTheClientsId() throws Exception {
    ClientiDao dao = new ClientiDao(new DbConnection(connection));
    // Ids range from 900000000 to 900999999 and vary per run, which keeps them away from ordinary
    // client ids.
    int clientId = 900000000 + (int) (System.nanoTime() % 1000000L);
    String insert = "insert into conta_exported_clients (id_client, exportdate, fields_at_export) values (" + clientId + ", ";
    // Two exports for the same client, the second one later; only the later export's fields are
    // expected back.
    connection.createStatement().execute(insert + "'2020-01-01 10:00', '{\"nume\":\"vechi\"}')");
    connection.createStatement().execute(insert + "'2020-02-01 10:00', '{\"nume\":\"nou\"}')");
    Vector<Integer> ids = new Vector<Integer>();
    ids.add(clientId);

    Map<Integer, SyncEntry> exports = dao.loadExportedClients(ids, Timestamp.valueOf("2021-01-01 00:00:00"));
    // The result map holds exactly one key, the client id, even though the client has two export
    // rows.
    assertEquals(java.util.Collections.singleton(clientId), exports.keySet());
    // name carries the stored fields_at_export text of the latest export.
    assertEquals("{\"nume\":\"nou\"}", exports.get(clientId).name);
  }
}
