package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.registre.RegistreDao;

public final class RegistryService {
    /**
     * The singleton is created lazily; getInstance is synchronized, so concurrent first calls
     * still build only one instance.
     */
    private static RegistryService instance = null;

    private DatabaseManager session = DatabaseManager.getInstance();

    private RegistryService() {
    }

    public static synchronized RegistryService getInstance() {
        if (instance == null)
            instance = new RegistryService();
        return instance;
    }

    /**
     * Looks up the RegistreDao for the current connection and registers one when it is missing.
     * The loop ends only once the lookup returns a DAO.
     */
    private synchronized RegistreDao getDao() {
        DbConnection p = session.currentConnection();
        RegistreDao dao = null;
        while (dao == null) {
            dao = (RegistreDao) session.lookup(RegistreDao.class, p);
            if (dao == null)
                session.register(RegistreDao.class.getName(), p);
        }
        return dao;
    }

    /**
     * Queries the registry by key. On a miss it inserts a registry with the given name and key and
     * queries again, for at most three queries. It returns null if the third query also misses.
     */
    private RegistryKey findRegistre(String key, String registryName)
        throws SQLException {
        int loopCount = 3;
        RegistryKey registryKey = null;

        while (registryKey == null && loopCount > 0) {
            RegistreDao dao = getDao();
            dao.findByKeyStatement.setString(1, key);
            ResultSet queryResult = dao.findByKeyStatement.executeQuery();
            if (queryResult.next()) {
                registryKey = new RegistryKey();
                String uniquekey = queryResult.getString("uniquekey");
                registryKey.id = queryResult.getInt("id");
                String registryName2 = queryResult.getString("nume_registru");
            }
            queryResult.close();

            if (registryKey != null) {
                break;
            }

            // Not found: create the registry and look it up again
            RegistreDao dao2;
            dao2 = getDao();
            dao2.insertRegistruStatement.setString(1, registryName);
            dao2.insertRegistruStatement.setString(2, key);
            dao2.insertRegistruStatement.execute();

            loopCount--;
        }
        return registryKey;
    }

    /**
     * Shortcut that takes the maximum plus one, records it with empty details, and commits through
     * nextNumberSafely.
     */
    public final synchronized int nextNumber(String key,
        String registryName) {
        return nextNumberSafely(key, registryName, true, "");
    }

