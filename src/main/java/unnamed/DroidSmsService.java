/*
 * Singleton that stores incoming SMS texts and lists pending ones through a DroidSmsDao obtained
 * from the shared DatabaseManager. accept inserts each message with its source and commits once
 * for the whole batch. appendEvents writes the pending rows into a buffer, one per line. Both
 * accept and loadEvents release the transaction in finally.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.droidsms.DroidSmsDao;

public final class DroidSmsService implements DocumentLogic {

    public DatabaseManager transaction = DatabaseManager.getInstance();
    private static DroidSmsService instance;

    /**
     * synchronized so that concurrent first callers share one instance.
     */
    public synchronized static DroidSmsService getInstance() {
        if (instance == null) {
            instance = new DroidSmsService();
        }

        return instance;
    }

    private  DroidSmsService() {}

    public final void accept(String source,Collection sms) {
        // Elements must be Strings; each is inserted as message then source, and one commit covers
        // the batch, so an error part-way calls rollback instead of that commit.
        Iterator it = sms.iterator();

        try {
            while(it.hasNext()) {
                DroidSmsDao dao;
                String msg = (String) it.next();
                dao = getDao();
                dao.insertStatement.setString(1, msg);
                dao.insertStatement.setString(2, source);
                dao.insertStatement.execute();
            }

            transaction.commit();
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                transaction.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e);
            }
        }
        finally {
            transaction.release();
        }
    }

    private Vector<ReportLine> loadEvents(Date date) {
        try {
            // A null date is passed on as null; otherwise it becomes a Timestamp with the same
            // millisecond value.
            if (date != null) {
                return getDao().getPendingSms(new Timestamp(date.getTime()));
            }
            else {
                return getDao().getPendingSms(null);
            }
        } catch (SQLException e) {
            AppLogger.logException(this,e);
            return new Vector<ReportLine>();
        } finally {
            // Commit runs even on this read path so the transaction ends before release; on SQL
            // error the empty vector means callers append no lines instead of failing.
            try {
                transaction.commit();
            } catch (SQLException e) {
                AppLogger.logException(this,e);
            }

            transaction.release();
        }
    }

    public final void appendEvents(StringBuffer sb, Date date) {
        Vector<ReportLine> rows = loadEvents(date);
        for (ReportLine row : rows) {
            sb.append(row.toString()).append('\n');
        }
    }

    /**
     * Loops until the manager returns a DAO: on a miss it registers DroidSmsDao for the current
     * connection info and tries the lookup again.
     */
    public final synchronized DroidSmsDao getDao() {
        DroidSmsDao dao = null;
        DbConnection connInfo = transaction.getConnectionInfo();

        while (dao == null) {
            dao = (DroidSmsDao) transaction.getDao(DroidSmsDao.class,connInfo);

            if (dao == null) {
                transaction.registerDao(DroidSmsDao.class.getName(), connInfo);
            }
        }

        return dao;
    }

}
