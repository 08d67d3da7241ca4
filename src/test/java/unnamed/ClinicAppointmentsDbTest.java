package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.ProgramMediciPanel;
import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

/**
 * The clinic against the database on localhost: a doctor's week is planned on the schedule panel
 * and saved, the day's free slots follow from it, an appointment booked on the appointments screen
 * (the clinica module's "Programari") takes its slot, its new patient is offered at once as an existing one and booked
 * so, listed and printed (conf/program.txt) by name with the subcategory chosen; cancelling frees the hour again, and
 * Reincarca reads the day again; skipped when the clinic tables aren't loaded.
 */
public class ClinicAppointmentsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    ServerTestFixture.start("clinic-db");
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('clinica_program') is not null and to_regclass('clinica_programari') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
  }

  private static Medic addDoctor(ClinicaManager logic, String name) throws Exception {
    ClinicaDao dao = logic.getDao();
    dao.insertMedicStmt.setString(1, name);
    dao.insertMedicStmt.setString(2, "Test");
    dao.insertMedicStmt.setInt(3, -1);
    dao.insertMedicStmt.setString(4, "");
    dao.insertMedicStmt.setString(5, "");
    dao.insertMedicStmt.setString(6, "");
    dao.insertMedicStmt.setString(7, "");
    dao.insertMedicStmt.execute();
    logic.db.commit();
    logic.db.endTransaction();
    for (Object o : logic.getStaffList()) {
      if (name.equals(((Medic) o).nume)) {
        return (Medic) o;
      }
    }
    return null;
  }

  private static void select(JComboBox doctors, int id) {
    for (int i = 0; i < doctors.getItemCount(); i++) {
      if (((Medic) doctors.getItemAt(i)).id == id) {
        doctors.setSelectedIndex(i);
      }
    }
  }

  private static Vector<String> times(Vector slots) {
    Vector<String> v = new Vector<String>();
    for (Object o : slots) {
      v.add(DateFormats3.hourMinuteFormat.format(((TimestampHolder) o).timestamp));
    }
    return v;
  }

  @Test
  public void plannedWeekGivesFreeSlotsThatBookingTakesAndCancellingFrees() throws Exception {
    ClinicaManager logic = ClinicaManager.getInstance();
    Medic medic = addDoctor(logic, "Dr" + System.nanoTime());
    assertNotNull(medic);

    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(2031, Calendar.MARCH, 3); // a Monday
    Date monday = c.getTime();

    // plan Monday 09:00-10:00 on the schedule panel and save it
    ProgramMediciPanel panel = new ProgramMediciPanel();
    ProgramMediciPanel.setDate(panel, monday);
    panel.doStuff();
    Vector<WeeklySchedule> rows = ProgramMediciPanel.getModel(panel).data;
    WeeklySchedule week = null;
    for (WeeklySchedule w : rows) {
      if (w.id == medic.id) {
        week = w;
      }
    }
    assertNotNull(week);
    assertTrue(week.setDayRange(0, "09:00-10:00", ProgramMediciPanel.getClinicId(panel), ProgramMediciPanel.getProgramId(panel)));
    new SaveProgramScheduleAction(panel).actionPerformed(null);

    // 20-minute slots; one starting at the end time is still offered
    assertEquals("[09:00, 09:20, 09:40, 10:00]", times(logic.getFreeSlots(monday, medic.id)).toString());

    // an appointment has a category (an active subcategory, in its section)
    ConnectionFactory.getInstance().connection.createStatement().executeUpdate("with s as (insert into categories (label, status)"
        + " values ('Clinica', 1) returning id) insert into subcategories (label, id_category, status)"
        + " select 'Consultatii', s.id, 1 from s where not exists (select 1 from subcategories where status = 1)");
    ConnectionFactory.getInstance().connection.commit();

    // the appointments screen, the clinica module's row "Programari", opened as the main window opens the module's screens
    JTabbedPane tabs = new JTabbedPane();
    for (Object row : new ro.ixsanix.restaurant.modules.clinica.Module().getRows()) {
      if ("Programari".equals(((KeyValue) row).value)) {
        UserService.getInstance().addPanels(tabs, Collections.singleton(new ScreenEntry(((KeyValue) row).key, -1, ((KeyValue) row).value)),
            null, UserService.getInstance(), 1);
      }
    }
    ProgramPanel screen = (ProgramPanel) tabs.getComponentAt(0);
    select(ProgramPanel.getDoctorCombo(screen), medic.id);
    // a new patient, booked on Monday by ticking the 09:00 slot
    ProgramPanel.getExistingPatientCheck(screen).setSelected(false);
    ProgramPanel.getNameField(screen).setText("Pop");
    String surname = "Ana" + System.nanoTime();
    ProgramPanel.getSurnameField(screen).setText(surname);
    ProgramPanel.setEndDate(screen, monday);
    assertEquals("09:00", ProgramPanel.getSlotTable(screen).getValueAt(0, 0));
    ProgramPanel.getSlotTable(screen).setValueAt(Boolean.TRUE, 0, 1);

    assertEquals("[09:20, 09:40, 10:00]", times(logic.getFreeSlots(monday, medic.id)).toString());
    // the new patient is offered under "Pacient existent" at once, and booked as such at 09:20
    JComboBox patients = ProgramPanel.getPatientCombo(screen);
    for (int i = 0; i < patients.getItemCount(); i++) {
      if (("Pop " + surname).equals(patients.getItemAt(i).toString())) {
        patients.setSelectedIndex(i);
      }
    }
    assertEquals("Pop " + surname, String.valueOf(patients.getSelectedItem()));
    ProgramPanel.getExistingPatientCheck(screen).setSelected(true);
    ProgramPanel.setEndDate(screen, monday);
    ProgramPanel.getSlotTable(screen).setValueAt(Boolean.TRUE, 0, 1);
    ProgramPanel.setWorkDate(screen, monday);
    select(ProgramPanel.getDoctorFilterCombo(screen), medic.id);
    Vector day = ProgramPanel.getAppointmentTable(screen).data;
    assertEquals(2, day.size());
    ScheduleEntry entry = (ScheduleEntry) day.get(0);
    assertEquals("09:00 Pop " + surname, entry.time + " " + entry.patientName); // booked for the new patient
    // the existing patient's name, and the subcategory chosen
    String category = ((ro.ixsanix.nomenclatura.Categorie) ProgramPanel.getCategoryCombo(screen).getSelectedItem()).getName();
    ScheduleEntry existing = (ScheduleEntry) day.get(1);
    assertEquals("09:20 Pop " + surname + " " + category, existing.time + " " + existing.patientName + " " + existing.consultation);

    // "Tipareste programari medic" from the appointment's menu: the day's list filled into conf/program.txt, on the PDF printer
    AppointmentMouseListener rowMenu = new AppointmentMouseListener(screen, ProgramPanel.getTable(screen).table);
    File printed = new File("programari_1.fo");
    printed.deleteOnExit();
    String page = ServerTestFixture.onReportsPrinter("PdfPrinter", "program", () -> new PrintScheduleListener(rowMenu, new JPopupMenu()).actionPerformed(null),
        "[page 1 inked]");
    assertTrue(page, page.contains("[page 1 inked]"));
    String schedule = new String(Files.readAllBytes(printed.toPath()), "UTF-8");
    assertTrue(schedule, schedule.contains("Medic: " + medic.nume) && schedule.contains("<fo:block>09:00</fo:block>")
        && schedule.contains("<fo:block>Pop " + surname + "</fo:block>") && schedule.contains("<fo:block>" + category + "</fo:block>"));

    // "Anuleaza" from the appointment's menu
    new CancelAppointmentListener(rowMenu, entry, new JPopupMenu()).actionPerformed(null);
    assertEquals(1, ProgramPanel.getAppointmentTable(screen).data.size());
    // the 09:20 one cancelled on another station: Reincarca reads the day again
    ServerTestFixture.update("update clinica_programari set anulata = true where id = ?", existing.hour);
    DatabaseManager.getInstance().commit();
    SalesReportsDbTest.button(screen, "Reincarca").doClick();
    assertEquals(0, ProgramPanel.getAppointmentTable(screen).data.size());
    assertEquals(0, logic.getSlotsForDay(monday, medic.id).size());
    assertEquals(4, logic.getFreeSlots(monday, medic.id).size());
  }

  @Test
  public void weekAcrossNewYearIsPlannedAsOneWeek() throws Exception {
    ClinicaManager logic = ClinicaManager.getInstance();
    Medic medic = addDoctor(logic, "Dr" + System.nanoTime());
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(2030, Calendar.DECEMBER, 30); // a Monday, in the week of 1 January 2031

    // plan its Monday 09:00-10:00 on the schedule panel and save it
    ProgramMediciPanel panel = new ProgramMediciPanel();
    ProgramMediciPanel.setDate(panel, c.getTime());
    panel.doStuff();
    WeeklySchedule week = null;
    for (Object w : ProgramMediciPanel.getModel(panel).data) {
      week = ((WeeklySchedule) w).id == medic.id ? (WeeklySchedule) w : week;
    }
    assertTrue(week.setDayRange(0, "09:00-10:00", ProgramMediciPanel.getClinicId(panel), ProgramMediciPanel.getProgramId(panel)));
    new SaveProgramScheduleAction(panel).actionPerformed(null);
    assertEquals("[09:00, 09:20, 09:40, 10:00]", times(logic.getFreeSlots(c.getTime(), medic.id)).toString()); // booking finds that Monday's hours

    // the same week shown by its Thursday, 2 January 2031, has that Monday
    c.set(2031, Calendar.JANUARY, 2);
    ProgramMediciPanel.setDate(panel, c.getTime());
    panel.refresh();
    week = null;
    for (Object w : ProgramMediciPanel.getModel(panel).data) {
      week = ((WeeklySchedule) w).id == medic.id ? (WeeklySchedule) w : week;
    }
    assertNotNull(week.days[0]);
    assertEquals("09:00:00-10:00:00", week.days[0].start + "-" + week.days[0].end);
  }
}
