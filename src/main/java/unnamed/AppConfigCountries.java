/*
 * Loads the active countries once through MultilangDao and caches them in a singleton, keyed by
 * country id. getInstance and getCountries are synchronized, so the first load runs once even when
 * several threads ask. findCountry reads through the same cache.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import ro.ixsanix.utils.multilanguage.db.MultilangDao;

/**
 * The active countries (table tari), keyed by id, read once and then kept.
 */
public final class AppConfigCountries {

    private static AppConfigCountries instance;

    /**
     * Stays null until a load succeeds, so a failed load is tried again on the next call.
     */
    private Hashtable<Integer, Choice> countries;

    private AppConfigCountries() {
    }

    public static synchronized AppConfigCountries getInstance() {
        if (instance == null) {
            instance = new AppConfigCountries();
        }
        return instance;
    }

    /**
     * The active countries by id; empty when they cannot be read.
     */
    public synchronized Hashtable<Integer, Choice> getCountries() {
        if (countries == null) {
            Hashtable<Integer, Choice> loaded = new Hashtable<Integer, Choice>();
            DatabaseManager connectionManager = DatabaseManager.getInstance();
            try {
                DbConnection connection = connectionManager.getConnection();
                MultilangDao dao = null;
                // When the connection has no MultilangDao yet, one is registered on it and the
                // lookup is repeated.
                while (dao == null) {
                    dao = (MultilangDao) connectionManager.getDao(MultilangDao.class, connection);
                    if (dao == null) {
                        connectionManager.registerDao(MultilangDao.class.getName(), connection);
                    }
                }
                ResultSet rs = dao.activeCountriesStatement.executeQuery();
                while (rs.next()) {
                    Choice country = MultilangDao.readCountry(rs);
                    // A duplicate id replaces the earlier country.
                    loaded.put(country.id, country);
                }
                rs.close();
                // The read is committed, and the cache set, only after every row has been read.
                connectionManager.commit();
                countries = loaded;
            } catch (SQLException e) {
                AppLogger.logException(this, e);
                // The countries read before the error are returned but not cached.
                return loaded;
            } finally {
                // The connection is released on success and on failure alike.
                connectionManager.release();
            }
        }
        return countries;
    }

    /**
     * The active country with this id, or null.
     */
    public Choice findCountry(int id) {
        return getCountries().get(id);
    }
}
