package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.clinicabase.ClinicaDao;
import ro.ixsanix.restaurant.gui.clinica.ProgramMediciPanel;

/**
 * The clinic against the database on localhost: a doctor's week is planned on the schedule panel
 * and saved, the day's free slots follow from it, a booked appointment takes its slot and cancelling
 * frees it again; skipped when the clinic tables aren't loaded.
 */
public class ClinicAppointmentsDbTest {

  @BeforeClass
  public static void connect() throws Exception {
    SwingUtils.interactive = true;
    String dir = Files.createTempDirectory("clinic-db").toString();
    System.setProperty("user.dir", dir);
    new java.io.File(dir, "tmp").mkdirs();
    new java.io.File(dir, "conf").mkdirs();
    AppLogger.open(6, new java.io.File(dir, "app.log").getPath());
    ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('clinica_program') is not null and to_regclass('clinica_programari') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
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

    c.set(Calendar.HOUR_OF_DAY, 9);
    Timestamp start = new Timestamp(c.getTimeInMillis());
    Timestamp stop = new Timestamp(start.getTime() + 20 * 60000L);
    ClinicaDao dao = logic.getClinicaDao();
    dao.insertStatement.setInt(1, -1);
    dao.insertStatement.setInt(2, medic.id);
    dao.insertStatement.setInt(3, -1);
    dao.insertStatement.setTimestamp(4, start);
    dao.insertStatement.setInt(5, 20);
    dao.insertStatement.setTimestamp(6, stop);
    dao.insertStatement.setString(7, "control");
    dao.insertStatement.execute();
    logic.connection.commit();
    logic.connection.release();

    assertEquals("[09:20, 09:40, 10:00]", times(logic.getFreeSlots(monday, medic.id)).toString());
    Vector day = logic.getSlotsForDay(monday, medic.id);
    assertEquals(1, day.size());
    ScheduleEntry entry = (ScheduleEntry) day.get(0);
    assertEquals("09:00", entry.time);

    dao = logic.getClinicaDao();
    dao.cancelStatement.setInt(1, entry.hour);
    dao.cancelStatement.execute();
    logic.connection.commit();
    logic.connection.release();

    assertEquals(0, logic.getSlotsForDay(monday, medic.id).size());
    assertEquals(4, logic.getFreeSlots(monday, medic.id).size());
  }
}
