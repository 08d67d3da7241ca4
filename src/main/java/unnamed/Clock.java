/*
 * Tracks, per event type, when type-0 and type-1 events were last recorded, and decides from those
 * dates whether a new event is needed and which time windows exist. Every call goes through the
 * lazily created singleton and the shared DatabaseManager, and getEvents supplies the events DAO
 * for the current connection. Methods with their own finally block commit and release the
 * connection themselves. The others leave that to the caller.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.utils.events.db.EventsImpl;

public final class Clock {
    private static Clock instance;
    public DatabaseManager db = DatabaseManager.getInstance();
    
    private Clock() {
        super();
    }
    
    /**
     * Lazy singleton, synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }
    
    /**
     * Looks up the DAO on the current connection and, on a miss, asks the manager to create it and
     * looks again. It returns only once a DAO exists.
     */
    public final synchronized EventsImpl getEvents() {
        DbConnection c = db.getConnection();
        EventsImpl dd = null;
        while (dd == null) {
            if ((dd = (EventsImpl)db.getDao(EventsImpl.class, c)) == null) {
                db.createDao(EventsImpl.class.getName(), c);
            }
        }
        return dd;
    }
    
    /**
     * True when no type-1 event exists, or when the latest type-0 date is at or after the latest
     * type-1 date. Example: type-0 at 10:00 and type-1 at 09:00 gives true; swapped, or with no
     * type-0 at all, it gives false.
     */
    public final boolean isDue(final int eventType) throws SQLException {
        final EventsImpl events = this.getEvents();
        final Timestamp lastRefresh = events.lastType0Date(eventType);
        final Timestamp latestType1 = events.lastType1Date(eventType);
        if (latestType1 == null) {
            return true;
        }
        if (lastRefresh != null && EventsImpl.compareTimestamps(lastRefresh, latestType1) >= 0L) {
            return true;
        }
        return false;
    }
    
    /**
     * Appends a type-1 event stamped with the current time only when isDue allows it. Nothing is
     * committed here.
     */
    public final void recordIfDue(final int eventType) throws SQLException {
        if (this.isDue(eventType)) {
            final EventRecord refresh = new EventRecord(1, eventType);
            this.getEvents().recordEvent(refresh);
        }
    }
    
    /**
     * Commits on success; on SQLException it logs and rolls back. The connection is released on
     * every path.
     */
    public final void recordNow() {
        try {
            recordIfChanged(1);
            db.commit();
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                // rollback declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.rollback();
            }
            catch (SQLException e2) {
                AppLogger.logException(this, e);
            }
        }
        finally {
            db.releaseConnection();
        }
    }
    
    /**
     * A type-0 event is appended when none exists yet, or when the latest type-1 date is strictly
     * newer. Example: type-0 at 09:00 and type-1 at 10:00 records one; equal dates record nothing.
     */
    public final void recordIfChanged(final int eventType) throws SQLException {
        final EventsImpl events = this.getEvents();
        final Timestamp lastRefresh = events.lastType0Date(eventType);
        final Timestamp latestType1 = events.lastType1Date(eventType);
        final boolean needRefresh = lastRefresh == null
                || (latestType1 != null && EventsImpl.compareTimestamps(lastRefresh, latestType1) < 0L);
        if (needRefresh) {
            final EventRecord refresh = new EventRecord(0, eventType);
            this.getEvents().recordEvent(refresh);
        }
    }
    
    /**
     * The epoch value is only the starting value. getTimestamp's result, which may be null,
     * replaces it, and then the finally block commits and releases.
     */
    public final Timestamp getLatestTimestamp() {
        Timestamp returnValue = DateUtils.epochTimestamp();
        try {
            // getTimestamp declares no SQLException; this keeps the handler valid
            if (false) {
                throw (SQLException) null;
            }
            returnValue = this.getTimestamp(1);
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
        }
        finally {
            try {
                // commit declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.commit();
            }
            catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            db.releaseConnection();
        }
        return returnValue;
    }
    
    public final Timestamp getTimestamp(final int eventType) {
        final EventsImpl events = this.getEvents();
        final Timestamp latestType0 = events.lastType0Date(eventType);
        return latestType0;
    }
    
    /**
     * Binds afterDate and the fixed value 2, then takes the first column of the first row. With no
     * row, or a null value, it returns the current time. If a SQLException comes before that
     * point, it returns null.
     */
    public final Timestamp findNextTimestamp(final Timestamp afterDate) {
        Timestamp returnValue = null;
        try {
            final EventsImpl events = this.getEvents();
            events.minDateAfterStatement.setTimestamp(1, afterDate);
            events.minDateAfterStatement.setInt(2, 2);
            final ResultSet rs = events.minDateAfterStatement.executeQuery();
            if (rs.next()) {
                final Timestamp ts = rs.getTimestamp(1);
                returnValue = ts;
            }
            else {
                rs.close();
            }
            if (returnValue == null) {
                returnValue = new Timestamp(System.currentTimeMillis());
            }
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
        }
        finally {
            try {
                // commit declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.commit();
            }
            catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            db.releaseConnection();
        }
        return returnValue;
    }
    
    /**
     * Turns the dates returned for parameter 1 into consecutive numbered windows. The first window
     * starts at epoch zero, and a last open window runs to DateUtils.nextMonth of now. Example:
     * dates d1, d2 give 1:[0,d1], 2:[d1,d2], 3:[d2,next month]. No rows give only 1:[0,next
     * month], and a SQLException gives an empty Vector.
     */
    public final Vector<ComboItem> getTimestampRanges() {
        try {
            final EventsImpl events = this.getEvents();
            final Vector<ComboItem> timestampRanges = new Vector<ComboItem>();
            events.selectEventsStatement.setInt(1, 1);
            final ResultSet rs = events.selectEventsStatement.executeQuery();
            Timestamp lastDate = new Timestamp(0L);
            int number;
            // When the loop ends, number is one past the last row, so the trailing window takes
            // the next number.
            for (number = 1; rs.next(); ++number) {
                final Timestamp refreshDate = rs.getTimestamp("date");
                ComboItem item = new ComboItem();
                item.startDate = lastDate;
                item.endDate = refreshDate;
                item.number = number;
                lastDate = refreshDate;
                timestampRanges.add(item);
            }
            rs.close();
            ComboItem item = new ComboItem();
            item.startDate = lastDate;
            item.number = number;

            Date date = new Date();
            item.endDate = new Timestamp(DateUtils.nextMonth(date).getTime());
            timestampRanges.add(item);
            return timestampRanges;
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector<ComboItem>();
        }
        finally {
            try {
                // commit declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.commit();
            }
            catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            db.releaseConnection();
        }
    }
}
