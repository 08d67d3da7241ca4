package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import jxl.Sheet;
import jxl.Workbook;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;
import ro.ixsanix.hrSSM.gui.HrTabbedPanel;
import ro.ixsanix.pontaj.gui.IntrariClienti;
import ro.ixsanix.stocks.StockScreensTest;
import ro.ixsanix.utils.reminders.gui.RemindersReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * The HR, safety and time-clock screens (HrTabbedPanel, SSMTabbedPanel, the pontaj module's
 * panel, RapoartePontaj), created by class name as the module or the panel lists name them and
 * driven through their buttons, menus and dialogs: employment contracts and their documents, a contract's reminder
 * (listed and dismissed on Remindere), the monthly timesheet, prevention measures and safety topics, a shift rule and
 * the hours worked under it. Needs a display (Xvfb) and the database on localhost.
 */
public class HrScreensTest {

  @BeforeClass
  public static void connect() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // the schedule and the hire template are those conf/ ships; the time clock reads codes of 6 characters
    ServerTestFixture.start("hr-panel", "codAutentificareLength=6");
  }

  private static <T> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component c : root.getComponents()) {
      if (c.getClass() == type) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        found.addAll(find((Container) c, type));
      }
    }
    return found;
  }

  private static AbstractButton button(Container root, String prefix) {
    for (AbstractButton b : find(root, javax.swing.JButton.class)) {
      if (b.getText() != null && b.getText().startsWith(prefix)) {
        return b;
      }
    }
    for (AbstractButton b : find(root, javax.swing.JMenuItem.class)) {
      if (b.getText() != null && b.getText().startsWith(prefix)) {
        return b;
      }
    }
    return null;
  }

  private static void select(JComboBox combo, String label) {
    if (combo instanceof AutoCompleteComboBox) {
      ((AutoCompleteComboBox) combo).applyFilter(label); // as typed into the box
    }
    for (int i = 0; i < combo.getItemCount(); i++) {
      if (String.valueOf(combo.getItemAt(i)).contains(label)) {
        combo.setSelectedItem(combo.getItemAt(i));
        return;
      }
    }
    throw new AssertionError("no " + label + " in the list");
  }

  /** Presses a button off the event thread (its action opens a modal dialog) and returns the thread. */
  private static Thread press(final AbstractButton button) {
    Thread t = new Thread(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
    t.start();
    return t;
  }

  private static void fillAndSave(final String title, final FormEdit edit) throws Exception {
    fillAndSave(title, ContractMuncaPanel.class, edit);
  }

  /** Waits for the dialog, lets edit fill in its form on the event thread, then saves it. */
  private static void fillAndSave(final String title, final Class<? extends Container> formType, final FormEdit edit)
      throws Exception {
    final JDialog d = shown(title);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Container form = find(d.getContentPane(), formType).get(0);
        edit.fill(find(form, AutoCompleteComboBox.class), find(form, JComboBox.class), find(form, JTextField.class));
        button(form, InterfaceStrings.salveaza).doClick();
      }
    });
  }

  /** Waits for the dialog with this title to show. */
  private static JDialog shown(String title) throws Exception {
    JDialog dialog = null;
    for (int i = 0; i < 100 && dialog == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
          dialog = (JDialog) w;
        }
      }
    }
    assertNotNull(title, dialog);
    return dialog;
  }

  /** Presses Tipareste on the form that the document template asks its values in. */
  private static void print(String template) throws Exception {
    final JDialog form = shown("Introduceti date pt " + template);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        button(form, "Tipareste").doClick();
      }
    });
  }

  /** The text of the document written for the test's company under tmp/Documente_generate/folder/. */
  private static String written(String folder, String tag, String name) throws Exception {
    return ServerTestFixture.documentText(new File(System.getProperty("user.dir"),
        "tmp/Documente_generate/" + folder + "/documente_per_companie/RO" + tag + "_Firma_" + tag + "/" + name));
  }

  /** Answers the question of the dialog with this title with OK and the value it proposes. */
  private static void accept(String title) throws Exception {
    final JOptionPane question = find(shown(title).getContentPane(), JOptionPane.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        question.setInputValue(question.getInitialSelectionValue());
        question.setValue(JOptionPane.OK_OPTION);
      }
    });
  }

  /**
   * On the contract's row, its menu's operation (item): its form (title) filled by edit and saved, then the operation's
   * document (the template of conf/templates/HR/flux/folder/) printed; gives the document's text.
   */
  private static String operation(final HrContracteMuncaReport report, int row, String item, String title, FormEdit edit,
      String folder, String tag) throws Exception {
    Thread running = press(menuItem(report.table, row, 0, item));
    fillAndSave(title, edit);
    print(folder + "_standard.xml");
    running.join(20000);
    return written(folder, tag, folder + "_standard.odt");
  }

  /** Opens the menu of the table's cell (a press of the right button) and gives its item with this label. */
  static AbstractButton menuItem(final JTable table, int row, int column, String item) throws Exception {
    final Rectangle cell = table.getCellRect(row, column, true);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON3_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
      }
    });
    AbstractButton found = null;
    for (Window w : Window.getWindows()) {
      AbstractButton b = button(w, item);
      found = b != null && b.isShowing() ? b : found;
    }
    return found;
  }

  interface FormEdit {
    /** The form's boxes and text fields in their order on the form. */
    void fill(List<AutoCompleteComboBox> people, List<JComboBox> choices, List<JTextField> texts);
  }

  private static void addCompanyPersonAndFunction(String tag) throws Exception {
    ClientManager clients = ClientManager.getInstance();
    clients.addPersJuridicaWithSms("Firma " + tag, "RO" + tag, "", "", 1, "", "", "", "", "", "", "", "", "", "", 0, -1, "", 0, 0,
        "", "", "", "", "", "", "", true, -1);
    clients.addPersFizicaAndNotify("Pop" + tag, "Ion", "", 1, "", -1, -1, -1, "", "", "", "", "", "", "", "", new Date(), null, "",
        new Date(), "", 1);
    PreparedStatement st = ConnectionFactory.getInstance().connection.prepareStatement(
        "insert into hr_functii (denumire, cod_cor) values (?, ?)");
    st.setString(1, "Casier " + tag);
    st.setString(2, "523001");
    st.execute();
    if (!ConnectionFactory.getInstance().connection.getAutoCommit()) {
      ConnectionFactory.getInstance().connection.commit();
    }
  }

  /** A screen created by its class name and shown as the main window shows a panel. */
  private static <T extends ModulePanel> T open(Class<T> type) throws Exception {
    final T panel = type.cast(Class.forName(type.getName()).newInstance());
    panel.canAdd = panel.canModify = panel.canManage = true;
    final JFrame frame = new JFrame(type.getSimpleName());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        panel.doStuff();
        frame.add(panel);
        frame.setSize(1200, 900);
        frame.setVisible(true);
      }
    });
    return panel;
  }

  @Test
  public void contractIsAddedChangedListedAndExported() throws Exception {
    final String tag = String.valueOf(System.nanoTime());
    addCompanyPersonAndFunction(tag);

    final HrTabbedPanel panel = open(HrTabbedPanel.class);
    final JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(panel);
    try {
      final HrContracteMuncaReport report = find(panel, HrContracteMuncaReport.class).get(0);

      // add
      Thread adding = press(button(report, "Contract nou"));
      fillAndSave("Adaugare contract munca", new FormEdit() {
        public void fill(List<AutoCompleteComboBox> people, List<JComboBox> choices, List<JTextField> texts) {
          select(people.get(0), "Firma " + tag);
          select(people.get(1), "Pop" + tag);
          select(people.get(3), "Casier " + tag);
          select(choices.get(4), "luni-vineri-8h.json");
          texts.get(0).setText("8");
          texts.get(2).setText("4000");
          texts.get(4).setText("CM" + tag);
        }
      });
      // the hire document's form, from the template the contract form's "Fisier template" offers: Tipareste writes it
      print("angajare_standard.xml");
      adding.join(20000);
      String document = written("angajare", tag, "angajare_standard.odt");
      assertTrue(document.contains("Contract individual de munca nr. CM" + tag));
      assertTrue(document.contains("Salariat: Pop" + tag + " Ion"));

      // list: the new contract is in the report, active (the number typed in lower case, as searched)
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          find(report.customParamsPanel, JTextField.class).get(3).setText("cm" + tag);
          report.loadReport();
        }
      });
      int row = -1;
      for (int i = 0; i < report.table.getRowCount(); i++) {
        if (("CM" + tag).equals(((HrContractMunca) HrContracteMuncaReport.getTableModelForExport(report).getRow(i)).getNumarContract())) {
          row = i;
        }
      }
      assertTrue("listed", row >= 0);
      HrContractMunca listed = (HrContractMunca) HrContracteMuncaReport.getTableModelForExport(report).getRow(row);
      assertTrue(listed.getFunctie().toString().startsWith("Casier " + tag));
      assertEquals(4000, listed.getSalariuBrut(), 0.001);

      // change: the row's menu, "Act aditional", a new salary, which its document (the shipped template) writes
      assertTrue(operation(report, row, "Act aditional", "Act aditional", new FormEdit() {
        public void fill(List<AutoCompleteComboBox> people, List<JComboBox> choices, List<JTextField> texts) {
          texts.get(2).setText("4500");
        }
      }, "act_aditional", tag).contains("Salariu brut: 4500"));

      // export: the report's rows in an Excel sheet
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          report.loadReport();
        }
      });
      File xls = File.createTempFile("contracte", ".xls");
      report.exportToFile(xls);
      Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
      boolean exported = false;
      for (int r = 0; r < sheet.getRows(); r++) {
        if (("CM" + tag).equals(sheet.getCell(3, r).getContents())) {
          assertEquals("Pop" + tag + " Ion", sheet.getCell(0, r).getContents().trim());
          assertEquals("4500", sheet.getCell(11, r).getContents().replaceAll("[.,]0+$", ""));
          exported = true;
        }
      }
      assertTrue("exported", exported);

      // the row's menu, "Reminder": an alert due today, made by the administrator, is listed on Remindere with the
      // contract's text and who added it, and he dismisses it there
      AdministrationPanel.currentUser = AuthService.getInstance().authenticate("admin", "admin"); // as logged in to Administrare
      StockScreensTest.answerInputDialogs("Suspendarea expira", DateFormats3.dotDateFormat.format(new Date()), "5");
      press(menuItem(report.table, row, 0, "Reminder")).join(20000);
      RemindersReport reminders = open(RemindersReport.class);
      int due = -1; // the service activates due reminders on start, then once a minute
      for (int i = 0; i < 650 && due < 0; i++) {
        Thread.sleep(100);
        reminders.loadReport();
        for (int r = 0; r < reminders.data.size(); r++) {
          due = ((Reminder) reminders.data.get(r)).message.contains("CM" + tag) ? r : due;
        }
      }
      assertTrue("reminder listed", due >= 0);
      assertEquals(DateFormats3.dashDateFormat.format(new Date()) + " / " + AdministrationPanel.currentUser.displayName,
          RemindersReport.getTableModel(reminders).getValueAt(due, 3));
      int reminder = ((Reminder) reminders.data.get(due)).id;
      SwingUtils.interactive = false; // "Doriti sa dezactivati acest reminder" is answered yes
      Thread yes = ServerTestFixture.answerYes();
      press(menuItem(RemindersReport.getTable(reminders), due, 0, "Dismiss")).join(20000);
      yes.interrupt();
      SwingUtilities.getWindowAncestor(reminders).dispose();
      assertEquals(String.valueOf(ReminderStatus.DISMISSED.code),
          ServerTestFixture.query("select status_code from reminders where id = ?", reminder));
      SwingUtils.interactive = true;

      // suspension, then termination: the row's menu, the article typed on the form, which each one's document writes
      FormEdit article = new FormEdit() {
        public void fill(List<AutoCompleteComboBox> people, List<JComboBox> choices, List<JTextField> texts) {
          texts.get(5).setText("52");
        }
      };
      assertTrue(operation(report, row, "Suspendare", "Suspendare", article, "suspendare", tag).contains("Articol: 52"));
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          select(find(report.customParamsPanel, JComboBox.class).get(0), "Suspendat"); // the list shows the suspended ones
          select(HrContracteMuncaReport.getCompaniiCombo(report), "Firma " + tag); // of the company
          report.loadReport();
        }
      });
      assertTrue(operation(report, row, "Incetare contract", "Incetare", article, "incetare", tag).contains("Articol: 52"));

      // Raport lunar contracte for the company: the two dates it proposes, then its document (conf/templates/HR/raport_companie.xml)
      SwingUtils.interactive = false; // the date questions are shown
      Thread reporting = press(button(report, "Raport lunar contracte"));
      accept(InterfaceStrings.confirmare);
      accept(InterfaceStrings.confirmare);
      print("raport_companie.xml");
      reporting.join(20000);
      assertTrue(written("raport", tag, "raport_companie.odt").contains("Companie: Firma " + tag));

      // Istoric documente lists the contract's documents; the hire document's menu downloads it (under
      // tmp/descarcari_from_db/), then deletes it from the list
      SwingUtils.interactive = true;
      final ro.ixsanix.hrSSM.gui.HrDocumenteReport documents = find(panel, ro.ixsanix.hrSSM.gui.HrDocumenteReport.class).get(0);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((javax.swing.JTabbedPane) documents.getParent()).setSelectedComponent(documents); // its tab chosen
          documents.loadReport();
        }
      });
      int hire = -1;
      for (int i = 0; i < documents.data.size(); i++) {
        ContractDocument d = (ContractDocument) documents.data.get(i);
        hire = d.operation == ro.ixsanix.hrSSM.HrTipOperatie.angajare && ("CM" + tag).equals(d.contract.getNumarContract()) ? i : hire;
      }
      final ContractDocument hired = (ContractDocument) documents.data.get(hire);
      SwingUtilities.invokeAndWait(menuItem(documents.table, hire, 0, "Descarca documentul")::doClick);
      assertTrue(ServerTestFixture.documentText(new File(FileHelper.getTempDir(), "descarcari_from_db/" + hired.documentName))
          .contains("Contract individual de munca nr. CM" + tag));
      SwingUtils.interactive = false; // "Doriti stergerea documentului" answered yes
      Thread deleting = ServerTestFixture.answerYes();
      SwingUtilities.invokeAndWait(menuItem(documents.table, hire, 0, "Sterge documentul")::doClick);
      deleting.interrupt();
      for (Object left : documents.data) {
        assertTrue("deleted", ((ContractDocument) left).documentId != hired.documentId);
      }
    } finally {
      SwingUtils.interactive = true;
      frame.dispose();
    }
  }

  /** An active contract saved and found on the contracts screen, its row selected and Avansate's menu shown. */
  private static HrContracteMuncaReport advancedOnAnActiveContract() throws Exception {
    String tag = String.valueOf(System.nanoTime());
    addCompanyPersonAndFunction(tag);
    final HrContractMunca contract = new HrContractMunca();
    contract.setNumarContract("CM" + tag);
    contract.setAngajat(ClientManager.getInstance().findPersFizica("Pop" + tag));
    for (ro.ixsanix.clienti.ClientPersJuridica company : ClientManager.getInstance().getJuridiceClients()) {
      contract.setCompanie(company.toString().startsWith("Firma " + tag) ? company : contract.getCompanie());
    }
    contract.setFunctie(HrContractManager.getInstance().findFunctie("Casier " + tag));
    contract.setTipContract(ro.ixsanix.hrSSM.HrTipContract.values()[0]);
    contract.setTipProgram(ro.ixsanix.hrSSM.HrTipProgram.values()[0]);
    contract.setStatusContract(ro.ixsanix.hrSSM.HrStatusContract.Activ);
    contract.setDataStart(new Date());
    contract.setProgramPeOre(ro.ixsanix.hrSSM.HrWorkShiftRule.buildFromString("480/960/1,2,3,4,5/09:00/YES"));
    HrContractManager.getInstance().saveContract(contract);
    MouseEvent.getMouseModifiersText(0); // loaded before the frame shows: loading it after can deadlock with the X toolkit
    final HrContracteMuncaReport report = find(open(HrTabbedPanel.class), HrContracteMuncaReport.class).get(0);
    final AbstractButton advanced = button(report, "Avansate");
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        find(report.customParamsPanel, JTextField.class).get(3).setText(contract.getNumarContract().toLowerCase());
        report.loadReport();
        Rectangle cell = report.table.getCellRect(0, 0, true); // its row selected by a left press
        report.table.dispatchEvent(new MouseEvent(report.table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON1_MASK, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
        advanced.dispatchEvent(new MouseEvent(advanced, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON1_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
      }
    });
    assertEquals(1, HrContracteMuncaReport.getSelectedContracts(report).size());
    return report;
  }

  /** The showing menu item with this label. */
  private static AbstractButton shownItem(String label) {
    AbstractButton found = null;
    for (Window w : Window.getWindows()) {
      found = button(w, label) != null && button(w, label).isShowing() ? button(w, label) : found;
    }
    return found;
  }

  /** Answers the input dialog showing with this text. */
  private static void answer(final String text) throws Exception {
    final JOptionPane question = find(shown(UIManager.getString("OptionPane.inputDialogTitle")).getContentPane(),
        JOptionPane.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        question.setInputValue(text);
        question.setValue(JOptionPane.OK_OPTION);
      }
    });
  }

  /** Avansate, "Inceteaza suspendarea" on a selection holding an active contract: that contract is only deselected. */
  @Test
  public void endingTheSuspensionOfAnActiveContractDeselectsIt() throws Exception {
    HrContracteMuncaReport report = advancedOnAnActiveContract();
    try {
      SwingUtilities.invokeAndWait(shownItem("Inceteaza suspendarea")::doClick);
      assertEquals(0, HrContracteMuncaReport.getSelectedContracts(report).size());
    } finally {
      SwingUtilities.getWindowAncestor(report).dispose();
    }
  }

  /** Avansate, "Prelungeste suspendarea" to a date, on a selection holding an active contract: it too is only deselected. */
  @Test
  public void extendingTheSuspensionOfAnActiveContractDeselectsIt() throws Exception {
    HrContracteMuncaReport report = advancedOnAnActiveContract();
    try {
      SwingUtilities.invokeLater(shownItem("Incepe sau Prelungeste suspendarea")::doClick);
      answer("31.12.2031");
      SwingUtilities.invokeAndWait(() -> { }); // the action done
      assertEquals(0, HrContracteMuncaReport.getSelectedContracts(report).size());
    } finally {
      SwingUtilities.getWindowAncestor(report).dispose();
    }
  }

  /** Avansate, "Prelungeste suspendarea" to a date mistyped: the user is told so, and the selection is kept. */
  @Test
  public void extendingTheSuspensionToAMistypedDateSaysSo() throws Exception {
    HrContracteMuncaReport report = advancedOnAnActiveContract();
    try {
      SwingUtils.interactive = false; // the error is shown
      SwingUtilities.invokeLater(shownItem("Incepe sau Prelungeste suspendarea")::doClick);
      answer("31/12/2031");
      final JOptionPane said = find(shown(InterfaceStrings.nuPotContinua).getContentPane(), JOptionPane.class).get(0);
      assertEquals("Data invalida : 31/12/2031", said.getMessage());
      SwingUtilities.invokeAndWait(() -> said.setValue(JOptionPane.OK_OPTION));
      SwingUtilities.invokeAndWait(() -> { }); // the action done
      assertEquals(1, HrContracteMuncaReport.getSelectedContracts(report).size());
    } finally {
      SwingUtils.interactive = true;
      SwingUtilities.getWindowAncestor(report).dispose();
    }
  }

  /** Istoric documente's Print, on the system's printer (a stand-in, on a machine with none): every column on the page. */
  @Test
  public void documentHistoryPrintsEveryColumnOnThePage() throws Exception {
    Assume.assumeTrue("no system printer but the stand-in", javax.print.PrintServiceLookup.lookupDefaultPrintService() == null);
    final ro.ixsanix.hrSSM.gui.HrDocumenteReport documents = find(open(HrTabbedPanel.class), ro.ixsanix.hrSSM.gui.HrDocumenteReport.class).get(0);
    File page = File.createTempFile("istoric", ".prn");
    PrinterDeviceStandIn printer = PrinterDeviceStandIn.install("istoric", page);
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          documents.dateSelector.setStartDay(java.sql.Date.valueOf("2001-01-01")); // a day with no documents: the names and totals
          documents.dateSelector.setStopDay(java.sql.Date.valueOf("2001-01-01"));
          documents.loadReport();
          button(documents, InterfaceStrings.print).doClick();
        }
      });
    } finally {
      printer.uninstall();
      SwingUtilities.getWindowAncestor(documents).dispose();
    }
    assertEquals("[page 1 inked]\n", new String(java.nio.file.Files.readAllBytes(page.toPath()), "UTF-8"));
  }

  @Test
  public void monthsTimesheetIsFilledFromTheClickedDayByTheContractsShiftTemplate() throws Exception {
    final String tag = String.valueOf(System.nanoTime());
    addCompanyPersonAndFunction(tag);
    Calendar month = Calendar.getInstance();
    month.set(Calendar.DAY_OF_MONTH, 1);
    month.set(Calendar.HOUR_OF_DAY, 0);
    month.set(Calendar.MINUTE, 0);
    month.set(Calendar.SECOND, 0);
    month.set(Calendar.MILLISECOND, 0);
    final Date first = month.getTime();
    int weekdays = 0; // from the 14th to the month's end, but the legal holidays schema.sql seeds
    for (Calendar d = (Calendar) month.clone(); d.get(Calendar.MONTH) == month.get(Calendar.MONTH); d.add(Calendar.DAY_OF_MONTH, 1)) {
      if (d.get(Calendar.DAY_OF_MONTH) < 14 || HrContractManager.getInstance().isLegalHoliday(d.getTime())) {
        continue;
      }
      weekdays += d.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || d.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 0 : 1;
    }
    final Date last = new Date(first.getTime() + (month.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) * 86400000L);

    // an active contract on the shipped "luni-vineri-8h.json" template (Monday to Friday, 8 hours), hired on the 1st
    HrContractManager manager = HrContractManager.getInstance();
    HrContractMunca contract = new HrContractMunca();
    for (Object o : ClientManager.getInstance().getFizeClientsRefreshed()) {
      if (o.toString().contains("Pop" + tag)) {
        contract.setAngajat((ro.ixsanix.clienti.ClientPersFizica) o);
        contract.setIdAngajat(contract.getAngajat().getIdPersFizica());
      }
    }
    for (ro.ixsanix.clienti.ClientPersJuridica c : ClientManager.getInstance().getJuridiceClients()) {
      if (c.toString().contains("Firma " + tag)) {
        contract.setCompanie(c);
        contract.setIdCompanie(c.getIdPersJuridica());
      }
    }
    contract.setNumarContract("P" + tag);
    contract.setOre(8);
    contract.setStatusContract(ro.ixsanix.hrSSM.HrStatusContract.Activ);
    contract.setDataStart(first);
    contract.setProgramPeOreNEWString("luni-vineri-8h.json");
    int id = manager.saveContract(contract);
    HrOperationRecord hire = new HrOperationRecord();
    hire.contractId = id;
    hire.contract = contract;
    hire.operationType = ro.ixsanix.hrSSM.HrTipOperatie.angajare;
    manager.insertDocumentLog(hire);
    manager.transaction.commit();

    final HrTabbedPanel panel = open(HrTabbedPanel.class);
    final JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(panel);
    try {
      final ro.ixsanix.hrSSM.gui.HrPontajReport report = find(panel, ro.ixsanix.hrSSM.gui.HrPontajReport.class).get(0);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          find(panel, javax.swing.JTabbedPane.class).get(0).setSelectedComponent(report);
        }
      });
      final Runnable load = new Runnable() {
        public void run() {
          for (JComboBox box : find(report.customParamsPanel, JComboBox.class)) {
            for (int i = 0; i < box.getItemCount(); i++) {
              if (String.valueOf(box.getItemAt(i)).contains("Firma " + tag)) {
                box.setSelectedIndex(i);
              }
            }
          }
          report.dateSelector.setStartDay(new Date(first.getTime() + 12 * 86400000L)); // the 13th
          report.dateSelector.setStopDay(last);
          report.loadReport();
        }
      };
      SwingUtilities.invokeAndWait(load);
      assertEquals(1, report.data.size());
      assertEquals(0.0, ((DailyTimesheet) report.data.get(0)).getTotalHours(), 0.001);

      // the row's menu on the 14th (day columns 2 to 32 are the month's 1st to 31st): fill the month from that day,
      // starting with the "Zi" shift
      AbstractButton fill = menuItem(report.table, 0, 15, "Adauga pontaj luna curenta");
      SwingUtils.interactive = false; // the shift chooser is shown
      Thread filling = press(fill);
      AbstractButton shift = null;
      for (int i = 0; i < 100 && shift == null; i++) {
        Thread.sleep(100);
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing()) {
            shift = shift != null ? shift : button(w, "<html><center>Zi");
          }
        }
      }
      SwingUtils.interactive = true;
      assertNotNull(shift);
      final AbstractButton chosen = shift;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          chosen.doClick();
        }
      });
      filling.join(20000);

      SwingUtilities.invokeAndWait(load);
      DailyTimesheet sheet = (DailyTimesheet) report.data.get(0);
      assertEquals(weekdays * 8.0, sheet.getHours(ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL), 0.001);
      assertEquals(weekdays * 8.0, sheet.getTotalHours(), 0.001);
      // and nothing past the month's end
      assertEquals("0", ServerTestFixture.query("select count(*) from hr_pontaj_punch where id_cm = ? and punch_in >= ?", id,
          new java.sql.Timestamp(last.getTime() + 86400000L)));
    } finally {
      SwingUtils.interactive = true;
      frame.dispose();
    }
  }

  /** Modifica ore lucrate: a row added with "+" and saved without editing its times gives an interval from 00:00 to 00:00. */
  @Test
  public void workedHoursRowAddedWithPlusIsSavedAsItIs() throws Exception {
    final IntervalEditorPanel editor = new IntervalEditorPanel(null, 14);
    editor.dialogInterface = () -> { };
    SwingUtilities.invokeAndWait(() -> {
      button(editor, "+").doClick();
      button(editor, InterfaceStrings.salveaza).doClick();
    });
    assertTrue(editor.mustSave);
    assertEquals(1, editor.resultIntervals.size());
    assertEquals(0, editor.resultIntervals.get(0).startTime);
    assertEquals(0, editor.resultIntervals.get(0).endTime);
  }

  @Test
  public void preventionMeasureAndTopicMonthAreSavedForACompany() throws Exception {
    final String tag = String.valueOf(System.nanoTime());
    addCompanyPersonAndFunction(tag);
    ConnectionFactory.getInstance().connection.createStatement().execute(
        "insert into ssm_catalog_riscuri (capitol, categorie, factor_risc) values ('Mecanic', 'Cadere', 'Scari')");
    if (!ConnectionFactory.getInstance().connection.getAutoCommit()) {
      ConnectionFactory.getInstance().connection.commit();
    }
    final String risk = SsmService.getInstance().categories.get(0).toString();

    final ro.ixsanix.hrSSM.gui.SSMTabbedPanel panel = open(ro.ixsanix.hrSSM.gui.SSMTabbedPanel.class);
    final JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(panel);
    try {
      final ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport report = find(panel, ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport.class).get(0);
      final Runnable load = new Runnable() {
        public void run() {
          select(find(report.customParamsPanel, JComboBox.class).get(0), "Firma " + tag);
          report.loadReport();
        }
      };
      SwingUtilities.invokeAndWait(load);
      assertEquals(0, report.data.size());

      Thread adding = press(button(report, "Adauga masura preventie"));
      fillAndSave("Adauga masura preventie", MeasureEditPanel.class, new FormEdit() {
        public void fill(List<AutoCompleteComboBox> boxes, List<JComboBox> choices, List<JTextField> texts) {
          select(boxes.get(1), risk);
          texts.get(0).setText("Tehnica");
          texts.get(1).setText("Balustrada la scari");
          texts.get(2).setText("30.06");
          texts.get(3).setText("Ion Pop");
        }
      });
      adding.join(20000);

      SwingUtilities.invokeAndWait(load);
      assertEquals(1, report.data.size());
      assertEquals("Balustrada la scari", ((RiskDetail) report.data.get(0)).factorName);
      File xls = File.createTempFile("masuri", ".xls");
      report.exportToFile(xls);
      Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
      boolean exported = false;
      for (int r = 0; r < sheet.getRows(); r++) {
        for (int c = 0; c < sheet.getColumns(); c++) {
          exported |= "Balustrada la scari".equals(sheet.getCell(c, r).getContents());
        }
      }
      assertTrue("exported", exported);

      // Tematica SSM si PSI lists the topics conf/templates/SSM/instructions/ ships; January ticked on one is saved
      final ro.ixsanix.hrSSM.gui.SSMInstructiuniReport topics = find(panel, ro.ixsanix.hrSSM.gui.SSMInstructiuniReport.class).get(0);
      final Runnable list = new Runnable() {
        public void run() {
          select(ro.ixsanix.hrSSM.gui.SSMInstructiuniReport.getCompanii(topics), "Firma " + tag);
          topics.loadReport();
        }
      };
      SwingUtilities.invokeAndWait(list);
      assertEquals(2, topics.data.size());
      assertEquals("SSM1", topics.table.getValueAt(1, 0));
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          topics.table.setValueAt(Boolean.TRUE, 1, 3);
        }
      });
      accept(javax.swing.UIManager.getString("OptionPane.inputDialogTitle")); // its group, "general"
      SwingUtilities.invokeAndWait(list);
      assertEquals(Boolean.TRUE, topics.table.getValueAt(1, 3));
      assertEquals("general", topics.table.getValueAt(1, 2));

      // Tipareste tematica, for this year: the general thematic, and January's of the group "general"
      AdministrationPanel.currentUser = AuthService.getInstance().authenticate("admin", "admin"); // as logged in to Administrare
      SwingUtils.interactive = false; // its questions are shown
      Thread printing = press(button(topics, "Tipareste tematica"));
      accept(InterfaceStrings.confirmare); // Generam tematica pentru Firma ...
      accept(InterfaceStrings.confirmare); // the year proposed
      printing.join(20000);
      String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      assertTrue(written("TematicaSSM", tag, "tematica_generala/tematica_generala.odt").contains("Instructiuni: SSM1<"));
      assertTrue(written("TematicaSSM", tag, "tematica_lunara/" + year + "/Ianuarie/general.odt").contains("Ianuarie: SSM1,"));
      // Raport: the listed topics laid out as a PDF in the temp folder
      final java.io.FilenameFilter topicsPdf = (d, n) -> n.startsWith("Tematica_SSM_si_PSI_") && n.endsWith(".pdf");
      final int pdfs = new File(FileHelper.getTempDir()).list(topicsPdf).length;
      SwingUtilities.invokeAndWait(topics::generate);
      assertEquals(pdfs + 1, new File(FileHelper.getTempDir()).list(topicsPdf).length);
    } finally {
      SwingUtils.interactive = true;
      frame.dispose();
    }
  }

  @Test
  public void hoursWorkedAreReckonedByAShiftRuleMadeInThePontajScreen() throws Exception {
    final String tag = String.valueOf(System.nanoTime());
    final ModulePanel panel = timeClock();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ro.ixsanix.pontaj.gui.PontajRuleList rules = find(panel, ro.ixsanix.pontaj.gui.PontajRuleList.class).get(0);
        List<JTextField> texts = find(rules, JTextField.class);
        List<javax.swing.JButton> saves = new ArrayList<javax.swing.JButton>();
        for (javax.swing.JButton b : find(rules, javax.swing.JButton.class)) {
          if ("Salveaza".equals(b.getText())) {
            saves.add(b);
          }
        }
        // the rule: 10 min early, 5 min late, overtime after 30 min; shift 08:00-16:00, break 12:00-12:30
        texts.get(0).setText("Zi" + tag);
        texts.get(1).setText("10");
        texts.get(2).setText("5");
        texts.get(3).setText("30");
        texts.get(4).setText("08:00");
        texts.get(5).setText("16:00");
        saves.get(0).doClick();
        texts.get(6).setText("12:00");
        texts.get(7).setText("12:30");
        saves.get(1).doClick();
        saves.get(2).doClick();
      }
    });

    // a day's presence of a person: in at 07:55, out at 17:30
    AuthService.getInstance().addUser("Pontator" + tag, "x", "p" + tag, 1, new java.util.Vector(), new java.util.Vector(), "", "");
    int user = AuthService.getInstance().findUser("p" + tag).id;
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, -1);
    day.set(Calendar.HOUR_OF_DAY, 0);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.set(Calendar.MILLISECOND, 0);
    final Date dayStart = day.getTime();
    PreparedStatement st = ConnectionFactory.getInstance().connection.prepareStatement(
        "insert into pontaj_prezente (id_user, start, stop) values (?, ?, ?)");
    st.setInt(1, user);
    st.setTimestamp(2, new java.sql.Timestamp(dayStart.getTime() + (7 * 60 + 55) * 60000L));
    st.setTimestamp(3, new java.sql.Timestamp(dayStart.getTime() + (17 * 60 + 30) * 60000L));
    st.execute();
    if (!ConnectionFactory.getInstance().connection.getAutoCommit()) {
      ConnectionFactory.getInstance().connection.commit();
    }

    // the pontaj reports: hours worked by the person under the rule, that day
    final ModulePanel reports = (ModulePanel) Class.forName("ro.ixsanix.pontaj.gui.RapoartePontaj").newInstance();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        reports.doStuff();
        ro.ixsanix.pontaj.gui.PontajRealOreReport report = find(reports, ro.ixsanix.pontaj.gui.PontajRealOreReport.class).get(0);
        List<JComboBox> boxes = find(report.customParamsPanel, JComboBox.class);
        select(boxes.get(0), "p" + tag);
        select(boxes.get(1), "Zi" + tag);
        report.dateSelector.setStartDay(dayStart);
        report.dateSelector.setStopDay(new Date(dayStart.getTime() + 86399000L));
        report.loadReport();
      }
    });
    ro.ixsanix.pontaj.gui.PontajRealOreReport report = find(reports, ro.ixsanix.pontaj.gui.PontajRealOreReport.class).get(0);
    assertEquals(1, report.data.size());
    OvertimeRow row = (OvertimeRow) report.data.get(0);
    assertEquals(8 * 3600000L, row.regularMillis);
    assertEquals(90 * 60000L, row.extraMillis);
    long before = System.currentTimeMillis() - 1000;
    button(report, "Preview").doClick(); // its Preview makes the report's PDF
    assertTrue(ReportButtonsTest.previewed(before).contains("Zi" + tag));

    // and the day's presences list the entry and the exit
    assertEquals("9:35:00", presence(reports, "Pontator" + tag, dayStart).getDurationText());
  }

  /** Overtime that ends inside a pay interval begun before the shift ended gets that interval's extra pay up to its own end only. */
  @Test
  public void overtimeEndingInsideAPayIntervalEarnsItsExtraOnlyUntilTheOvertimeEnds() throws Exception {
    String tag = String.valueOf(System.nanoTime());
    // the rule: overtime after 30 min, shift 08:00-16:00; the hours 14:00-20:00 paid 1.5
    ShiftRule rule = new ShiftRule();
    rule.earlyTolerance = 10;
    rule.lateTolerance = 5;
    rule.overtimeTolerance = 30;
    rule.id = ServerTestFixture.insert("insert into pontaj_reguli (name, early, late, overtime) values (?, 10, 5, 30)", "Zi" + tag);
    ServerTestFixture.insert("insert into pontaj_intervale (id_regula, start, stop, tip) values (?, '2026-01-05 08:00', '2026-01-05 16:00', 1)", rule.id);
    int pay = ServerTestFixture.insert("insert into pontaj_plata (start, stop, pay) values ('2026-01-05 14:00', '2026-01-05 20:00', 1.5)");
    // a person in at 08:00, out at 17:30: 90 minutes of overtime, all of them in the paid hours
    int user = ServerTestFixture.insert("insert into users (name, login, status, virtual) values (?, ?, 1, 0)", "Pontator" + tag, "p" + tag);
    ServerTestFixture.insert("insert into pontaj_prezente (id_user, start, stop) values (?, '2026-01-06 08:00', '2026-01-06 17:30')", user);
    DatabaseManager.getInstance().commit();
    try {
      java.util.Hashtable criteria = new java.util.Hashtable();
      criteria.put(LabelConstants.startLabel, java.sql.Timestamp.valueOf("2026-01-06 00:00:00"));
      criteria.put(LabelConstants.stopLabel, java.sql.Timestamp.valueOf("2026-01-06 23:59:59"));
      criteria.put("user", user);
      criteria.put("rule", rule);
      java.util.Vector rows = AccessSyncService.getInstance().buildOvertimeReport(criteria);
      assertEquals(1, rows.size());
      assertEquals(8 * 3600000L, ((OvertimeRow) rows.get(0)).regularMillis);
      assertEquals((90 + 45) * 60000L, ((OvertimeRow) rows.get(0)).extraMillis); // 90 minutes and half of them again
    } finally {
      ServerTestFixture.update("delete from pontaj_plata where id = ?", pay);
      DatabaseManager.getInstance().commit();
    }
  }

  /** The pontaj module's screen, created from the class name the module lists. */
  private static ModulePanel timeClock() throws Exception {
    DataSource module = (DataSource) Class.forName("ro.ixsanix.restaurant.modules.pontaj.Module").newInstance();
    module.loadRows(new String[0], new java.util.Hashtable());
    final ModulePanel panel = (ModulePanel) Class.forName(((KeyValue) module.getRows().iterator().next()).key).newInstance();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        panel.doStuff();
      }
    });
    return panel;
  }

  /** The person's presence that day on the pontaj reports' presences list (RapoartePontaj's PontajReport). */
  private static Presence presence(ModulePanel reports, String name, final Date dayStart) throws Exception {
    final ro.ixsanix.pontaj.gui.PontajReport presences = find(reports, ro.ixsanix.pontaj.gui.PontajReport.class).get(0);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        presences.dateSelector.setStartDay(dayStart);
        presences.dateSelector.setStopDay(new Date(dayStart.getTime() + 86399000L));
        presences.loadReport();
      }
    });
    Presence found = null;
    for (Object p : presences.data) {
      found = name.equals(((Presence) p).name) ? (Presence) p : found;
    }
    assertNotNull(name, found);
    return found;
  }

  @Test
  public void personClocksInAndOutOnTheTimeClockAndThePresenceIsReported() throws Exception {
    final String tag = String.valueOf(System.nanoTime());
    final String code = tag.substring(tag.length() - 6); // codAutentificareLength characters
    AuthService.getInstance().addUser("Pontat" + tag, "x", "c" + tag, 1, new java.util.Vector(), new java.util.Vector(), code, "");
    ModulePanel panel = timeClock();
    // Intrare, then Iesire: each reads the person's code as the card reader types it
    for (String label : new String[] {"Intrare", "Iesire"}) {
      Thread pressing = press(button(panel, label));
      final JDialog reader = shown("Introduceti cardul");
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          for (char c : code.toCharArray()) {
            reader.getContentPane().dispatchEvent(new java.awt.event.KeyEvent(reader.getContentPane(),
                java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, c));
          }
        }
      });
      pressing.join(20000);
    }
    final ModulePanel reports = (ModulePanel) Class.forName("ro.ixsanix.pontaj.gui.RapoartePontaj").newInstance();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        reports.doStuff();
      }
    });
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);
    Presence presence = presence(reports, "Pontat" + tag, today.getTime());
    assertNotNull("clocked out", presence.stop);

    // Intrari clienti lists the entry; Sterge on its row, Yes, deletes it
    AdministrationPanel.currentUser = AuthService.getInstance().authenticate("admin", "admin");
    final IntrariClienti entries = (IntrariClienti) Class.forName("ro.ixsanix.pontaj.gui.IntrariClienti").newInstance();
    final JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      entries.doStuff();
      frame.add(entries);
      frame.setSize(1000, 700);
      frame.setVisible(true);
      entries.dateSelector.setStartDay(today.getTime());
      entries.dateSelector.setStopDay(new Date(today.getTimeInMillis() + 86399000L));
      entries.loadReport();
    });
    int index = -1;
    for (int i = 0; i < entries.data.size(); i++) {
      index = ((Presence) entries.data.get(i)).id == presence.id ? i : index;
    }
    SwingUtils.interactive = false;
    Thread answers = ServerTestFixture.answerYes();
    try {
      SwingUtilities.invokeAndWait(menuItem(IntrariClienti.table(entries), index, 0, InterfaceStrings.sterge)::doClick);
    } finally {
      answers.interrupt();
      SwingUtils.interactive = true;
      frame.dispose();
    }
    assertEquals("0", ServerTestFixture.query("select count(*) from pontaj_prezente where id = ?", presence.id));
  }
}
