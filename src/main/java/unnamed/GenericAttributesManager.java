/*
 * Lazily created singleton that reads generic attribute values from the database. The constructor
 * loads attribute definitions once through GenericAttributesDao, then commits and closes the
 * shared DatabaseManager connection. findAttributes reloads definitions only if that first load
 * left the map null, looks up the definition by attribute name, and asks the DAO for matching
 * values up to a given date. getDao finds, or first creates, the DAO bound to the current
 * connection.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.genericattributes.javaclassic.GenericAttributesDao;

public final class GenericAttributesManager {

    private static GenericAttributesManager instance;
    private DatabaseManager connection;

    //caching atribute, definitiile se incarca din baza de date doar o singura data,
    //la prima solicitare de valori
    public Map<String, CompositeKey> attributes = null;

    private GenericAttributesManager() {
        super();        
       
        connection = DatabaseManager.getInstance();
        try {
            attributes = getDao().loadDefinitions();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
        } finally {
            try {
               // The commit runs even when loading failed; a commit failure is only logged, and
               // close still runs.
               connection.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            connection.close();
        }
    }

    /**
     * Synchronized, so two threads cannot both construct an instance.
     */
    public static synchronized GenericAttributesManager getInstance() {
        if (instance == null) {
            instance = new GenericAttributesManager();
        }

        return instance;
    }

    /**
     * Looks the DAO up, creates it if it is absent, then looks again, returning the first non-null
     * result.
     */
    public final synchronized GenericAttributesDao getDao() {
        GenericAttributesDao dao = null;

        DbConnection c = connection.getConnection();
        while (dao == null) {
            dao = (GenericAttributesDao) connection.findDao(GenericAttributesDao.class, c);
            if (dao == null) {
                connection.createDao(GenericAttributesDao.class.getName(), c);
            }
        }
        return dao;
    }

    public final Vector<NamedAttributes> findAttributes(String groupName, String firstKeyValue, String attributeName, Map<String, String> filters, Date date) throws MissingAttributeException {

        // The map is null only if the constructor's load threw.
        if (attributes == null) {
            try {
                attributes = getDao().loadDefinitions();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                // A load failure is logged and reported to the caller as a missing attribute.
                throw new MissingAttributeException(attributeName);
            }
        }
        CompositeKey def = attributes.get(attributeName);
        if (def == null) {
            throw new MissingAttributeException(attributeName);
        }

        GenericAttributesDao dao = getDao();

        // date must not be null; it becomes a SQL Timestamp at the same millisecond.
        Timestamp tstamp = new Timestamp(date.getTime());

        return dao.searchByCriteriaUntil(def, filters, groupName, firstKeyValue, tstamp);
    }
}
