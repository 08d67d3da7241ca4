/*
 * Serves configuration values from a lazily created singleton that checks conf/local.properties
 * first and falls back to the database through ConfigDao. Typed getters for strings, ints,
 * booleans and doubles share that local-then-database order. Variants that declare SQLException
 * leave commit, rollback and release to the caller. The other database methods catch and log SQL
 * errors and release the shared DatabaseManager in a finally block. Integer and double reads use
 * -1 as their failure value, and the group methods read and write config-to-group mappings within
 * the same transaction scheme.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import ro.ixsanix.utils.config.db.ConfigDao;
import ro.ixsanix.utils.multilanguage.db.MultilangDao;
import ro.prinezo.utils.noarch.Validators;

public final class AppConfig extends ListenerRegistry
{
	/** Singleton */
	private static AppConfig instance;

	public EmptyHolder3 dbConnector;
	public DatabaseManager dbManager;
	/** The same manager as dbManager. */
	public DatabaseManager database;
	
	/**
	 * When false, getGroups keeps only groups whose name appears in LicenseManager.appNames. When
	 * true it returns every group read.
	 */
	public boolean filterDisabled = false;

	/** Referinta la proprietatile create in mod local */
	private Properties localProperties;
	
	/**
	 * Creates the local properties file with a single newline if it is missing, so the load below
	 * always has a file to read. An IOException is logged and MainClass.abort is called. The
	 * database manager is taken after the file step.
	 */
	private AppConfig()
	{
		try {
			
			localProperties = new Properties();
			
			File configFile = new File(FileHelper.getUserDir() + File.separator + "conf" + File.separator + "local.properties");
			if (configFile.exists() == false) {
				FileHelper.writeFileSafely(configFile.getAbsolutePath(), "\n");
			}
			
			FileInputStream stream = new FileInputStream(configFile);
			
			localProperties.load(stream);

		} catch (IOException ex) {
			
			AppLogger.logException(this, ex);
			MainClass.abort();
		}
		
		this.dbManager = DatabaseManager.getInstance();
		this.database = this.dbManager;
	}

	/**
	 * Synchronized, so two threads calling this for the first time still get one shared instance.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
	
	/**
	 * Asks the manager for a ConfigDao on the current connection and calls createDao whenever
	 * getDao yields null. The loop exits only once getDao returns a non-null DAO.
	 */
	public final synchronized ConfigDao getConfigDao() {
        DbConnection conn = dbManager.getConnection();
		ConfigDao configDao = null;
		while (configDao == null) {
			configDao = (ConfigDao) dbManager.getDao(ConfigDao.class, conn);
			if (configDao == null) {
				dbManager.createDao(ConfigDao.class.getName(), conn);
			}
		}
		return configDao;
	}

	public final ConfigDao getDao() {
		return getConfigDao();
	}

	public static AppConfig kernelConfig() {
		return getInstance();
	}

	/**
	 * Delegates to getString, so it commits, releases, and returns "" on an SQL error.
	 */
	public final String getProperty(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	/**
	 * Whether the setting (configs id) is listed in the settings group.
	 */
	public final boolean isInGroup(int idConfig, int idGroup) {
		// Binds the config id, then the group id, into the DAO's shared mapping statement; any row
		// at all means the pair is mapped. An SQL error yields false. Unlike isConfigInGroup, this
		// releases without committing.
		try {
			ConfigDao configDao = getConfigDao();
			configDao.selectMappingStatement.setInt(1, idConfig);
			configDao.selectMappingStatement.setInt(2, idGroup);
			ResultSet resultSet = configDao.selectMappingStatement.executeQuery();
			boolean found = resultSet.next();
			resultSet.close();
			return found;
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			return false;
		} finally {
			dbManager.release();
		}
	}

	/**
	 * Same create-until-found loop as getConfigDao, but for the MultilangDao used when saving
	 * keys.
	 */
	private synchronized MultilangDao getMultilangDao() {
        DbConnection conn = dbManager.getConnection();
		MultilangDao multilangDao = null;
		while (multilangDao == null) {
			multilangDao = (MultilangDao) dbManager.getDao(MultilangDao.class, conn);
			if (multilangDao == null) {
				dbManager.createDao(MultilangDao.class.getName(), conn);
			}
		}
		return multilangDao;
	}
	
	/**
	 * A local value must pass Validators.correctBoolean or the application aborts. "true" and
	 * "false" match ignoring case, alongside "1" and "0". Without a local value, a database
	 * integer of exactly 1 gives true and any other integer gives false.
	 */
	public final boolean getBoolean(String key) throws SQLException {
		String result = localProperties.getProperty(key);
		if (result != null) {
			AppLogger.logInfo(this, "Using local property : " + key + " value : " + result);
			
			if (Validators.correctBoolean(result) == false) {
				AppLogger.logWarning(this, "Local property NOT A BOOLEAN !! : " + key + " value : " + result);
				MainClass.abort();
			}
			
			if (result.equalsIgnoreCase("true") || result.equals("1")) {
				return true;
			} else if (result.equalsIgnoreCase("false") || result.equals("0")) {
				return false;
			}
		}
		// a local value that is neither true nor false falls back to the database
		if (getConfigDao().getIntValue(key) == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * An SQL error yields false. On success or failure it then commits and releases.
	 */
	public final boolean getBooleanSafe(String key) {
		boolean result = false;
		try {
			
			result = getBoolean(key);
			
		} catch (SQLException ex) {
		    
			AppLogger.logException(this, ex);
			
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			dbManager.release();
		}
		return result;
	}

	// -------------------------------------------------------------------------
	// Citire din baza de date, cu suport Properties-File
	// -------------------------------------------------------------------------
	
	public final String getString(String key) {
		return getString(key, null);
	}
	
	/**
	 * Throws SQLException and leaves commit and release to the caller.
	 */
	public final String getStringSafe(String key) throws SQLException {
		return getStringWithDefault(key, null);
	}

	/**
	 * Returns "" on an SQL error, but null when the key is found nowhere and no default is given.
	 * Callers can therefore tell a failed read from a missing key.
	 */
	public final String getString(String key, String defaultValue) {
		String result = null;
		try {
			
			result = getStringWithDefault(key, defaultValue);
			
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			result = "";
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			dbManager.release();
		}
		return result;
	}
	
	public final String getStringWithDefault(String key, String defaultValue) throws SQLException {
		
		// A key present in the local file is returned without touching the database, and the
		// default is never applied to it.
		String result = localProperties.getProperty(key);
		if (result != null) {
			AppLogger.logInfo(this, "Using local property : " + key + " value : " + result);
			return result;
		}

		result = getConfigDao().getValue(key);

		// The default only replaces a null database value, never one that was found.
		if (result == null && defaultValue != null) {
			result = defaultValue;
		}

		if (result == null) {

			AppLogger.logWarning(this, "WARN: Nu am gasit configurarea \"" + key + "\"");
		}
        
		return result;
	}

	// -------------------------------------------------------------------------

    public final int getInt(String key, int defaultValue) {
    	
        // Any negative result is replaced by the default, whether it is the -1 from a failed read
        // or a stored negative number. For example, a stored -5 with a default of 10 yields 10.
        int result = getIntSafe(key);
        if (result < 0) {            
            result = defaultValue;
        }

		return result;
	}
	
    /**
     * Returns -1 on an SQL error, as getIntSafe does.
     */
    public final int getInt(String key) {
        return getIntSafe(key);
    }

    public final int getIntOrDefault(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public final String getStringOrElse(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public final String getRawString(String key) {
        return getString(key);
    }

    public final String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /**
     * Same negative-to-default rule as getInt, but it throws instead of logging, and it neither
     * commits nor releases.
     */
    public final int getIntWithDefault(String key, int defaultValue) throws SQLException {
        
        int result = getIntValue(key);
        if (result < 0) {            
            result = defaultValue;
        }

		return result;    	
    }
	
    /**
     @param key The name of the local property or the key in config table
     */
	public final int getIntValue(String key) throws SQLException {
		
		// A local value must pass Validators.correctInteger or the application aborts before
		// Integer.parseInt runs.
		String result = localProperties.getProperty(key);
		if (result != null) {

			AppLogger.logInfo(this, "Using local property : " + key + " value : " + result);
			
			if (Validators.correctInteger(result) == false) {
				AppLogger.logWarning(this, "Local property NOT AN INTEGER !! : " + key + " value : " + result);
				MainClass.abort();
			}
			
			return Integer.parseInt(result);
		} else {
			return getConfigDao().getIntValue(key);			
		}
	}

	/**
	 * On an SQL error this returns -1 after attempting a rollback. The finally block still calls
	 * commit and release in every case.
	 */
	public final int getIntSafe(String key) {

		int result = 0;
		try {
			
			result = getIntValue(key);
			
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			result = -1;
			try {
				dbManager.rollback();
			} catch (SQLException ex1) {
				AppLogger.logException(this, ex1);
				result = -1;
			}
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			dbManager.release();
		}
		return result;
	}
	
	/**
	 * Returns the parsed local value, or else the parsed database value, or -1. A local value that
	 * fails Validators.correctDouble aborts the application. The database path also logs the raw
	 * string and the double at fine level and prints them to standard output.
	 */
	public final double getDouble(String key) throws SQLException {

		String result = localProperties.getProperty(key);
		double iResult = -1;
		
		
		if (result != null) {
			
			AppLogger.logInfo(this, "Using local property : " + key + " value : " + result);
			
			if (Validators.correctDouble(result) == false) {
				AppLogger.logWarning(this, "Local property NOT A Double !! : " + key + " value : " + result);
				MainClass.abort();
			}
			
			iResult = MainClass.parseDouble(result);
			
		} else {

			ConfigDao configDao = getConfigDao();
			result = configDao.getValue(key);
			// A database value that fails correctDouble leaves iResult at -1. A stored -1 and an
			// unparseable value therefore look the same to callers.
			if (Validators.correctDouble(result)) {
				iResult = MainClass.parseDouble(result);
			}

			String message = "Value for key : " + key + " is : as string " + result + " as double : " + iResult;
			AppLogger.logFine(configDao, message);

			System.out.println(message);

			
		}
		return iResult;						
	}

	/**
	 * Returns -1 on an SQL error, then commits and releases.
	 */
	public final double getDoubleSafe(String key) {
		double result = -1D;
		try {
			result = getDouble(key);
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			dbManager.release();
		}
		return result;
	}

	// -------------------------------------------------------------------------

	public final Vector searchConfigs(Vector groups, boolean allGroups, String text) 
	{
		// Builds one SQL string. With allGroups true it has no mapping join and returns every
		// visible config. Otherwise it joins mapping_config_groups and keeps only configs in the
		// group ids that AppUtils.listToString renders. Only rows with visibility 1 are returned
		// in either case.
		try {

			String list = AppUtils.listToString(groups);
			
			Vector result = new Vector();

			String query = "select keys.label as name, configs.id as idConfig, configs.visibility as visibility, configs.value as value from configs inner join keys on configs.id_key = keys.id";
			if (allGroups == false) {
				query = query + " inner join mapping_config_groups on configs.id = mapping_config_groups.id_config";
			}
			query = query + " where configs.visibility = 1";
			if (allGroups == false) {
				query = query + " and mapping_config_groups.id_group in " + list;
			}
			if (Validators.correctString(text)) {
				// quotes are doubled so the search text stays inside the SQL literal
				String pattern = text.toLowerCase().replace("'", "''");
				// For example, the text It's becomes the pattern it''s and matches labels or
				// values containing it's in any case.
				query = query + " and (lower(keys.label) like '%" + pattern + "%' OR lower(configs.value) like '%" + pattern + "%' )";
			}
			
			ResultSet resultSet = SqlUtils.query(query, getConfigDao().database);
			while (resultSet.next()) {
				int id = resultSet.getInt("idConfig");
				String name = resultSet.getString("name");
				String value = resultSet.getString("value");
				// The visibility column is read but not kept; the where clause already limits it
				// to 1.
				resultSet.getInt("visibility");
	
				result.add(new ConfigEntry(id, name, value));
			}
	
			resultSet.close();
			
			// Results are sorted by name ignoring case, so database order does not matter.
			Collections.sort(result, new ConfigNameComparator());
			
			// The finally block still commits and releases before this value reaches the caller.
			return result;			
			
		} catch (SQLException ex) {
			
			AppLogger.logException(this, ex);
			
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(this, ex);
			}
			dbManager.release();
		}
		// Reached only after an SQLException, so callers get an empty Vector instead of null.
		return new Vector();
	}
	
	/**
	 * StringTokenizer drops empty tokens and does not trim. "a,,b" gives [a, b], and "a, b" gives
	 * "a" and " b".
	 */
	public static Vector splitList(String separatedList) {
		Vector result = new Vector();
		StringTokenizer stk = new StringTokenizer(separatedList, ",");
		while (stk.hasMoreTokens()) {
			result.add(stk.nextToken());
		}
		return result;
	}
	
	/**
	 * Binds the value first and the key second, then clears the DAO cache so later reads see the
	 * new value. The caller commits or rolls back.
	 */
	public final void updateConfigValue(String key, String value) throws SQLException
	{
		ConfigDao configDao = getConfigDao();
		configDao.updateValueByKeyStatement.setString(1, value);
		configDao.updateValueByKeyStatement.setString(2, key);
		configDao.updateValueByKeyStatement.execute();
		configDao.clearCache();
	}
	
	/**
	 * Finds the key's id by label and inserts the key first if it is absent. It then inserts a new
	 * config row with the value bound twice and visibility 1 or 0 from showInList. It never
	 * updates an existing config row, and the caller owns the transaction.
	 */
	public final void saveConfig(String key, String value, boolean showInList) throws SQLException
	{
		int idKey = -1;

		MultilangDao multilangDao = getMultilangDao();
		multilangDao.keysByLabelStatement.setString(1, key);
		ResultSet resultSet = multilangDao.keysByLabelStatement.executeQuery();

		if (resultSet.next()) {
			
			idKey = resultSet.getInt("id");
		}
		resultSet.close();
		
		// An id of -1 means the label lookup found no row.
		if (idKey == -1) {			

			MultilangDao insertDao = getMultilangDao();
			insertDao.insertKeyStatement.setString(1, key);
			insertDao.insertKeyStatement.execute();
			
			// Read right after the key insert on the manager's connection, so it refers to that
			// new key row.
			idKey = dbManager.getConnection().lastInsertId();
		
		}

		ConfigDao configDao = getConfigDao();
		configDao.insertConfigStatement.setInt(1, idKey);
		configDao.insertConfigStatement.setString(2, value);
		configDao.insertConfigStatement.setString(3, value);
		configDao.insertConfigStatement.setInt(4, showInList ? 1 : 0);
		configDao.insertConfigStatement.execute();
		configDao.clearCache();
	}
	
	/**
	 * Saves with showInList false and commits, or rolls back on an SQL error; in both cases the
	 * manager is released.
	 */
	public final void saveConfigSafe(String key, String value)
	{
		try {
			saveConfig(key, value, false);
			dbManager.commit();
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			try {
				dbManager.rollback();
			} catch (SQLException ex1) {
				AppLogger.logException(this, ex1);
			}
		} finally {
			dbManager.release();
		}
	}

	/**
	 * Wraps updateConfigValue in its own commit or rollback and always releases.
	 */
	public final void updateConfig(String key, String value)
	{
		try {
			updateConfigValue(key, value);
			dbManager.commit();
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			try {
				dbManager.rollback();
			} catch (SQLException ex1) {
				AppLogger.logException(this, ex1);
			}
		} finally {
			dbManager.release();
		}			
	}

	/**
	 * Reads every group into rawResult, then filters it by licensed application name unless
	 * filterDisabled is set. An SQL error yields an empty Vector.
	 */
	public final Vector getGroups()
	{
		Vector result = null;
		try {
			
			ConfigDao configDao = getConfigDao();
			Vector rawResult = new Vector();
			ResultSet resultSet = configDao.selectGroupsStatement.executeQuery();
			while (resultSet.next()) {
				Group group = new Group();
				group.id = resultSet.getInt("id");
				group.name = resultSet.getString("name");
				rawResult.add(group);
			}
			resultSet.close();
			
			if (filterDisabled == false) {
				
				result = new Vector();
				
				for (int i = 0; i < rawResult.size(); i++) {
					Group item = (Group) rawResult.elementAt(i);
					String groupName = item.name;
					// Matching is by the exact group name being contained in
					// LicenseManager.appNames.
					if (LicenseManager.appNames.contains(groupName)) {
						result.add(item);
					}					
				}
			} else {
				result = rawResult;
			}
			
		} catch (SQLException ex) {
			
			AppLogger.logException(this, ex);
			result = new Vector();
			
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex1) {
				AppLogger.logException(this, ex1);
			}
			dbManager.release();
		}
		return result;		
	}

	/**
	 * Same query as isInGroup, but it commits before releasing.
	 */
	public final boolean isConfigInGroup(int config, int group)
	{
		boolean result = false;
		try {
			
			ConfigDao configDao = getConfigDao();
			
			configDao.selectMappingStatement.setInt(1, config);
			configDao.selectMappingStatement.setInt(2, group);
			ResultSet rslt = configDao.selectMappingStatement.executeQuery();
			if (rslt.next()) {
				result = true;
			} else {
				result = false;
			}
			rslt.close();
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			result = false;
		} finally {
			try {
				dbManager.commit();
			} catch (SQLException ex1) {
				AppLogger.logException(this, ex1);
			}
			dbManager.release();
		}
		return result;
	}
	
	/**
	 * Calls removeGroupMapping with -1 as the group, then adds one mapping per ticked member.
	 * Commit and rollback cover both steps, so an error also undoes the removal.
	 */
	public final void setGroupMembers(int config, Vector members)
	{
		try {
			getConfigDao().removeGroupMapping(config, -1);
			for (int i = 0; i < members.size(); i++) {
				GroupMember current = (GroupMember) members.elementAt(i);
				if (current.selected) {
					getConfigDao().addGroupMapping(config, current.groupId);
				}
			}
			dbManager.commit();
		} catch (SQLException ex1) {
			AppLogger.logException(this, ex1);
			try {
				dbManager.rollback();
			} catch (SQLException ex10) {
				AppLogger.logException(this, ex10);
			}
		} finally {
			dbManager.release();
		}		
	}
	
	// -------------------------------------------------------------------------
	
	/** Functia de acces la proprietatile din fisierul local.properties.
	 @param name De numele proprietatii
	 */
	public final String getLocalProperty(String name)
	{
		// Reads only the local file, never the database. It returns null and logs a warning when
		// the name is absent.
		String value = localProperties.getProperty(name);
		if (value == null) {
			AppLogger.logWarning(this, "local.properties : Nu am gasit proprietatea \"" + name + "\"");
		}
		return value;
	}
	
	/**
	 * Merges database keys that start with the prefix with local-file keys that start with it,
	 * skipping duplicates, and sorts them. Each value is taken from the local file when present,
	 * otherwise from the database. An SQL error yields null; the method releases without
	 * committing.
	 */
	public final Properties getPropertiesWithPrefix(String prefix)
	{
		Properties result = new Properties();
		Vector keys = null;
		try {

			keys = getConfigDao().findKeysByPrefix(prefix);
			
		    Iterator iterator = localProperties.keySet().iterator();
		    while (iterator.hasNext()) {
		      String key = (String) iterator.next();
		      if (keys.contains(key) == false && key.startsWith(prefix)) {
		    	  keys.add(key);
		      }
		    }
		    
			// Natural String order is case-sensitive, so uppercase keys sort before lowercase
			// ones.
			Collections.sort(keys);
			
			for (int i = 0; i < keys.size(); i++) {

				String key = (String) keys.elementAt(i);
				String dbValue = getStringWithDefault(key, null);
				
				String fileValue = localProperties.getProperty(key);
				if (fileValue != null) {
					dbValue = fileValue;
				}

				result.setProperty(key, dbValue);
			}

		} catch (SQLException ex) {
			
			AppLogger.logException(this, ex);
			result = null;
			
		} finally {
			
			dbManager.release();
		}
		return result;
	}
}
