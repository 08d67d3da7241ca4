/*
 * Checks FacturiDao's client ledger query against a PostgreSQL database on localhost. connect
 * opens the connection, named by the test.db property, and skips the whole class through Assume
 * when there is no connection or one of the four tables is missing. The test inserts an invoice,
 * its document row and two payments on either side of a cutoff, each through the fixture's insert,
 * which returns the new id. It then reads the ledger and checks one row. rollback discards the
 * rows after each test.
 */
package ro.ixsanix.facturi;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ConnectionFactory;
import unnamed.DbConnection;
import unnamed.InvoiceBalanceRow;

/**
 * Issued invoices with the payments recorded on them, against the database on localhost: the
 * client ledger shows each unpaid invoice with its total, what was paid before the cutoff date and
 * the balance left. Skipped when the schema isn't loaded.
 */
public class FacturiDaoTest {

  /**
   * Shared by the inserts and the DAO under test, so the DAO sees the test's uncommitted rows.
   */
  private static Connection connection;

  @BeforeClass
  public static void connect() throws Exception {
    // user.dir is moved to a temporary folder before the connection factory is initialized.
    System.setProperty("user.dir", Files.createTempDirectory("facturi-db").toString());
    unnamed.AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
    // Assumptions failing inside @BeforeClass mark every test in the class as skipped rather than
    // failed.
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    connection = ConnectionFactory.getInstance().connection;
    // to_regclass yields null for a table that does not exist, so a single query checks all four
    // tables the ledger reads.
    ResultSet rs = connection.createStatement().executeQuery("select to_regclass('facturi_emise') is not null"
        + " and to_regclass('fisa_plati') is not null and to_regclass('regcasa') is not null and to_regclass('documente') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
  }

  @After
  public void rollback() throws Exception {
    // Rolls back the connection's open transaction, discarding the rows the test inserted.
    connection.rollback();
  }

  @Test
  public void ledgerShowsInvoiceTotalPaidBeforeCutoffAndBalance() throws Exception {
    // A client id from 900000000 to 900999999, chosen so that no existing client is likely to own
    // it.
    int clientId = 900000000 + (int) (System.nanoTime() % 1000000);
    Timestamp issued = Timestamp.valueOf("2026-03-02 10:00:00");
    Timestamp cutoff = Timestamp.valueOf("2026-04-01 00:00:00");
    // An unpaid invoice of 100.0 plus 19.0 VAT, 119.0 in all, with series FX, number 17 and
    // billing code C-17.
    int invoiceId = insert(connection, "insert into facturi_emise (id_client, serie_factura, numar, cod_facturare, valoare, total_tva,"
        + " total_general, status_factura, plata, dateadd, scadenta) values (?, 'FX', '17', 'C-17', 100.0, 19.0, 119.0, 3, 0, ?, ?)",
        clientId, issued, issued);
    // The documente row linking the invoice is inserted along with it.
    insert(connection, "insert into documente (id_factura_emisa, fiscal, nume) values (?, 1, 'Factura FX17')", invoiceId);
    // A payment of 50.0 on a date before the cutoff, tied to the invoice through fisa_plati.
    int before = insert(connection, "insert into regcasa (data, incasare, plata, act_casa) values (?, 50.0, 0, 'CH1')",
        Timestamp.valueOf("2026-03-10 12:00:00"));
    insert(connection, "insert into fisa_plati (id_regcasa, id_factura_emisa, suma) values (?, ?, 50.0)", before, invoiceId);
    // A payment of 69.0 on a date after the cutoff, so it must not count as paid.
    int after = insert(connection, "insert into regcasa (data, incasare, plata, act_casa) values (?, 69.0, 0, 'CH2')",
        Timestamp.valueOf("2026-04-05 12:00:00"));
    insert(connection, "insert into fisa_plati (id_regcasa, id_factura_emisa, suma) values (?, ?, 69.0)", after, invoiceId);

    FacturiDao dao = new FacturiDao(new DbConnection(connection));
    // Worked example: total 119.0; paid before the cutoff 50.0 (the 69.0 comes after it); balance
    // 119.0 - 50.0 = 69.0.
    Vector<InvoiceBalanceRow> rows = dao.findFacturiWithPayments(clientId, 2, cutoff);

    assertEquals(1, rows.size());
    InvoiceBalanceRow row = rows.get(0);
    // The row's fields carry the invoice: count holds its id, name its series, code its number and
    // description its billing code.
    assertEquals(invoiceId, row.count);
    assertEquals("FX", row.name);
    assertEquals("17", row.code);
    assertEquals("C-17", row.description);
    assertEquals(119.0, row.amount, 0.001);
    assertEquals(50.0, row.paid, 0.001);
    assertEquals(69.0, row.balance, 0.001);
  }
}
