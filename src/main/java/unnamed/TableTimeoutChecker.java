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
                Vector vector = calendarService.getDao().findEntriesByStatus(4);
                for(int i = 0; i < vector.size(); i++)
                {
                    int id = ((TableEntry)vector.elementAt(i)).tableId;
                    long l = calendarService.getDao().getEntryDate(id).getTime() - System.currentTimeMillis();
                    if(l < TimeConstants.dayMillis)
                    {
                        calendarService.expireTable(id);
                    }
                }

                Vector vector1 = calendarService.getDao().findEntriesByStatus(5);
                for(int i = 0; i < vector1.size(); i++)
                {
                    int id = ((TableEntry)vector1.elementAt(i)).tableId;
                    long l1 = calendarService.getDao().getEntryDate(id).getTime() - System.currentTimeMillis();
                    if(l1 >= TimeConstants.dayMillis)
                    {
                        calendarService.getDao().setStatus(id, 4);
                    }
                }

                Vector vector2 = calendarService.getDao().findEntriesByStatus(2);
                for(int i = 0; i < vector2.size(); i++)
                {
                    int id = ((TableEntry)vector2.elementAt(i)).tableId;
                    long l2 = calendarService.getDao().getEndTime(id).getTime() - System.currentTimeMillis();
                    if(l2 < TimeConstants.dayMillis)
                    {
                        calendarService.getDao().setStatus(id, 3);
                    }
                }

                calendarService.connection.commit();
            }
            catch(SQLException sqlexception)
            {
                AppLogger.logException(calendarService, sqlexception);
                try
                {
                    calendarService.connection.rollback();
                }
                catch(SQLException sqlexception1)
                {
                    AppLogger.logException(calendarService, sqlexception1);
                }
            }
            finally
            {
                calendarService.connection.close();
            }
            try
            {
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
