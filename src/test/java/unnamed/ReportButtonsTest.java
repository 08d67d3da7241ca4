/*
 * Exercises the Preview, Print and Excel buttons of many report screens, the Tombola lot list and
 * the Tombola ticket check, against a database started by ServerTestFixture. The main test inserts
 * one set of rows per screen, dated on a day of its own, and commits. For each screen it loads
 * that day and searches four places for the tag: the table model, the newest PDF in the temp
 * folder, the printout caught on the reports printer and the exported sheet. Helpers button,
 * exported, insert, shown, run and paidOrder come from SalesReportsDbTest, whose removeData clears
 * the data after each test. The ticket test prints a raffle ticket, reads its fields back from the
 * printout and answers the screen's dialogs from a background thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SalesReportsDbTest.button;
import static unnamed.SalesReportsDbTest.exported;
import static unnamed.SalesReportsDbTest.insert;
import static unnamed.SalesReportsDbTest.shown;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.contabilitate.gui.RegCasaPanel;
import ro.ixsanix.pontaj.gui.CounterReport;
import ro.ixsanix.pontaj.gui.IntrariClienti;
import ro.ixsanix.restaurant.gui.clinica.BileteTrimitereReport;
import ro.ixsanix.restaurant.gui.festive.FestiveReport;
import ro.ixsanix.restaurant.gui.reports.IncasariReport;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityRaportPunctePanel;
import ro.ixsanix.restaurant.modules.fidelitybo.RaportCentralizatorPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.RaportComenziPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.TombolaReport;
import ro.ixsanix.stocks.gui.AprovizionareReport;
import ro.ixsanix.utils.TIP_ORDER;
import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * The Preview, Print and Excel buttons of the report screens written since the first commit, over data of a day of
 * their own (a paid sale with a referral ticket, a cash book line, a supply request, an open presence, a client's card
 * points, event and raffle tickets, a festive event, an entry): each screen opened as the Administrare window opens a screen
 * (CounterReport, the people present, among them) shows it, its Preview makes a PDF holding it, its Print prints it on
 * the reports printer and its Excel sheet holds it.
 */