    public final synchronized int nextNumberSafely(String key,
        String registryName, boolean record, String details) {
        // Stays -1 when allocation or commit throws an SQLException. The exception is logged and
        // rolled back, and the session is released in every case.
        int nextNumber = -1;
        try {
            // assignNumber rethrows SQLException undeclared, so the catch below receives it at
            // runtime.
            nextNumber =
                    allocateNumberWithNote(key, registryName, record, details);
            session.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                session.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e);
            }
        } finally {
            session.release();
        }
        return nextNumber;
    }

    /**
     * Same allocation as nextNumber, but it neither commits nor releases, so the caller must end
     * the transaction.
     */
    public final synchronized int allocateNumber(String key,
        String registryName) {
        return allocateNumberWithNote(key, registryName, true, "");
    }

    public final synchronized int allocateNumberWithNote(String key,
        String registryName, boolean record, String details) {
        return assignNumber(key, registryName, record, -1, details);
    }

    /**
     * Records a caller-chosen number with the current date and keeps the registry's existing
     * numbers. It does not commit.
     */
    public final synchronized void recordNumber(int num, String key,
        String registryName, String details) throws SQLException {
        RegistryKey registryId = findRegistre(key, registryName);
        insertNumber(registryId, num, new Date(), details);
    }

    /**
     * A num above 0 replaces every number in the registry with num, which is always recorded. A
     * num of 0 or less falls back to the maximum plus one.
     */
    public final synchronized int nextNumberFrom(String key,
        String nomenclator, boolean record, int num) {
        return assignNumber(key, nomenclator, record, num, "");
    }

    public final synchronized int assignNumber(String key, String registryName,
        boolean record, int nextNumber, String details) {
        // The nextNumber argument acts as a switch. Any value of 0 or less means "take the maximum
        // plus one"; a positive value is used as given.
        int returnNumber = nextNumber;
        RegistryKey registryId = null;
        try {
            registryId = findRegistre(key, registryName);
            // record controls insertion only in the maximum-plus-one branch; the positive-value
            // branch forces it true.
            boolean needsInsert = record;

            if (returnNumber > 0) {
                RegistreDao dao = getDao();
                // Example: with numbers 1..7 stored and nextNumber 20, all seven rows of this
                // registry are deleted, and 20 is inserted and returned.
                dao.deleteNumbersStatement.setInt(1, registryId.id);
                dao.deleteNumbersStatement.execute();
                needsInsert = true;
            } else {
                RegistreDao dao = getDao();
                dao.maxNumberStatement.setInt(1, registryId.id);
                ResultSet queryResult = dao.maxNumberStatement.executeQuery();
                // An empty registry yields 0 here, whether the query returns no row or a SQL NULL
                // (getInt gives 0), so its first number is 1. With numbers 1..7 the result is 8.
                int maxn = 0;
                if (queryResult.next()) {
                    maxn = queryResult.getInt(1);
                }
                queryResult.close();
                returnNumber = maxn + 1;
            }

            if (needsInsert) {
                insertNumber(registryId, returnNumber, new Date(), details);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged, so an SQLException reaches
            // callers even though this method declares none.
            throw RegistryService.<RuntimeException>rethrow(thrown);
        }
        return returnNumber;
    }

    final private void insertNumber(RegistryKey registryKey, int number,
        Date date, String details) throws SQLException {
        RegistreDao dao = getDao();
        // Parameter order of the insert: 1 is the registry id, 2 the number, 3 the timestamp taken
        // from the Date's milliseconds, and 4 the details.
        dao.insertNumberStatement.setInt(1, registryKey.id);
        dao.insertNumberStatement.setInt(2, number);
        dao.insertNumberStatement.setTimestamp(3, new Timestamp(date.getTime()));
        dao.insertNumberStatement.setString(4, details);
        dao.insertNumberStatement.execute();
    }

    /**
     * Builds the query from optional criteria; a missing key skips its filter, so empty parameters
     * return every row. "Registru" and "Document" do substring matches with single quotes doubled.
     * The start date is an inclusive lower bound and the stop date an exclusive upper bound.
     */
    public final Vector<RegistryEntry> searchRegistre(Hashtable parameters) {
        Vector<RegistryEntry> registreResults = new Vector<RegistryEntry>();
        try {
            String sql =
                    "select uniquekey, nume_registru,dateadd,detalii, numar, rno.id as id_regno_, regs.id as id_registru_ "
                        + " from registre_numere rno"
                        + " inner join registre_nomenclator regs on rno.id_registru = regs.id where 1 = 1";

            String theName = (String) parameters.get("Registru");
            if (theName != null)
                sql += " and nume_registru like '%" + theName.replace("'", "''") + "%'";

            String theDetails = (String) parameters.get("Document");
            if (theDetails != null)
                sql += " and detalii like '%" + theDetails.replace("'", "''") + "%'";

            Date fromDateCriteria = (Date) parameters.get(LabelConstants.startLabel);
            if (fromDateCriteria != null)
                sql +=
                        " and dateadd >= '" + new Timestamp(fromDateCriteria.getTime()) + "'";

            Date toDateCriteria = (Date) parameters.get(LabelConstants.stopLabel);
            if (toDateCriteria != null)
                sql +=
                        " and dateadd < '" + new Timestamp(toDateCriteria.getTime()) + "'";

            RegistreDao dao = getDao();
            ResultSet registryResults =
                    SqlUtils.query(sql,
                        dao.connection);
            // Each joined row becomes one RegistryEntry carrying the registry name, date, details
            // and number.
            while (registryResults.next()) {
                RegistryEntry registry = new RegistryEntry();
                registryResults.getString("uniquekey");
                registry.registryName =
                        registryResults.getString("nume_registru");
                Timestamp date = registryResults.getTimestamp("dateadd");
                registry.date = new Date(date.getTime());
                registry.details = registryResults.getString("detalii");
                registryResults.getInt("id_registru_");
                registryResults.getInt("id_regno_");
                registry.number = registryResults.getInt("numar");
                registreResults.add(registry);
            }
            registryResults.close();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            // On an SQL error, rows read so far are dropped and an empty vector is returned.
            registreResults = new Vector<RegistryEntry>();
        } finally {
            // Commit and release run after success and after failure alike.
            try {
                session.commit();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            session.release();
        }
        return registreResults;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler needs no throws
        // clause. The returned type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
