/*
 * Ledger test. It creates an account type with its label key and message, then a company client,
 * then three entries: 80 before the period, and 50 and -30 inside it. It opens the credit screen
 * by name, selects the client, the account type and the period, and loads the report. The expected
 * rows are 80, 130 and 100: the balance carried in from before the period, then each entry in the
 * period applied in date order.
 */
package ro.ixsanix.clienti.gui;

import static org.junit.Assert.assertEquals;
import static unnamed.ServerTestFixture.insert;

import java.sql.Timestamp;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import unnamed.ClientManager;
import unnamed.DatabaseManager;
import unnamed.FisaClientRow;
import unnamed.IdentifiedItem;
import unnamed.ServerTestFixture;

/**
 * The client ledger (FisaClientReport, the account statement tab of the client credit screen
 * FidelitateCreditPanel, opened by name): for a client and account type over a period it starts
 * from the balance before the period and runs the balance through each credit and debit.
 */
public class FisaClientReportTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("fisa");
  }

  @After
  public void discard() throws Exception {
    DatabaseManager.getInstance().rollback();
  }

  @Test
  public void ledgerRunsTheBalanceFromBeforeThePeriodThroughCreditsAndDebits() throws Exception {
    String tag = "Avans " + System.nanoTime();
    // An account type needs a label: a keys row, its message in language 1, and then the type
    // pointing at the key.
    int key = insert("insert into keys (label) values ('" + tag + "')");
    insert("insert into messages (id_key, id_lang, label) values (" + key + ", 1, '" + tag + "')");
    int account = insert("insert into tip_cont_client (id_key, status) values (" + key + ", 1)");
    ClientiDao clients = new ClientiDao(DatabaseManager.getInstance().getConnection());
    String name = "Epsilon " + System.nanoTime();
    int clientId = clients.insertClient(clients.insertPersJuridica(new ClientPersJuridica(-1, -1, name,
        "RO" + (System.nanoTime() % 100000000L), "", "", "Arad", "", "", 1, "", "", "", "", "", "", "", 0.0, -1, "", 30,
        0.0, "", "", "", "", "", new Timestamp(System.currentTimeMillis()), "", 1)), -1);
    // The client was added through the DAO rather than ClientManager, so the manager's
    // juridiceDirty flag is raised by hand.
    ClientManager.getInstance().juridiceDirty = true;
    String entry = "insert into cont_client (id_client, tip_cont, data, valoare, detalii) values (" + clientId + ", " + account + ", ";
    // Positive values raise the balance and the negative one lowers it; the first entry falls
    // before the period and counts only through the opening balance.
    insert(entry + "'2026-02-10 10:00', 80, 'Avans')");
    insert(entry + "'2026-03-05 10:00', 50, 'Incarcare')");
    insert(entry + "'2026-03-12 10:00', -30, 'Consum')");

    ro.ixsanix.promo.gui.FidelitateCreditPanel screen = (ro.ixsanix.promo.gui.FidelitateCreditPanel)
        Class.forName("ro.ixsanix.promo.gui.FidelitateCreditPanel").newInstance();
    screen.doStuff();
    JTabbedPane tabs = (JTabbedPane) screen.getComponent(0);
    // The ledger is the last tab of the screen's tabbed pane.
    FisaClientReport ledger = (FisaClientReport) tabs.getComponentAt(tabs.getTabCount() - 1);
    // Filtering by the name, which is unique to this run, leaves the new client first, so index 0
    // selects it.
    FisaClientReport.getClientsCombo(ledger).applyFilter(name);
    FisaClientReport.getClientsCombo(ledger).setSelectedIndex(0);
    // The account type is matched by the id created above, not by label.
    for (int i = 0; i < FisaClientReport.getTipContCombo(ledger).getItemCount(); i++) {
      if (((IdentifiedItem) FisaClientReport.getTipContCombo(ledger).getItemAt(i)).id == account) {
        FisaClientReport.getTipContCombo(ledger).setSelectedIndex(i);
      }
    }
    // The period starts after the first entry and covers the other two.
    ledger.dateSelector.setStartDay(Timestamp.valueOf("2026-03-01 00:00:00"));
    ledger.dateSelector.setStopDay(Timestamp.valueOf("2026-03-31 00:00:00"));
    ledger.loadReport();

    // An opening row of 80, then 80+50=130 and 130-30=100.
    assertEquals(3, ledger.data.size());
    assertEquals(80.0, ((FisaClientRow) ledger.data.get(0)).debt, 0.001);
    assertEquals(130.0, ((FisaClientRow) ledger.data.get(1)).debt, 0.001);
    assertEquals(100.0, ((FisaClientRow) ledger.data.get(2)).debt, 0.001);
    // The closing balance equals the last running value, 100.
    assertEquals(100.0, FisaClientReport.getSoldFinal(ledger), 0.001);
  }
}
