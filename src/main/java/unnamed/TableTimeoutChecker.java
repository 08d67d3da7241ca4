/*
 * Runs forever as a background task that, once a minute, moves CalendarService table bookings
 * between status codes. It compares each booking's start or stop time with the current time. All
 * changes from one pass are committed together, or rolled back together when a database call
 * fails, and the database manager is released after every pass.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

final class TableTimeoutChecker
    implements Runnable
{

    // Updates the entry statuses by their dates once a minute
    public final void run()
    {
        for(;;)
        {
            CalendarService calendarService = service;
            try
            {
                // First pass: each booking in status 4 whose stop time is less than
                // DateUtils.dayMillis away goes through markCheckedOut. A stop time already in the
                // past gives a negative difference, so overdue bookings are caught too.
                Vector vector = calendarService.getDao().findTableBookings(4);
                for(int i = 0; i < vector.size(); i++)
                {
                    int id = ((TableEntry)vector.elementAt(i)).tableId;
                    long untilStop = calendarService.getDao().findStop(id).getTime() - System.currentTimeMillis();
                    if(untilStop < DateUtils.dayMillis)
                    {
                        calendarService.markCheckedOut(id);
                    }
                }

                // Second pass: each booking in status 5 whose stop time is still at least
                // DateUtils.dayMillis away is set back to status 4.
                Vector vector1 = calendarService.getDao().findTableBookings(5);
                for(int i = 0; i < vector1.size(); i++)
                {
                    int id = ((TableEntry)vector1.elementAt(i)).tableId;
                    long untilStop = calendarService.getDao().findStop(id).getTime() - System.currentTimeMillis();
                    if(untilStop >= DateUtils.dayMillis)
                    {
                        calendarService.getDao().setStatus(id, 4);
                    }
                }

                // Third pass: each booking in status 2 whose start time is less than
                // DateUtils.dayMillis away, or already past, is set to status 3.
                Vector vector2 = calendarService.getDao().findTableBookings(2);
                for(int i = 0; i < vector2.size(); i++)
                {
                    int id = ((TableEntry)vector2.elementAt(i)).tableId;
                    long untilStart = calendarService.getDao().findStart(id).getTime() - System.currentTimeMillis();
                    if(untilStart < DateUtils.dayMillis)
                    {
                        calendarService.getDao().setStatus(id, 3);
                    }
                }

                // The commit covers all three passes, so a failure partway through leaves none of
                // this pass's status changes saved.
                calendarService.dbManager.commit();
            }
            catch(SQLException sqlexception)
            {
                AppLogger.logException(calendarService, sqlexception);
                try
                {
                    // The rollback undoes the whole pass. If the rollback also fails, that error
                    // is logged and the loop still continues.
                    calendarService.dbManager.rollback();
                }
                catch(SQLException sqlexception1)
                {
                    AppLogger.logException(calendarService, sqlexception1);
                }
            }
            finally
            {
                // Runs on success and on failure alike, so every pass gives back what the manager
                // holds before the one-minute wait.
                calendarService.dbManager.release();
            }
            try
            {
                // The wait between passes is one minute. An interruption only cuts the wait short
                // and does not stop the loop.
                Thread.sleep(60000L);
            }
            catch(InterruptedException interruptedexception) { }
        }
    }

    TableTimeoutChecker(CalendarService service)
    {
        this.service = service;
    }

    private CalendarService service;
}
