/*
 * Records timestamped events of type 0 or 1 for each app_id in an events table, and reads back the
 * latest or earliest dates by type. The constructor prepares every statement, so an instance is
 * usable at once. recordEvent and the two lastType methods bind the private statements, while
 * callers bind the public ones. compareTimestamps orders possibly null dates, such as the null
 * these lookups return when nothing matches.
 */
package ro.ixsanix.utils.events.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import unnamed.DbConnection;
import unnamed.EventRecord;
import unnamed.StatementHolder;

public class EventsImpl implements StatementHolder {

	public PreparedStatement	minDateAfterStatement;
	public PreparedStatement	maxDateBeforeStatement;
	public PreparedStatement	selectEventsStatement;
	public PreparedStatement	minDateStatement;

	private PreparedStatement	insertEventStatement;
	private PreparedStatement	maxDateType1Statement;
	private PreparedStatement	maxDateType0Statement;

	private DbConnection		db;

	public EventsImpl(DbConnection db) {
		this.db = db;
		buildPreparedStatements();
	}

	/**
	 * The parameter order matches the insert: event.timestamp as epoch milliseconds becomes the
	 * date, then type, then itemId, which is stored in app_id.
	 */
	public final void recordEvent(EventRecord event) throws SQLException {
		insertEventStatement.setTimestamp(1, new java.sql.Timestamp(event.timestamp));
		insertEventStatement.setInt(2, event.type);
		insertEventStatement.setInt(3, event.itemId);

		insertEventStatement.execute();
	}

	/**
	 * max() without group by yields exactly one row, so rs.next() is true even with no matching
	 * events, and the result is then null.
	 */
	public final java.sql.Timestamp lastType1Date(int app_id) throws SQLException {
		maxDateType1Statement.setInt(1, app_id);
		ResultSet rs = maxDateType1Statement.executeQuery();

		java.sql.Timestamp date = null;

		if (rs.next()) {
			date = rs.getTimestamp(1);
		}

		rs.close();

		return date;
	}

	/**
	 * Works like lastType1Date for type 0, but a SQLException is rethrown through sneakyThrow, so
	 * callers need not declare it.
	 */
	public final java.sql.Timestamp lastType0Date(int app_id) {
		try {
			maxDateType0Statement.setInt(1, app_id);
			ResultSet rs = maxDateType0Statement.executeQuery();

			java.sql.Timestamp date = null;

			if (rs.next()) {
				date = rs.getTimestamp(1);
			}

			rs.close();

			return date;
		} catch (SQLException e) {
			// sneakyThrow throws before it can return; the throw keyword is only there to satisfy
			// the compiler.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Null counts as earlier than any date, and two nulls are equal: (null, t) gives -1 and (t,
	 * null) gives 1. Otherwise the millisecond values decide, so 1000 against 2000 gives -1.
	 */
	public static long compareTimestamps(Timestamp tl, Timestamp tr) {
		if (tl == null) {
			if (tr == null) {
				return 0;
			} else {
				return -1;
			}
		}

		if (tr == null) {
			if (tl == null) {
				return 0;
			} else {
				return 1;
			}
		}

		if (tl.getTime() > tr.getTime()) {
			return 1;
		}

		if (tl.getTime() < tr.getTime()) {
			return -1;
		}

		return 0;
	}

	@Override
	public void buildPreparedStatements() {
		insertEventStatement = db.prepare("insert into events ( date, type, app_id ) values ( ?, ?, ?)");
		maxDateType0Statement = db.prepare("select max(date) from events where type = 0 and app_id = ?");
		maxDateType1Statement = db.prepare("select max(date) from events where type = 1 and app_id = ?");
		// Callers bind the date first and then app_id, for this statement and for
		// maxDateBeforeStatement.
		minDateAfterStatement = db.prepare("select min(date) from events where type = 1 and date > ? and app_id = ?");
		maxDateBeforeStatement = db.prepare("select max(date) from events where type = 0 and date < ? and app_id = ?");
		minDateStatement = db.prepare("select min(date) from events where type = 0 and app_id = ?");
		selectEventsStatement = db.prepare("select * from events where type = 0 and app_id = ? order by date");
	}

	// rethrows a checked exception unchanged, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
