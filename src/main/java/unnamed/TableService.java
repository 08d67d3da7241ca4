/*
 * Singleton that keeps game tables in the database through a JocuriDao and runs one
 * TableTimerThread for each opened table. Opening a table stores its start time and duration and
 * starts a timer, which is held in timers under the table id as text. Closing a table resets its
 * row and stops and drops that timer. On success each database method commits and releases the
 * shared DatabaseManager session. An SQLException is logged, and the method returns an empty
 * Vector, -1 or null, or nothing for closeTable.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.jocuri.db.JocuriDao;

public final class TableService extends ListenerRegistry {
	public DatabaseManager session;
	private static TableService instance;
	/**
	 * Maps each table id, as a String, to its running TableTimerThread.
	 */
	public Hashtable timers;
	
	private TableService() {
		session = DatabaseManager.getInstance();
		timers = new Hashtable();
	}
	
	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public synchronized static TableService getInstance() {
		if(instance == null) {
			instance = new TableService();
		}
		return instance;
	}
	
	public final synchronized JocuriDao getDao() {
		DbConnection conn = session.getConnection();
		JocuriDao dao = null;
		// Loops until the session holds a JocuriDao for this connection, registering one by class
		// name whenever it is missing.
		while (dao == null) {
			dao = (JocuriDao) session.getDao(JocuriDao.class, conn);
			if (dao == null) {
				session.registerDao(JocuriDao.class.getName(), conn);
			}
		}
		return dao;
	}

	public final Vector getAllTables() {
		try {
			JocuriDao dao = getDao();
			Vector result = new Vector();
			// selectActive is a prepared query held by the DAO, and each row is mapped with
			// JocuriDao.mapRow.
			ResultSet rs = dao.selectActive.executeQuery();
			while(rs.next()) {
				result.add(JocuriDao.mapRow(rs));
			}
			rs.close();
			session.commit();
			session.release();
			return result;
		}
		catch(SQLException sqle) {
			AppLogger.logException(this, sqle);
			return new Vector();
		}
	}

	public static void init() {
	}

	public final long openTable(int tableId, long duration, long startTime,
			StatusListener callback) {
		try {
			JocuriDao dao = getDao();
			PreparedStatement st = dao.updateTiming;
			st.setLong(1, startTime);
			st.setLong(2, duration);
			st.setInt(3, tableId);
			st.execute();
			
			//Create a new timer and register the callback
			TableTimerThread timer = new TableTimerThread(this,tableId,callback);
			timer.start();
			// The id's text is the key, so closeTable can find this timer.
			timers.put(String.valueOf(tableId), timer);
			
			session.commit();
			session.release();
			// Returns the end time as startTime plus duration; for example, a start of 1,000 ms
			// and a duration of 60,000 ms give 61,000.
			return startTime+duration;
		}
		catch(SQLException sqle) {
			AppLogger.logException(this, sqle);
			return -1;
		}
	}

	public final long updateTime(int tableId,  long duration) {
		try {
			JocuriDao dao = getDao();
			PreparedStatement st = dao.addDuration;
			st.setLong(1, duration);
			st.setInt(2, tableId);
			st.execute();
			// The new end time is read back through getTable, which runs its own commit and
			// release before the ones below.
			long endTime = getTable(tableId).endTime;
			session.commit();
			session.release();
			return endTime;
		}
		catch(SQLException sqle) {
			AppLogger.logException(this, sqle);
			return -1;
		}

	}

	/**
	 * Resets the table and stops its timer
	 * @param tableId
	 */
	
	public final void closeTable(int tableId) {
		try {
			JocuriDao dao = getDao();
			PreparedStatement st = dao.resetTable;
			st.setInt(1, tableId);
			st.execute();
			
			//find the matching timer
			TableTimerThread timer = (TableTimerThread) timers.get(String.valueOf(tableId));
			if(timer!=null) {
				timer.stopped=true;
				timers.remove(String.valueOf(tableId));
			}
			session.commit();
			session.release();
		}
		catch(SQLException sqle) {
			AppLogger.logException(this, sqle);
		}

	}
	
	/**
	 * Returns a table details from db 
	 * @param tableId
	 * @return the table, or null if not found
	 */
	
	public final GameTableInfo getTable(int tableId){
		try {
			JocuriDao dao = getDao();
			dao.selectById.setInt(1, tableId);
			ResultSet rs = dao.selectById.executeQuery();
			GameTableInfo result = null;
			if(rs.next()) {
				result = JocuriDao.mapRow(rs);
			}
			rs.close();
			session.commit();
			session.release();
			return result;
		}
		catch(SQLException sqle) {
			AppLogger.logException(this, sqle);
			return null;
		}
	}

}
