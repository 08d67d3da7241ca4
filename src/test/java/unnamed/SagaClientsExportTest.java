/*
 * Exports one freshly inserted legal-person client through SagaExporter.exportClients with a map
 * from fiscal-code digits to SAGA codes, then reads the written Clienti_ DBF file byte by byte to
 * check the record's code column. The client, its group row and the dirty flag are all set up on
 * the shared DatabaseManager connection, and discard rolls everything back after the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;

/**
 * The SAGA partners export (SagaExporter.exportClients) with the codes read from SAGA's own
 * client file: a company SAGA already knows keeps SAGA's code, found by its fiscal code.
 */
public class SagaClientsExportTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("saga");
      }

  @After
  public void discard() throws Exception {
    // Undoes the client and group rows the test inserted, since nothing here is committed.
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void companyKnownToSagaKeepsSagasCode() throws Exception {
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    // An eight-digit number that changes from run to run, so the fiscal code is unlikely to clash
    // with another client's.
    String digits = String.valueOf(10000000 + System.nanoTime() % 80000000L);
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Theta SRL", "RO " + digits, "",
        "", "Deva", "", "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "",
        new Timestamp(System.currentTimeMillis()), "", 1)), -1);
    DatabaseManager.getInstance().getConnection().connection.createStatement()
        .execute("insert into clients_groups (id_client, id_group) values (" + clientId + ", 2)");
    ClientManager.getInstance().juridiceDirty = true;
    Map<String, String> sagaCodes = new HashMap<String, String>();
    // Keyed by the bare digits while the stored fiscal code is "RO " plus those digits, so the
    // check passes only when the export matches the client on the digits alone.
    sagaCodes.put(digits, "S0042");
    File dir = Files.createTempDirectory("saga-out").toFile();
    Date day = new Date();

    SagaExporter.getInstance().exportClients(dir.getPath(), day, day, new Vector(), Collections.singletonList(clientId),
        new MapHolder(sagaCodes));

    File dbf = dir.listFiles((d, n) -> n.startsWith("Clienti_"))[0];
    ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(dbf.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    // In a DBF header bytes 4 to 7 hold the record count, little-endian; one client id was passed,
    // so one record is expected.
    assertEquals(1, b.getInt(4));
    // Bytes 8 and 9 hold the header length, read unsigned, which is where the first record begins.
    int firstRecord = b.getShort(8) & 0xFFFF;
    // the first field of the record (after its deletion flag) is COD, 8 characters
    assertEquals("S0042", new String(b.array(), firstRecord + 1, 8, "ISO-8859-1").trim());
  }
}
