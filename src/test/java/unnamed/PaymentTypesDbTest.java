package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.ResultSet;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Payment types screen (save, make default, delete) against the database on localhost; skipped
 * when the schema isn't loaded.
 */
public class PaymentTypesDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    System.setProperty("user.dir", Files.createTempDirectory("knot-db").toString());
    AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('tip_plata') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
  }

  @Test
  public void savedDefaultTypeIsListedAndGoneAfterDelete() {
    TipPlataService service = TipPlataService.getInstance();
    PaymentType previousDefault = service.findDefault();
    String name = "Card " + System.nanoTime();
    PaymentType type = new PaymentType(-1, name, "C" + (System.nanoTime() % 1000), true, -1, -1, false, true, false);

    assertTrue(service.save(type));
    assertTrue(type.id > 0);
    assertTrue(service.findAll().contains(type));
    assertEquals(type.id, service.findDefault().id);

    PaymentType other = new PaymentType(-1, name + " 2", "", true, -1, -1, false, false, false);
    assertTrue(service.save(other));
    assertEquals(other.id, service.findDefault().id);

    assertTrue(service.delete(type));
    assertTrue(service.delete(other));
    assertFalse(service.findAll().contains(type));

    if (previousDefault != null) {
      service.save(previousDefault);
    }
  }
}
