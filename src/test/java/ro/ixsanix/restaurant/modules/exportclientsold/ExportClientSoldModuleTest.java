/*
 * Checks that a company client's overdue balance is sent to the receiver. It creates a company
 * client in group 2 with one invoice ten days overdue, loads the module with the receiver's URL
 * pattern, and waits until the receiver holds the client's name and balance under its CUI. It then
 * adds a second invoice due now and issues an invoice for the client through InvoiceLogic. Finally
 * it waits for the balance sent to become the sum of both invoices. The receiver is stopped in
 * finally, and the DatabaseManager transaction is rolled back after each test.
 */
package ro.ixsanix.restaurant.modules.exportclientsold;

import static org.junit.Assert.assertArrayEquals;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import unnamed.ClientManager;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.InvoiceItem2;
import unnamed.InvoiceLogic;
import unnamed.ServerTestFixture;

/**
 * The client balance export module (exportclientsold, loaded by name with -exporturl as
 * AppLauncher.loadModules loads it): each company client's overdue balance is sent to the
 * configured address (the partner's server stand-in on 127.0.0.1) with its name and CUI, at the
 * start and again when an invoice of the client is printed.
 */
public class ExportClientSoldModuleTest {

  /**
   * Opened once for the class; the invoices, documents and group link below are inserted directly
   * through it.
   */
  private static Connection connection;

  @BeforeClass
  public static void connect() throws Exception {
    connection = ServerTestFixture.start("sold");
  }

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void overdueBalanceOfACompanyIsSentToTheConfiguredAddress() throws Exception {
    BalanceReceiverStandIn receiver = new BalanceReceiverStandIn(0);
    try {
      // A unique CUI, which is also the key the receiver's balances are looked up by.
      String cui = "RO4" + (System.nanoTime() % 1000000L);
      ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
      // named to come first among the clients the module goes through
      int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, "0000 Lambda " + cui, cui, "", "",
          "Arad", "", "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30, 0.0, "", "", "", "", "",
          new Timestamp(System.currentTimeMillis()), "", 1)), -1);
      connection.createStatement().execute("insert into clients_groups (id_client, id_group) values (" + clientId + ", 2)");
      ClientManager.getInstance().juridiceDirty = true;
      // The 10L makes the product a long; the first invoice is both dated and due ten days back.
      Timestamp due = new Timestamp(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
      // A total of 119, which is 100 plus 19 VAT, with plata 0; this is the whole amount expected
      // as the first balance.
      int invoice = ServerTestFixture.insert(connection, "insert into facturi_emise (id_client, serie_factura, numar, valoare, total_tva,"
          + " total_general, status_factura, plata, dateadd, scadenta) values (?, 'FS', '9', 100, 19, 119, 3, 0, ?, ?)", clientId, due, due);
      // the invoice's entry among the issued documents
      connection.createStatement().execute("insert into documente (id_factura_emisa, fiscal, nume) values (" + invoice + ", 1, 'Factura FS9')");

      DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.exportclientsold.Module").newInstance();
      // The -exporturl argument gives the receiver's URL pattern, passed as it would be on the
      // command line.
      module.loadRows(new String[] {"-exporturl", receiver.urlPattern()}, new Hashtable());

      // Up to 600 rounds of 100 ms, about a minute, waiting for the first balance to arrive.
      for (int i = 0; i < 600 && receiver.balanceOf(cui) == null; i++) {
        Thread.sleep(100);
      }
      // The name and 119.00, the total of the single overdue invoice.
      assertArrayEquals(new String[] {"0000 Lambda " + cui, "119.00"}, receiver.balanceOf(cui));

      // an invoice of 41.00 due today entered since (no event), then an invoice of the client printed as Facturi > Factura prints
      // one (InvoiceLogic.issueInvoice): the client's balance is sent anew
      int entered = ServerTestFixture.insert(connection, "insert into facturi_emise (id_client, serie_factura, numar, valoare, total_tva,"
          + " total_general, status_factura, plata, dateadd, scadenta) values (?, 'FS', '10', 41, 0, 41, 3, 0, now(), now())", clientId);
      ServerTestFixture.update("insert into documente (id_factura_emisa, fiscal, nume) values (?, 1, 'Factura FS10')", entered);
      InvoiceLogic.getInstance().issueInvoice("Factura", "0000 Lambda " + cui, "", cui, "", "Arad", "", "", "10", "2026-12-12",
          new Vector<InvoiceItem2>(), "41.00", "0.00", "41.00", "2026-12-12", "OP", "", "", "", "", "FS", "", "", "", "", "",
          "template_factura_openoffice.odt", true, "0", clientId, null, "", "", "", "", "", new Hashtable(), null, "");
      // The target is 160.00, which is 119.00 plus 41.00. balanceOf is not null here, because the
      // first wait ended with it found.
      for (int i = 0; i < 600 && !"160.00".equals(receiver.balanceOf(cui)[1]); i++) {
        Thread.sleep(100);
      }
      assertArrayEquals(new String[] {"0000 Lambda " + cui, "160.00"}, receiver.balanceOf(cui));
    } finally {
      // Always stopped, even when an assertion fails.
      receiver.stop();
    }
  }
}