public class ReportButtonsTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("reportbuttons");
    ServerTestFixture.joinOrders();
  }

  @After
  public void removeData() throws Exception {
    new SalesReportsDbTest().removeData();
  }

  /** The newest PDF made in the program's temporary folder since the time given, as text. */
  public static String previewed(long since) throws Exception {
    File newest = null;
    for (File f : new File(FileHelper.getTempDir()).listFiles()) {
      if (f.getName().endsWith(".pdf") && f.lastModified() >= since && (newest == null || f.lastModified() > newest.lastModified())) {
        newest = f;
      }
    }
    byte[] pdf = Files.readAllBytes(newest.toPath());
    // The first four bytes must be the PDF header before the text is extracted.
    assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
    return ReportFrameworkTest.pdfText(pdf);
  }

  @Test(timeout = 180000)
  public void reportButtonsPreviewPrintAndExportTheDaysData() throws Exception {
    String tag = "x" + System.nanoTime();
    Calendar c = Calendar.getInstance();
    // Builds a day from three nanoTime reads: a year from 2001 to 2020, a month index from 0 to 11
    // as Calendar counts months, and a day from 1 to 28 so it exists in every month, at 14:30. For
    // example, remainders 5, 3 and 9 give 10 April 2006 at 14:30.
    c.set(2001 + (int) (System.nanoTime() % 20), (int) (System.nanoTime() % 12), 1 + (int) (System.nanoTime() % 28), 14, 30, 0);
    c.set(Calendar.MILLISECOND, 0);
    Timestamp day = new Timestamp(c.getTimeInMillis());
    // The int each insert returns is passed on as the id that later rows refer to, here the
    // location of the table and the event points.
    int location = insert("locations", "(name, status, tip) values (?, 1, 1)", "Sala " + tag);
    int table = insert("tables", "(label, id_locatie, status, virtuala) values (?, ?, 1, 0)", "Masa " + tag, location);
    int category = insert("categories", "(label, status) values (?, 1)", "Analize " + tag);
    int subcategory = insert("subcategories", "(label, id_category, status) values ('Sange', ?, 1)", category);
    int productId = insert("products", "(label, id_subcategory, status, sync_uuid) values (?, ?, 1, ?)", "Analiza " + tag, subcategory, tag);
    int cash = insert("tip_plata", "(name, status, is_default, document_de_plata) values (?, 1, 0, 1)", "Numerar " + tag);
    int user = insert("users", "(name, login, status, virtual) values (?, ?, 1, 0)", "Op " + tag, tag);
    // A paid sale built by SalesReportsDbTest.paidOrder from the new table, user, cached product
    // and cash type, at the chosen day. The referral ticket inserted next is tied to its id.
    Order2 order = SalesReportsDbTest.paidOrder(table, user, OrderManager.getInstance().catalog.getCachedProduct(productId), 3, day,
        TIP_ORDER.VANZARE, cash);
    insert("clinica_orders_bilete", "(id_bilet, id_order) values (?, ?)", insert("clinica_bilete_trimitere", "(numar, serie) values (?, 'B')", tag),
        order.id);
    int register = insert("keys", "(label) values (?)", "Casa " + tag);
    insert("messages", "(id_key, id_lang, label) values (?, 1, ?)", register, "Casa " + tag);
    // Dated one hour after the day's 14:30, so 15:30 of the same day, inside the range the screen
    // is set to.
    insert("regcasa", "(data, incasare, plata, act_casa, id_cont) values (?, 12.5, 0, ?, ?)", new Timestamp(day.getTime() + 3600000L), "CH " + tag,
        insert("tip_regcasa", "(id_key, cont) values (?, '5311')", register));
    insert("cereri_aprovizionare", "(data_cerere, id_operator, id_stock, cantitate_ceruta, status) values (?, ?, ?, 7, 1)", day, user,
        insert("stocks", "(label, status, id_unit, descarca_stoc) values (?, 1, 1, 1)", "Faina " + tag));
    // Starts at now() and is never stopped, so CounterReport shows the user as present whatever
    // the chosen day. The closed presence after it runs from 15:30 to 16:30 of the day, and its
    // comment joins "Intrare" to the tag without a space, matching the text expected from
    // IntrariClienti.
    insert("pontaj_prezente", "(id_user, start, comentariu) values (?, now(), ?)", user, "Tura " + tag);
    insert("pontaj_prezente", "(id_user, start, stop, comentariu) values (?, ?, ?, ?)", user, new Timestamp(day.getTime() + 3600000L),
        new Timestamp(day.getTime() + 7200000L), "Intrare" + tag);
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new Date(), null, "", new Date(), "", 1);
    int key = insert("keys", "(label) values (?)", tag);
    insert("messages", "(id_key, id_lang, label) values (?, 1, ?)", key, "Puncte " + tag);
    int account = insert("tip_cont_client", "(id_key, status) values (?, 1)", key);
    insert("promotii_clienti", "(id_client, card) values (?, ?)", client, "C" + tag);
    int event = insert("ev_def", "(label, status, tip, cod_sync) values (?, 1, 1, ?)", "Ev " + tag, tag);
    insert("ev_clienti", "(data_puncte, id_client, id_ev_def, id_locatie, puncte_client, tip_card) values (?, ?, ?, ?, 25, ?)", day, client, event,
        location, account);
    insert("tombola_tichete", "(card, data_emiterii, data_expirarii, id_client, id_location, nr_tichete) values (?, ?, ?, ?, ?, 3)", "T" + tag, day,
        day, client, location);
    FestiveReportService.getInstance().saveDailyTotals(new Vector(), new Timestamp(day.getTime() + 3600000L), client, 500, 120, 300);
    // One commit after all the inserts, so every screen loads the whole day's data.
    DatabaseManager.getInstance().commit();

    // report, what its views hold, whether its Print and its Excel are checked (its Preview always is)
    Object[][] reports = {
        {BileteTrimitereReport.class, tag, true, true},
        {AprovizionareReport.class, tag, true, true},
        {IncasariReport.class, tag, false, true},
        {RegCasaPanel.class, tag, true, false},
        {CounterReport.class, tag, true, false},
        {IntrariClienti.class, "Intrare" + tag, false, false},
        {FidelityRaportPunctePanel.class, tag, true, false},
        {RaportCentralizatorPanel.class, tag, true, false},
        {RaportComenziPanel.class, tag, true, false},
        {FestiveReport.class, tag, false, false},
        {TombolaReport.class, tag, false, false}};
    for (Object[] r : reports) {
      String name = ((Class<?>) r[0]).getSimpleName();
      AbstractReportPanel report;
      if (r[0] == RegCasaPanel.class) { // a tab of FinanciarPanel, made as it makes it
        // Built with NirManager and dated by hand on both ends of its date selector, since it does
        // not go through SalesReportsDbTest.run.
        report = new RegCasaPanel(NirManager.getInstance());
        report.doStuff();
        report.dateSelector.setStartDay(day);
        report.dateSelector.setStopDay(day);
        report.loadReport();
      } else {
        report = SalesReportsDbTest.run((Class<?>) r[0], day);
      }
      if (r[0] == RaportCentralizatorPanel.class) { // the day's year, per location
        // Every text field among the custom parameters gets the day's year and every checkbox is
        // ticked; the report then reloads with them.
        for (java.awt.Component field : report.customParamsPanel.getComponents()) {
          if (field instanceof javax.swing.JTextField) {
            ((javax.swing.JTextField) field).setText("" + c.get(Calendar.YEAR));
          } else if (field instanceof javax.swing.JCheckBox) {
            ((javax.swing.JCheckBox) field).setSelected(true);
          }
        }
        report.loadReport();
      }
      String expected = (String) r[1];
      assertTrue(name + " shows:\n" + shown(report.tm), shown(report.tm).contains(expected));
      // One second back, so a PDF whose file time is rounded down still counts as made after the
      // click.
      long before = System.currentTimeMillis() - 1000;
      button(report, "Preview").doClick();
      assertTrue(name + " previewed", previewed(before).contains(expected));
      if ((Boolean) r[2]) {
        // onReportsPrinter runs the click and returns what reached the reports printer, given the
        // tag and the text to wait for.
        String printout = ServerTestFixture.onReportsPrinter(tag, () -> button(report, InterfaceStrings.print).doClick(), expected);
        assertTrue(name + " printed:\n" + printout, printout.contains(expected));
      }
      if ((Boolean) r[3]) {
        assertTrue(name + " exported", exported(report).contains(expected));
      }
    }
  }

  /** Tombola's lot list: each header stands over its value (the lot, its tickets, the client, the location, the card). */
  @Test(timeout = 60000)
  public void tombolaHeadersStandOverTheirValues() throws Exception {
    String tag = "h" + System.nanoTime();
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new Date(), null, "", new Date(), "", 1);
    int lot = insert("tombola_tichete", "(card, data_emiterii, data_expirarii, id_client, id_location, nr_tichete) values (?, now(), now(), ?, ?, 3)",
        "T" + tag, client, insert("locations", "(name, status, tip) values (?, 1, 1)", "Sala " + tag));
    DatabaseManager.getInstance().commit();
    AbstractReportPanel tombola = SalesReportsDbTest.run(TombolaReport.class, new Date());
    StringBuilder shown = new StringBuilder();
    for (int row = 0; row < tombola.table.getRowCount(); row++) {
      // Only the row whose column 4 holds this test's card is read, as header and value for each
      // of its first five columns.
      for (int col = 0; col < 5 && ("T" + tag).equals(tombola.table.getValueAt(row, 4)); col++) {
        shown.append(tombola.table.getColumnName(col)).append(": ").append(tombola.table.getValueAt(row, col)).append(", ");
      }
    }
    assertEquals("Nr lot: " + lot + ", Numar tichete: 3, Client: Pop " + tag + ", Locatie: Sala " + tag + ", Card: T" + tag + ", ", shown.toString());
  }

  /**
   * Tombola's "Verifica tichet": the lot, index, location and dates read off a printed ticket give the code printed on it
   * (the user answers that they are the same) and the ticket is valid; a ticket whose code is not the one its fields give is
   * refused; once "Data start tichete valide" is set after the day it was printed, the ticket is valid but not in this draw.
   */
  @Test(timeout = 120000)
  public void printedRaffleTicketIsCheckedOnTheTombolaScreen() throws Exception {
    String tag = "t" + System.nanoTime();
    int client = ClientManager.getInstance().addPersFizicaAndNotify("Pop", tag, "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "",
        new Date(), null, "", new Date(), "", 1);
    // findLocation turns the new location id into the Locatie that issuing a ticket takes.
    Locatie location = OrderManager.getInstance().findLocation(insert("locations", "(name, status, tip) values (?, 1, 1)", "Sala " + tag));
    Date expiry = DateUtils.addDays(new Date(), 30);
    // Issues tickets for the new client at the new location, valid for 30 days, and captures the
    // printout until "Tichet 2/2" appears in it.
    String ticket = ServerTestFixture.onReportsPrinter(tag, () -> ClientManager.getInstance().issueTicket("Tombola", // as "Emite tichete"
        ClientManager.getInstance().getClient(client), 2, "-", expiry, location, "", "", 1), "Tichet 2/2");
    // From the first ticket it reads the lot number, the issue date after the slash, the
    // valid-until date and the hexadecimal code after "Cod verificare". Inside a character class $
    // is literal, so [^$]*? lazily spans line breaks.
    java.util.regex.Matcher printed = java.util.regex.Pattern.compile("NRLOT: (\\d+)/(\\S+) , Tichet 1/2[^$]*?valabil pana la (\\S+)[^$]*?"
        + "Cod verificare \\n ([0-9a-f]+)").matcher(ticket);
    assertTrue(ticket, printed.find());
    String lot = printed.group(1), issued = printed.group(2), valid = printed.group(3), code = printed.group(4);
    String today = DateFormats3.dashDateFormat.format(new Date()), tomorrow = DateFormats3.dashDateFormat.format(DateUtils.addDays(new Date(), 1));
    // Seventeen answers in the order the prompts ask for them. First comes today as the start
    // date, then lot, index 1, location, valid and issue dates for the real ticket. The same
    // follow with the lot plus one, then tomorrow as the start date, then the real ticket again.
    java.util.Deque<String> typed = new java.util.ArrayDeque<>(java.util.Arrays.asList(today, lot, "1", "Sala " + tag, valid, issued,
        "" + (Integer.parseInt(lot) + 1), "1", "Sala " + tag, valid, issued, tomorrow, lot, "1", "Sala " + tag, valid, issued));
    StringBuilder said = new StringBuilder();
    // Holds the panes already handled, so none is answered or recorded twice.
    java.util.Set<javax.swing.JOptionPane> answered = new java.util.HashSet<>();
    Thread answers = ServerTestFixture.answering(w -> { // types the answers asked for, and says the codes are the same when they are
      java.awt.Container content = w instanceof javax.swing.JDialog ? ((javax.swing.JDialog) w).getContentPane() : null;
      if (content != null && content.getComponentCount() > 0 && content.getComponent(0) instanceof javax.swing.JOptionPane
          && answered.add((javax.swing.JOptionPane) content.getComponent(0))) {
        javax.swing.JOptionPane pane = (javax.swing.JOptionPane) content.getComponent(0);
        String message = String.valueOf(pane.getMessage());
        said.append(message).append('\n');
        String input = pane.getWantsInput() ? typed.poll() : null;
        // Yes to every question except a code comparison whose message lacks the printed code;
        // changing the lot by one makes the screen show a different code.
        int answer = !message.startsWith("Comparati") || message.contains(" " + code + " ") ? javax.swing.JOptionPane.YES_OPTION
            : javax.swing.JOptionPane.NO_OPTION;
        // The input is set before the value, since setting the value closes an option pane shown
        // in its dialog.
        java.awt.EventQueue.invokeLater(() -> java.awt.EventQueue.invokeLater(() -> {
          pane.setInputValue(input);
          pane.setValue(answer);
        }));
      }
    });
    // Kept because the screen changes this start date, and written back afterwards; when it was
    // unset nothing is restored.
    String start = AppConfig.getInstance().getStringWithDefault("fidelitateTombolaStartDateTicheteValide", null);
    SwingUtils.interactive = false;
    try {
      AbstractReportPanel tombola = SalesReportsDbTest.run(TombolaReport.class, new Date());
      // Clicks in the order the answers were queued: today's start date, the real ticket, the
      // ticket with the wrong lot, tomorrow's start date, then the real ticket again.
      for (String label : new String[] {"Data start tichete valide", "Verifica tichet", "Verifica tichet", "Data start tichete valide",
          "Verifica tichet"}) {
        button(tombola, label).doClick();
      }
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      if (start != null) {
        AppConfig.getInstance().updateConfigValue("fidelitateTombolaStartDateTicheteValide", start);
      }
      DatabaseManager.getInstance().commit();
    }
    // Each check shows one comparison message, so the three checks split the recorded text into
    // four parts. The first part holds what came before the first check.
    String[] results = said.toString().split("Comparati codul de pe bon cu ");
    assertEquals(said.toString(), 4, results.length);
    assertTrue(results[1], results[1].startsWith(code + " ") && results[1].contains("Felicitari, tichet valid pentru extragerea curenta"));
    assertTrue(results[2], !results[2].startsWith(code + " ") && results[2].contains("Atentie, posibilitate frauda"));
    // With tomorrow as the start, a ticket issued today is still valid but earlier than the start.
    assertTrue(results[3], results[3].contains("Tichet valid dar emis (" + issued + ") inainte de data de start"));
  }
}
