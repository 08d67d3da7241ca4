/*
 * Lazily created singleton that reads Tva rows through a TvaDao taken from the shared
 * DatabaseManager session, and offers two static price calculations. The find and list methods
 * wrap the throwing query methods. On SQL errors they log and return null or an empty Vector, and
 * they commit and release the session in finally either way. The query methods and getDao neither
 * commit nor release. Callers that use them directly, as the save and delete listeners do, must
 * commit or roll back and then release themselves.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.db.TvaDao;
import ro.ixsanix.utils.tva.Tva;

public final class TvaManager extends ListenerRegistry {
	private static TvaManager instance = null;

	DatabaseManager session = DatabaseManager.getInstance();

	/**
	 * Read once, from the config key tvaProcent, when the singleton is built.
	 */
	public double tvaPercent = AppConfig.getInstance().getDoubleSafe("tvaProcent");

	private TvaManager() {
		AppLogger.logFine(this, "Cota Tva NOI : " + tvaPercent);
	}

	/**
	 * Loops until the session returns a TvaDao cached for the current connection. On each miss it
	 * asks the session to cache one by class name and then looks again.
	 */
	final synchronized TvaDao getDao() {
		DbConnection connection = session.getConnection();
		TvaDao dao = null;
		while (dao == null) {
			dao = (TvaDao) session.getCached(TvaDao.class, connection);
			if (dao == null) {
				session.cache(TvaDao.class.getName(), connection);
			}
		}
		return dao;
	}

	public static synchronized TvaManager getInstance() {
		if (instance == null) {
			instance = new TvaManager();
		}
		return instance;
	}

	/**
	 * Gross amount divided by 1 plus a fractional rate: 119 with 0.19 gives 119 / 1.19 = 100.
	 */
	public static double computeNetPrice(double finalAmount, double taxThreshold) {
		return finalAmount / (taxThreshold + 1d);
	}

	/**
	 * Tax part of a gross amount for a fractional rate: 119 with 0.19 gives 119 * 19 / (19 + 100)
	 * = 19.
	 */
	public static double computeTvaAmount(double finalAmount, double tva) {
		return finalAmount * (tva * 100) / (tva * 100 + 100);
	}

	/**
	 * Gives an empty Vector when the query fails; commit and release run in both cases.
	 */
	public final Vector<Tva> listTvas() {
		try {
			return queryAllTvas();
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
		} finally {
			try {
				session.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			session.release();
		}
		return new Vector<Tva>();
	}

	public final Vector<Tva> queryAllTvas() throws SQLException {

		TvaDao tvaDao = getDao();

		Vector<Tva> tvas = new Vector<Tva>();

		ResultSet rs = tvaDao.selectAllStatement.executeQuery();
		while (rs.next()) {
			Tva product = TvaDao.fromResultSet(rs);
			tvas.add(product);
		}
		rs.close();

		return tvas;
	}

	public final Tva queryTvaById(final int id) throws SQLException {
		TvaDao tvaDao = getDao();

		Tva tva = null;

		tvaDao.selectByIdStatement.setInt(1, id);
		ResultSet rs = tvaDao.selectByIdStatement.executeQuery();
		// Only the first row is read; the result stays null when no row has this id.
		if (rs.next()) {
			tva = TvaDao.fromResultSet(rs);
		}
		rs.close();

		return tva;
	}

	public final Tva findTvaById(int id) {
		try {
			return queryTvaById(id);
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
		} finally {
			try {
				session.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			session.release();
		}
		return null;
	}

	public final Tva findTvaByCota(double cota) {
		try {
			return queryTvaByCota(cota);
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
		} finally {
			try {
				session.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			session.release();
		}
		return null;
	}

	public final Tva queryTvaByCota(final double cota) throws SQLException {

		TvaDao tvaDao = getDao();

		Tva tva = null;

		// match the rate within a small tolerance
		tvaDao.selectByCotaRangeStatement.setDouble(1, cota - 0.0001);
		// For cota 0.19 the bounds are 0.1899 and 0.1901. If several rows fall in that range, only
		// the first one returned is used.
		tvaDao.selectByCotaRangeStatement.setDouble(2, cota + 0.0001);
		ResultSet rs = tvaDao.selectByCotaRangeStatement.executeQuery();
		if (rs.next()) {
			tva = TvaDao.fromResultSet(rs);
		}
		rs.close();

		return tva;
	}

}
