package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;

import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.clienti.gui.FollowUpReport;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.pontaj.gui.IntrariClienti;
import ro.ixsanix.restaurant.modules.contracte.AbonamentePanel;
import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;
import ro.ixsanix.restaurant.modules.fidelitybo.BackofficeManagerPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityOperatorPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityRaportPunctePanel;
import ro.ixsanix.restaurant.modules.fidelitybo.RaportCentralizatorPanel;
import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * The clients' screens, each opened as the main window opens a screen (its class by name, then
 * doStuff): a daily event defined in the loyalty back office's form gives its points to the client
 * whose card is read at the loyalty kiosk (and the points report lists them), the subscriptions
 * screen saves a subscription type made in its form, and the clients' entries report lists an entry
 * made here with its times.
 */
public class ClientScreensDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("clientscreens");
  }

  /** A client's follow-up, written as Nota writes it when his order closes (requestClientFollowUp), is listed on Administrare's FollowUp. */
  @Test
  public void followUpWrittenAtAnOrdersCloseIsListed() throws Exception {
    String name = "Follow " + System.nanoTime();
    int clientId = ServerTestFixture.client(name, "", "");
    ClientiDao dao = ClientManager.getInstance().getDao();
    dao.insertFollowUp.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
    dao.insertFollowUp.setString(2, "Degustare");
    dao.insertFollowUp.setInt(3, clientId);
    dao.insertFollowUp.execute();
    DatabaseManager.getInstance().commit();
    FollowUpReport report = (FollowUpReport) ServerTestFixture.administrare(FollowUpReport.class.getName());
    report.loadReport(); // today
    String shown = SalesReportsDbTest.shown(report.tm);
    assertTrue(shown, shown.contains(name + " | - | Degustare | "));
  }

  @Test
  public void dailyEventDefinedInTheBackOfficeGivesItsPointsToTheCardReadAtTheKiosk() throws Exception {
    String event = "Happy hour " + System.nanoTime(), name = "Kiosk " + System.nanoTime(), card = "C" + System.nanoTime() % 1000000; // (shorter than the seeded code length, 10)
    ServerTestFixture.insert("insert into locations (name, status, tip) values (?, 1, 1)", "Sala " + name);
    int clientId = ServerTestFixture.client(name, "", "");
    int promotion = ServerTestFixture.insert("insert into promotions (type, period_type, starttime, stoptime, label, status, apply_mode,"
        + " days_in_week) values (1, 3, now(), now(), ?, 1, 'MANUAL', '*')", "Card " + name);
    DatabaseManager.getInstance().commit();
    BackofficeManagerPanel backOffice = (BackofficeManagerPanel) ServerTestFixture.open(BackofficeManagerPanel.class.getName());
    int holders = (Integer) thisMonth(backOffice, "Clienti cu card");
    PromotionService.getInstance().registerCard(clientId, promotion, card); // as Fidelity operator > Asociere carduri stores it

    EvDefPanel events = (EvDefPanel) ((JTabbedPane) backOffice.getComponent(0)).getComponentAt(0);
    EvDefPanel.getLabelField(events).setText(event);
    EvDefPanel.getNrPuncteField(events).setText("15");
    EvDefPanel.getDeltaDupaField(events).setText("1440");
    EvDefPanel.getTipEvenimentCombo(events).setSelectedItem(ReminderType.DAILY);
    EvDefPanel.getActiveCheckBox(events).setSelected(true);
    SalesReportsDbTest.button(events, "Salveaza").doClick();
    String shown = SalesReportsDbTest.shown(EvDefPanel.getTableModel(events));
    assertTrue(shown, shown.contains(event + " | DAILY | 15 | "));

    // the card typed on the kiosk, as a reader types it (ENTER at the end)
    FidelityFoPanel kiosk = (FidelityFoPanel) ServerTestFixture.open(FidelityFoPanel.class.getName());
    AccessControlModulesTest.type(kiosk.focusEater, card);
    String status = FidelityFoPanel.getStatusLabel(kiosk).getText();
    assertTrue(status, status.startsWith("Bine ati venit") && status.contains(name));
    double points = 0, awarded = 0; // (the day's other events give theirs too)
    for (Object entry : FidelityFoPanel.getAmountEntries(kiosk)) {
      points += event.equals(((AmountEntry) entry).label) ? ((AmountEntry) entry).amount : 0;
      awarded += ((AmountEntry) entry).amount;
    }
    assertEquals(15.0, points, 0.001);

    // the points, stored under the seeded account type, are listed on the card in Fidelity operator > Raport puncte
    FidelityRaportPunctePanel report = (FidelityRaportPunctePanel) FidelityOperatorPanel.getTabbedPane(
        (FidelityOperatorPanel) ServerTestFixture.open(FidelityOperatorPanel.class.getName())).getComponentAt(7);
    double listed = 0;
    java.util.Date now = new java.util.Date();
    for (Object row : report.queryData(report.createCriteria(DateUtils.addDays(now, -1), DateUtils.addDays(now, 1)))) {
      listed += card.equals(((LoyaltyCard) row).cardCode) ? ((LoyaltyCard) row).balance : 0;
    }
    assertEquals(awarded, listed, 0.001);

    // Fidelity manager > Centralizator puncte counts the card among this month's holders, and the client as active
    assertEquals(holders + 1, thisMonth(backOffice, "Clienti cu card"));
    assertTrue(!"0.0%".equals(thisMonth(backOffice, "Activitate")));

    AccessControlModulesTest.type(kiosk.focusEater, "X" + card);
    assertEquals("Card necunoscut: X" + card, FidelityFoPanel.getNoticeLabel(kiosk).getText());
  }

  /** The kiosk's countdown list, redrawn every 500 ms by its clock, is rebuilt on the Swing event thread. */
  @Test
  public void kiosksCountdownListIsRebuiltOnTheEventThread() throws Exception {
    ServerTestFixture.insert("insert into ev_instante (start, stop) values (now(), now() + interval '1 hour')");
    DatabaseManager.getInstance().commit();
    SwingUtils.mainFrame = new javax.swing.JFrame(); // as AppLauncher makes it
    FidelityFoPanel kiosk = (FidelityFoPanel) ServerTestFixture.open(FidelityFoPanel.class.getName());
    final java.util.List<Boolean> onEventThread = new java.util.Vector<Boolean>();
    FidelityFoPanel.getListPanel(kiosk).addContainerListener(new java.awt.event.ContainerAdapter() {
      @Override
      public void componentAdded(java.awt.event.ContainerEvent e) {
        onEventThread.add(javax.swing.SwingUtilities.isEventDispatchThread());
      }
    });
    for (int i = 0; i < 50 && onEventThread.isEmpty(); i++) {
      Thread.sleep(100);
    }
    assertEquals(false, onEventThread.isEmpty());
    assertEquals(false, onEventThread.contains(false));
  }

  /** This month's cell of the Centralizator puncte row under the label. */
  private static Object thisMonth(BackofficeManagerPanel backOffice, String label) {
    RaportCentralizatorPanel report = (RaportCentralizatorPanel) ((JTabbedPane) backOffice.getComponent(0)).getComponentAt(1);
    for (Object row : report.queryData(report.createCriteria(null, null))) {
      if (String.valueOf(((java.util.Vector) row).get(0)).contains(label)) {
        return ((java.util.Vector) row).get(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1);
      }
    }
    return null;
  }

  @Test
  public void subscriptionTypeMadeInTheFormIsSavedAndListed() throws Exception {
    String name = "Abonament " + System.nanoTime();
    // (the products the form offers are those sent to the scale)
    int product = ServerTestFixture.insert("insert into products (label, status, export_cantar) values (?, 1, 1)", "Sala " + name);
    DatabaseManager.getInstance().commit();
    try {
      TipContractePanel types = (TipContractePanel) ServerTestFixture.open(AbonamentePanel.class.getName()).getComponent(0);
      for (int i = 0; i < TipContractePanel.getProductCombo(types).getItemCount(); i++) {
        if (String.valueOf(TipContractePanel.getProductCombo(types).getItemAt(i)).equals("Sala " + name)) {
          TipContractePanel.getProductCombo(types).setSelectedIndex(i);
        }
      }
      TipContractePanel.getNameField(types).setText(name);
      TipContractePanel.getPeriodField(types).setText("30");
      TipContractePanel.getRenewField(types).setText("5");
      TipContractePanel.getGracedField(types).setText("2");
      TipContractePanel.getSessionsField(types).setText("8");
      SalesReportsDbTest.button(types, "Salveaza").doClick();
      ReportTableModel2 listed = (ReportTableModel2) TipContractePanel.getContractTable(types).getModel();
      String shown = "";
      for (int row = 0; row < listed.getRowCount(); row++) {
        shown += name.equals(listed.getValueAt(row, 0)) ? listed.getValueAt(row, 1) + " days, " + listed.getValueAt(row, 2) : "";
      }
      assertEquals("30 days, Sala " + name, shown);
      // opened again by a double click on its row, saved with a mistyped period, then corrected: the type itself is changed
      for (int row = 0; row < listed.getRowCount(); row++) {
        if (name.equals(listed.getValueAt(row, 0))) {
          java.awt.Rectangle cell = TipContractePanel.getContractTable(types).getCellRect(row, 0, false);
          TipContractePanel.getContractTable(types).dispatchEvent(new java.awt.event.MouseEvent(TipContractePanel.getContractTable(types),
              java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 2, false));
        }
      }
      assertEquals("30", TipContractePanel.getPeriodField(types).getText());
      TipContractePanel.getPeriodField(types).setText("45 zile");
      SalesReportsDbTest.button(types, "Salveaza").doClick();
      TipContractePanel.getPeriodField(types).setText("45");
      SalesReportsDbTest.button(types, "Salveaza").doClick();
      shown = "";
      for (int row = 0; row < listed.getRowCount(); row++) {
        shown += name.equals(listed.getValueAt(row, 0)) ? listed.getValueAt(row, 1) + " days, " + listed.getValueAt(row, 2) : "";
      }
      assertEquals("45 days, Sala " + name, shown);
    } finally { // (an unpriced product would stop the reports that price every product)
      ServerTestFixture.update("delete from abonamente where id_produs = ?", product);
      ServerTestFixture.update("delete from products where id = ?", product);
      DatabaseManager.getInstance().commit();
    }
  }

  @Test
  public void clientsEntryIsListedWithItsTimes() throws Exception {
    String name = "Client " + System.nanoTime();
    int user = ServerTestFixture.insert("insert into users (name, login, status, virtual) values (?, ?, 1, 0)", name, name);
    ServerTestFixture.insert("insert into pontaj_prezente (id_user, start, stop, comentariu) values (?, ?, ?, 'sala 2')", user,
        Timestamp.valueOf("2026-05-04 08:30:00"), Timestamp.valueOf("2026-05-04 10:00:00"));
    DatabaseManager.getInstance().commit();
    IntrariClienti entries = (IntrariClienti) SalesReportsDbTest.run(IntrariClienti.class, Timestamp.valueOf("2026-05-04 12:00:00"));
    String shown = SalesReportsDbTest.shown(entries.tm);
    assertTrue(shown, shown.contains(name + " | "));
    assertTrue(shown, shown.contains("08:30") && shown.contains("10:00")); // its times in and out
  }

  /** Sterge on a client's entry, answered Yes, deletes it and lists the entries again, also with nobody logged in to Administrare. */
  @Test
  public void clientsEntryIsDeletedWithNobodyLoggedIn() throws Exception {
    String name = "Client " + System.nanoTime();
    int user = ServerTestFixture.insert("insert into users (name, login, status, virtual) values (?, ?, 1, 0)", name, name);
    ServerTestFixture.insert("insert into pontaj_prezente (id_user, start, stop) values (?, ?, ?)", user,
        Timestamp.valueOf("2026-05-05 08:30:00"), Timestamp.valueOf("2026-05-05 10:00:00"));
    DatabaseManager.getInstance().commit();
    AdministrationPanel.currentUser = null;
    IntrariClienti entries = (IntrariClienti) SalesReportsDbTest.run(IntrariClienti.class, Timestamp.valueOf("2026-05-05 12:00:00"));
    Presence entry = (Presence) entries.data.stream().filter(p -> name.equals(((Presence) p).name)).findFirst().get();
    SwingUtils.interactive = false;
    Thread answers = ServerTestFixture.answerYes();
    try {
      SwingUtilities.invokeAndWait(() -> new DeleteEntryAction(new ClientsPopupListener(entries, entries), entry, new JPopupMenu()).actionPerformed(null));
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
    }
    assertFalse(SalesReportsDbTest.shown(entries.tm).contains(name));
  }

  /**
   * On the schema's country, counties, client groups and natural-person fields: a company added in the clients'
   * form in the groups Client and Furnizor is offered on the invoice and as a NIR supplier; a natural person with
   * no last name is refused, and one with both names is saved.
   */
  @Test
  public void companyAndPersonAddedOnTheClientsScreenAreOfferedOnInvoicesAndNirs() throws Exception {
    String name = "Gama " + System.nanoTime();
    ClientiPanel screen = (ClientiPanel) ServerTestFixture.open(ClientiPanel.class.getName());
    PersJuridicaAddEditPanel company = ClientiPanel.getJuridicAddEdit(screen);
    company.namePanel.numeField.setText(name);
    company.namePanel.cuiField.setText("RO" + (System.nanoTime() % 100000000L));
    SalesReportsDbTest.button(company, "Client").setSelected(true);
    SalesReportsDbTest.button(company, "Furnizor").setSelected(true);
    company._saveButton.doClick();
    assertTrue(ClientManager.getSortedClients().toString().contains(name));
    assertTrue(NirManager.clientsSortedByName(1).toString().contains(name));

    PersFizicaAddEditPanel person = (PersFizicaAddEditPanel) ClientiPanel.getTabbedPane(screen).getComponentAt(1);
    int people = ClientManager.getInstance().getClientsSafe(-1, -1).size();
    person.namePanel.prenumeField.setText("Ana");
    person._saveButton.doClick();
    assertEquals(people, ClientManager.getInstance().getClientsSafe(-1, -1).size());
    person.namePanel.numeField.setText("Ionescu " + name);
    IdCardPanel card = ProductionScreenTest.components(person, IdCardPanel.class).get(0);
    PassportActPanel passport = ProductionScreenTest.components(person, PassportActPanel.class).get(0);
    card.cnp.setText("1960523123457");
    card.setIssueDate("2020-01-10"); // as the date fields' pickers write them
    card.setExpiryDate("2030-01-10");
    passport.seria.setText("P1");
    passport.tipAct.setText("Pasaport");
    passport.setIssueDate("2021-02-11");
    passport.setExpiryDate("2031-02-11");
    person._saveButton.doClick();
    assertTrue(ClientManager.getSortedClients().toString().contains("Ionescu " + name + " Ana"));

    // edited (its mobile changed, "Doriti sa modificati clientul existent" answered yes), the person keeps the documents' dates
    Client ionescu = null;
    for (Client c : ClientManager.getSortedClients()) {
      ionescu = c.toString().equals("Ionescu " + name + " Ana") ? c : ionescu;
    }
    person.loadClient(ionescu);
    person.namePanel.telMobilField.setText("0722000000");
    SwingUtils.interactive = false;
    Thread yes = ServerTestFixture.answerYes();
    try {
      person._saveButton.doClick();
    } finally {
      yes.interrupt();
      SwingUtils.interactive = true;
    }
    person.loadClient(ionescu);
    assertEquals("0722000000 2020-01-10 2030-01-10 2021-02-11 2031-02-11", person.namePanel.telMobilField.getText() + " "
        + String.format("%tF %tF %tF %tF", card.getIssueDate(), card.getExpiryDate(), passport.getIssueDate(), passport.getExpiryDate()));
  }
}
