/*
 * Connects to the local PostgreSQL database (name from the test.db property, default dever) with a
 * fresh temporary user.dir. The test is skipped when there is no connection or no corrections
 * table. It then turns autocommit off, so @After can roll back all the test writes. The test
 * stores one correction through CorrectionsImpl and reads the row back by its unique explanation
 * to check every column.
 */
package ro.ixsanix.restaurant.store.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import unnamed.ConnectionFactory;
import unnamed.DbConnection;
import unnamed.PromotionRecord;

/**
 * A correction (a line taken off an order after it went to the kitchen) is stored with each value
 * in its own column, as OrderManager builds it: waiter, supervisor, product, unit price,
 * explanation, quantity and section. Everything it writes is rolled back.
 */
public class CorrectionsTest {
  /**
   * Shared by connect, the test and rollback. It stays null when the factory could not connect.
   */
  private Connection connection;

  @Before
  public void connect() throws Exception {
    // A new temporary directory per run as user.dir keeps files written relative to it out of the
    // project.
    System.setProperty("user.dir", Files.createTempDirectory("corrections-db").toString());
    unnamed.AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
    connection = ConnectionFactory.getInstance().connection;
    // Assume turns a missing database into a skipped test rather than a failure.
    Assume.assumeNotNull(connection);
    // to_regclass yields null for a missing relation, so the query answers false instead of
    // raising an error.
    ResultSet rs = connection.createStatement().executeQuery("select to_regclass('corrections') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    // Autocommit is turned off only after the checks, so the one transaction holds only what the
    // test writes.
    connection.setAutoCommit(false);
  }

  @After
  public void rollback() throws Exception {
    if (connection != null) {
      connection.rollback();
    }
  }

  @Test
  public void correctionValuesLandInTheirColumns() throws Exception {
    // The nanoTime suffix makes the explanation unique, so the lookup below finds exactly this
    // row.
    String explanation = "client a renuntat " + System.nanoTime();
    // waiter 11, supervisor 22, product, unit price, explanation, quantity 2, section 3
    new CorrectionsImpl(new DbConnection(connection))
        .addCorrection(new PromotionRecord(11, 22, "Ciorba de burta", 18.5, explanation, 2, 3));

    ResultSet rs = connection.createStatement().executeQuery(
        "select id_waiter, id_supervizor, product, ppu, explanation, status, quantity, id_sectie from corrections"
            + " where explanation = '" + explanation + "'");
    assertTrue(rs.next());
    assertEquals(11, rs.getInt("id_waiter"));
    assertEquals(22, rs.getInt("id_supervizor"));
    assertEquals("Ciorba de burta", rs.getString("product"));
    assertEquals(18.5, rs.getDouble("ppu"), 0.0001);
    // The record carries no status, so the 1 expected here is the status CorrectionsImpl stores
    // for a new correction.
    assertEquals(1, rs.getInt("status"));
    assertEquals(2, rs.getDouble("quantity"), 0.0001);
    assertEquals(3, rs.getInt("id_sectie"));
  }
}
