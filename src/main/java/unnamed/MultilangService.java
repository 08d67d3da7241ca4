/*
 * Loads a fixed set of translated UI strings into public static fields once, when getInstance
 * first builds the singleton, using language id 1. Each query method gets a DAO bound to the
 * connection manager's current connection through getDao and runs one prepared statement. It maps
 * the rows through MultilangDao, then commits and releases the connection in its finally block. A
 * database error is logged and the method returns null. Callers must call getInstance before
 * reading the static labels, because only the constructor fills them.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.multilanguage.db.MultilangDao;

/**
 * Service for multilang support. 
 *
 */
public final class MultilangService extends ListenerRegistry {
    /**
     * Created lazily by getInstance and kept for the life of the class.
     */
    private static MultilangService instance;
    
    /**
     * Passed to every translation lookup. The constructor sets it to 1 and no shown code changes
     * it.
     */
    private int languageId;
    
    /**
     * This and the label fields below stay null until the constructor runs. If a lookup throws,
     * they also stay null for that lookup and every lookup after it.
     */
    public static String openDayMessage;
    
    public static String cannotContinueMessage;
    
    public static String percentDiscountLabel;
    
    public static String fixedDiscountLabel;
    
    public static String fixedPriceLabel;
    
    public static String totalDiscountLabel;

    public static String undefinedLabel;
    
    public static String xPlusOneLabel;
    
    public static String printWaiterTitle;
    
    private DatabaseManager connectionManager;
    
    private MultilangService () {
    	try {
            // Must be assigned before the first getDao call, because getDao reads it.
            connectionManager = DatabaseManager.getInstance();   
                        
            this.languageId = 1;
            
            openDayMessage = getDao().getTranslation("utils_events_openDayPlease", languageId);
            cannotContinueMessage = getDao().getTranslation("utils_cannotContinue", languageId);
            percentDiscountLabel = getDao().getTranslation("promo_reducere_procent", languageId);
            fixedDiscountLabel = getDao().getTranslation("promo_reducere_fixa", languageId);
            fixedPriceLabel = getDao().getTranslation("promo_pret_fix", languageId);            
            totalDiscountLabel = getDao().getTranslation("restaurant_total_discount", languageId);  
            undefinedLabel = getDao().getTranslation("common_nedefinit", languageId);
            printWaiterTitle = getDao().getTranslation("print_nota_waiter_title", languageId);
            xPlusOneLabel = getDao().getTranslation("promo_x_plus_unu", languageId);
        } catch (SQLException e) {
            // The instance is still created and returned by getInstance, even though its later
            // labels are unset.
            AppLogger.logException(this, e);
        }
    }
    
    /**
     * Returns the DAO for the current connection, registering it if needed
     */
    private synchronized MultilangDao getDao(){
        // Keeps asking the manager for a MultilangDao on this connection. When none is registered,
        // it registers one under the class name and asks again, until it gets a non-null DAO.
        DbConnection connection = connectionManager.getConnection();
        MultilangDao multilangDao = null;
        while (multilangDao == null) {
             multilangDao = (MultilangDao)connectionManager.getDao(MultilangDao.class, connection);
             if (multilangDao == null) {
                 connectionManager.registerDao(MultilangDao.class.getName(), connection);
             }
        }
        return multilangDao;
    }
    
    /**
     * Synchronized so that concurrent first calls build only one instance and run the translation
     * queries once.
     */
    public static synchronized MultilangService getInstance () {
        if (instance == null) {
            instance = new MultilangService();
        }
        return instance;
    }
    
    /**
     * Finds a multilang row by ID
     * 
     * @param i
     *            ID of the row
     * @return the row, or null if none is found
     */
    public final MultilangRow findById(int i) {
        try {
            MultilangDao dao = getDao();
            MultilangRow row = null;
            // Binds the id to the statement's only parameter before running it.
            dao.selectById.setInt(1, i);
            ResultSet set = dao.selectById.executeQuery();
            // Only the first matching row is read. When no row matches, null is returned.
            if (set.next()) {
                row = MultilangDao.readRow(set);
            }
            set.close();
            return row;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            // Runs after the return value is computed, on success and on error alike, so every
            // call commits and gives its connection back.
            try {
                connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        return null;
    }
    
    public final Collection findAll() {
        try{
            MultilangDao dao = getDao();
            // Holds whatever MultilangDao.readRow returns, one entry per row, in result-set order.
            Vector rows = new Vector<>();
            ResultSet set = dao.selectAll.executeQuery();
            while (set.next()) {
                rows.add(MultilangDao.readRow(set));
            }
            set.close();
            return rows;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        // Reached only after an SQLException, so a null result means a database error, while an
        // empty Vector means no rows.
        return null;
    }
    
    /**
     * Returns a hashtable with all the choices, keyed by their IDs
     * 
     * @see Choice
     * @return the choices, or null on a database error
     */
    public final Hashtable<Integer, Choice> findAllMap() {
        try {
            MultilangDao dao = getDao();
            Hashtable<Integer, Choice> choices = new Hashtable<>();
            ResultSet set = dao.selectAllChoices.executeQuery();
            while (set.next()) {
                Choice choice = MultilangDao.readChoice(set);
                // If two rows share an id, the later row replaces the earlier one in the table.
                choices.put(choice.id, choice);
            }
            set.close();
            return choices;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        return null;
    }
    
    public final Vector<Choice> findAllList() {
        // Element order follows the Hashtable's iteration, not the query's row order.
        return new Vector<>(findAllMap().values());
    }
    
    /**
     * @param i
     *            ID of the choice
     * @return the choice, or null if none is found
     */
    public final Choice findRecordById(int i) {
        try {
            MultilangDao dao = getDao();
            Choice choice = null;
            dao.selectChoiceById.setInt(1, i);
            ResultSet set = dao.selectChoiceById.executeQuery();
            if (set.next()) {
                choice = MultilangDao.readChoice(set);
            }
            set.close();
            return choice;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        return null;
    }
    
    /**
     * Adds error logging and the commit/release step around queryByKey, which leaves both to its
     * caller and lets SQLException through.
     */
    public final Choice findByKey(String key) {
        try {
            return queryByKey(key);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            connectionManager.release();
        }
        return null;
    }
    
    /**
     * Finds a choice by its key, compared in lower case
     * 
     * @return the choice, or null if none is found
     */
    public final Choice queryByKey(String key) throws SQLException {
        MultilangDao dao = getDao();
        Choice choice = null;
        // Lowercased with the default locale before binding. A null key throws
        // NullPointerException here.
        dao.selectChoiceByKey.setString(1, key.toLowerCase());
        ResultSet set = dao.selectChoiceByKey.executeQuery();
        if (set.next()) {
            choice = MultilangDao.readChoice(set);
        }
        set.close();
        return choice;
    }
    
}
