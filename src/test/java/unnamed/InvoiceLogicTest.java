/*
 * Checks that the issued-invoice query returns, for one client and date window, only invoices of
 * the requested status, each with its billed orders and the client's name and code. The fixture is
 * opened once for the class. The test inserts a client and two invoices on the shared connection
 * without committing, and the rollback after each test removes them, so no rows survive between
 * runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;

/**
 * The issued-invoice query the lists and accounting exports run (InvoiceLogic.getInvoices): the
 * document type asked for (status_factura) filters the invoices, and each invoice carries the
 * orders billed on it, with its client's name and CUI.
 */
public class InvoiceLogicTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("invoices");
  }

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void invoicesOfTheAskedTypeComeWithTheirOrdersAndClient() throws Exception {
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    // A code of at most eight digits after the prefix, fresh on each run; for example, a nanoTime
    // of 123456789012 gives "RO56789012".
    String cui = "RO" + (System.nanoTime() % 100000000L);
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "Eta SRL", cui, "", "",
        "Bacau", "", "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "",
        new Timestamp(System.currentTimeMillis()), "", 1)), -1);
    Timestamp day = Timestamp.valueOf("2026-05-04 10:00:00");
    String sql = "insert into facturi_emise (id_client, serie_factura, numar, valoare, total_tva, total_general, status_factura,"
        + " dateadd, scadenta) values (?, 'FE', ?, 10, 1.9, 11.9, ?, ?, ?)";
    // Invoice "5" has status 3 and is the one expected. Invoice "6", with status 4 but the same
    // client and day, must be filtered out by the status parameter.
    int invoice = insert(sql, clientId, "5", 3, day, day);
    insert(sql, clientId, "6", 4, day, day);
    // Links two orders to the first invoice, which the orders.size() of 2 asserted below relies
    // on.
    insert("insert into facturi_emise_orders (id_factura, id_order) values (?, 7001), (?, 7002)", invoice, invoice);

    Hashtable params = new Hashtable();
    // The window from May 1 to May 31 encloses both invoices' date of May 4, so only the status
    // decides which invoice is returned.
    params.put(LabelConstants.startLabel, Timestamp.valueOf("2026-05-01 00:00:00"));
    params.put(LabelConstants.stopLabel, Timestamp.valueOf("2026-05-31 00:00:00"));
    params.put(LabelConstants.clientLabel, clientId);
    params.put("Agent", -1);
    params.put(LabelConstants.statusColumnLabel, 3);
    Vector<IssuedInvoice> found = InvoiceLogic.getInstance().getInvoices(params, 1);

    assertEquals(1, found.size());
    assertEquals(invoice, found.get(0).id);
    assertEquals(2, found.get(0).orders.size());
    assertEquals("Eta SRL", found.get(0).clientName);
    assertEquals(cui, found.get(0).clientCode);
  }
}
