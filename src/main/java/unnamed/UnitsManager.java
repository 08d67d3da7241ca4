/*
 * Lazily created singleton that lists, looks up, adds and deactivates units through a UnitsImpl
 * DAO cached per connection in the shared DatabaseManager session. Each lookup binds the value 1
 * to a parameter besides its key, and deleteUnit runs the deactivateUnit statement with the unit's
 * code. resolve and findByName commit and release the session in finally; the query and insert
 * methods leave that to their caller. After a successful commit, saveUnit and deleteUnit notify
 * listeners registered through the inherited ListenerRegistry with event code 12.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.units.db.UnitsImpl;

public final class UnitsManager extends ListenerRegistry implements CodeResolver {

	private static UnitsManager instance = null;

	public static synchronized UnitsManager getInstance() {
		if (instance == null)
			instance = new UnitsManager();
		return instance;
	}

	public UnitsHandler handler;

	private DatabaseManager session = DatabaseManager.getInstance();

	private UnitsManager() {
	}

	/**
	 * Loops until the session returns a UnitsImpl cached for the current connection. On each miss
	 * it asks the session to cache one by class name.
	 */
	private synchronized UnitsImpl getUnitsDao() {
		DbConnection connection = session.getConnection();
		UnitsImpl clientsDao = null;
		while (clientsDao == null) {
			clientsDao = (UnitsImpl) session.getCached(UnitsImpl.class, connection);
			if (clientsDao == null) {
				session.cache(UnitsImpl.class.getName(), connection);
			}
		}
		return clientsDao;
	}

	/**
	 * On SQL failure this logs and returns an empty Vector. No commit or release happens in this
	 * method.
	 */
	public final Vector listUnits() {
		try {
			UnitsImpl unitsDao = getUnitsDao();

			Vector clients = new Vector();

			// The select binds the value 1 as its only parameter.
			unitsDao.selectActiveUnits.setInt(1, 1);
			ResultSet rs = unitsDao.selectActiveUnits.executeQuery();
			while (rs.next()) {
				Unit currentClient = UnitsImpl.readUnit(rs);
				clients.add(currentClient);
			}
			rs.close();

			return clients;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return new Vector();
		}
	}

	// -------------------------------------------------------------------------

	public final Unit queryById(final Integer clientId) throws SQLException {
		UnitsImpl unitsDao = getUnitsDao();

		Unit client = null;

		unitsDao.selectUnitById.setInt(1, clientId);
		unitsDao.selectUnitById.setInt(2, 1);
		ResultSet rs = unitsDao.selectUnitById.executeQuery();
		if (rs.next()) {
			client = UnitsImpl.readUnit(rs);
		}
		rs.close();

		return client;
	}

	/**
	 * Gives null when no row matches or the query fails; commit and release run in every case.
	 */
	@Override
	public final Unit resolve(Integer clientId) {
		try {
			return queryById(clientId);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				session.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			session.release();
		}
		return null;
	}

	public Hashtable<String, Unit> unitsByName = new Hashtable<String, Unit>();

	public final Unit findByName(String name) {
		try {
			return queryByName(name);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				session.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			session.release();
		}
		return null;
	}

	public final Unit queryByName(final String storeName) throws SQLException {

		UnitsImpl unitsDao = getUnitsDao();

		Unit client = null;

		unitsDao.selectUnitByLabel.setString(1, storeName);
		unitsDao.selectUnitByLabel.setInt(2, 1);
		ResultSet rs = unitsDao.selectUnitByLabel.executeQuery();
		if (rs.next()) {
			client = UnitsImpl.readUnit(rs);
		}
		rs.close();

		return client;
	}

	// -------------------------------------------------------------------------

	public final int insertUnit(String store) throws SQLException {

		UnitsImpl unitsDao = getUnitsDao();

		// One unit takes three inserts. insertKey stores the name, insertMessage stores the new
		// key id, 1 and the name, and insertUnit stores the same key id.
		unitsDao.insertKey.setString(1, store);
		unitsDao.insertKey.execute();

		// The key id must be read right after insertKey, before the next inserts change the
		// connection's last generated id.
		int unitId = session.getConnection().lastInsertId();

		unitsDao = getUnitsDao();

		unitsDao.insertMessage.setInt(1, unitId);
		unitsDao.insertMessage.setInt(2, 1);
		unitsDao.insertMessage.setString(3, store);
		unitsDao.insertMessage.execute();

		unitsDao.insertUnit.setInt(1, unitId);
		unitsDao.insertUnit.execute();

		// The value returned is the id generated by insertUnit, not the key id read earlier.
		return session.getConnection().lastInsertId();
	}

	/**
	 * Returns -1 when any insert or the commit fails, and listeners are then not notified.
	 */
	public final int saveUnit(String store) {
		int unitAdded = -1;

		try {
			unitAdded = insertUnit(store);
			session.commit();

			// notify all panels that have registered to be notified about unit updates
			notifyListeners(12);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return unitAdded;
		} finally {
			session.release();
		}

		return unitAdded;
	}

	public final void deleteUnit(Unit client) {

		try {
			UnitsImpl unitsDao = getUnitsDao();

			// Only the unit's code is passed to the deactivate statement.
			unitsDao.deactivateUnit.setInt(1, client.code);
			unitsDao.deactivateUnit.execute();

			// commit transaction
			session.commit();

			// notify all panels that have registered to be notified about unit updates
			notifyListeners(12);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				// A failed deactivation is rolled back, and listeners are not notified.
				session.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);
			}
		} finally {
			session.release();
		}
	}

}
