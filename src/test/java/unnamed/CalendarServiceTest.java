/*
 * Runs booking scenarios against a live PostgreSQL schema through the CalendarService singleton.
 * Setup creates one uniquely labelled room whose id is kept in a static field and shared by both
 * tests. Each test adds bookings and reads them back through the DAO's findBookings for a time
 * window. It checks the stored fields and then deletes what it made. Every DAO use is followed by
 * commit and release on the service's dbManager. Cleanup removes any calendar rows left for the
 * room, then the room itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ro.ixsanix.restaurant.modules.rezervari.RezervariDao;

/**
 * Room reservations against the database on localhost: a room is booked for a future stay, the
 * booking is moved to other dates at another rate, then cancelled. Skipped without the schema.
 */
public class CalendarServiceTest {

  private static int room;

  @BeforeClass
  public static void connect() throws Exception {
    // Points user.dir at an empty throwaway directory, so anything resolved against it during the
    // run starts clean.
    System.setProperty("user.dir", Files.createTempDirectory("hotel-db").toString());
    AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", "dever", true);
    // A missing connection, or a missing calendar or tables relation (to_regclass gives null for
    // those), marks the class as skipped instead of failed.
    Assume.assumeNotNull(ConnectionFactory.getInstance().connection);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('calendar') is not null and to_regclass('tables') is not null");
    rs.next();
    Assume.assumeTrue(rs.getBoolean(1));
    // The manager is created only when absent, so it is made at most once per JVM even if other
    // classes ran first.
    if (DatabaseManager.getInstance() == null) {
      DatabaseManager.create();
    }
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    // The nanoTime suffix keeps the room label distinct across runs. The commit makes the row
    // permanent when auto-commit is off.
    room = ServerTestFixture.insert(c, "insert into tables (label, scaune, virtuala, status) values (?, 2, 0, 1)", "Camera " + System.nanoTime());
    if (!c.getAutoCommit()) {
      c.commit();
    }
  }

  @AfterClass
  public static void cleanUp() throws Exception {
    java.sql.Connection c = ConnectionFactory.getInstance().connection;
    // Bookings are removed first, matched by their id_table, before the room row they refer to.
    c.createStatement().execute("delete from calendar where id_table = " + room);
    c.createStatement().execute("delete from tables where id = " + room);
    if (!c.getAutoCommit()) {
      c.commit();
    }
  }

  /**
   * Reads the room's bookings within the window and ends the service's transaction with commit and
   * release. Each call therefore leaves the manager as the tests expect before their next service
   * call.
   */
  private static Vector<BookingRow> bookingsOfRoom(Timestamp from, Timestamp to) throws Exception {
    CalendarService service = CalendarService.getInstance();
    Map<Integer, BookingRow> found = service.getDao().findBookings(from, to, room, -1, -1);
    service.dbManager.commit();
    service.dbManager.release();
    return new Vector<BookingRow>(found.values());
  }

  @Test
  public void roomIsBookedMovedAndCancelled() throws Exception {
    // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The L keeps the product and later
    // multiples in long.
    long day = 24L * 3600 * 1000;
    long now = System.currentTimeMillis();
    Timestamp start = new Timestamp(now + 10 * day);
    Timestamp stop = new Timestamp(now + 12 * day);
    CalendarService service = CalendarService.getInstance();
    // Books the room from 10 to 12 days ahead with rate 150.0, 2 persons and advance 50.0, the
    // values the read-back below asserts. Its status is expected to be 2.
    service.addBooking(room, "Ion Pop", -1, start, stop, -1, -1, new Vector(), false, 1, 150.0, -1, 2, -1, -1, 50.0);

    Vector<BookingRow> booked = bookingsOfRoom(new Timestamp(now), new Timestamp(now + 30 * day));
    assertEquals(1, booked.size());
    BookingRow booking = booked.get(0);
    assertEquals(2, booking.status);
    assertEquals(150.0, booking.rate, 0.001);
    assertEquals(50.0, booking.advance, 0.001);
    assertEquals(2, booking.personCount);
    assertEquals("Ion Pop", booking.details);

    Timestamp newStart = new Timestamp(now + 20 * day);
    Timestamp newStop = new Timestamp(now + 23 * day);
    // Moves the booking to 20 to 23 days ahead with rate 160.0 and 3 persons. A window ending at
    // day 15 must then be empty, and a window from day 15 to day 30 must hold it.
    service.updateBooking(booking.id, newStart, newStop, -1, -1, -1, new Vector(), false, room, false, 1, -1, -1, 3,
        160.0, -1, "Ion Pop", 50.0);
    assertTrue(bookingsOfRoom(new Timestamp(now), new Timestamp(now + 15 * day)).isEmpty());
    BookingRow moved = bookingsOfRoom(new Timestamp(now + 15 * day), new Timestamp(now + 30 * day)).get(0);
    assertEquals(newStart, moved.startTime);
    assertEquals(160.0, moved.rate, 0.001);
    assertEquals(3, moved.personCount);

    service.getDao().deleteBooking(moved.id);
    service.dbManager.commit();
    service.dbManager.release();
    assertTrue(bookingsOfRoom(new Timestamp(now), new Timestamp(now + 30 * day)).isEmpty());
  }

  @Test
  public void bookingStartingWithinADayIsAnArrival() throws Exception {
    long day = 24L * 3600 * 1000;
    long now = System.currentTimeMillis();
    Timestamp start = new Timestamp(now + 40 * day + 2 * 3600 * 1000);
    CalendarService service = CalendarService.getInstance();
    // The first booking starts two hours from now and is expected to get status 3. The second
    // starts 40 days and two hours out and is expected to get status 2. Both fall inside the
    // 60-day window read below.
    service.addBooking(room, "Sosire", -1, new Timestamp(now + 2 * 3600 * 1000), new Timestamp(now + 2 * day), -1, -1,
        new Vector(), false, 2, 100.0, -1, 1, -1, -1, 0.0);
    service.addBooking(room, "Rezervare", -1, start, new Timestamp(start.getTime() + day), -1, -1, new Vector(), false,
        2, 100.0, -1, 1, -1, -1, 0.0);
    for (BookingRow booking : bookingsOfRoom(new Timestamp(now), new Timestamp(now + 60 * day))) {
      // The details text chooses the expected status and also serves as the assertion message.
      // Each booking is deleted in the loop, and one commit after the loop keeps the deletions.
      assertEquals(booking.details, "Sosire".equals(booking.details) ? 3 : 2, booking.status);
      service.getDao().deleteBooking(booking.id);
    }
    service.dbManager.commit();
    service.dbManager.release();
  }
}
