/*
 * Reads and updates configuration values, keys, groups and group mappings through prepared
 * statements that the constructor builds once. Values are cached in a Properties map keyed by key
 * label. The stale flag marks when that cache must be reloaded, and each mapping change,
 * afterUpdate or clearCache call empties it, so the next getValue reloads from the database. The
 * constructor prepares the statements before loading, because loadConfigs needs
 * loadConfigsStatement.
 */
package ro.ixsanix.utils.config.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import ro.prinezo.utils.noarch.Validators;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class ConfigDao implements StatementHolder {
    public DbConnection database;
    public PreparedStatement insertGroupStatement;
    public PreparedStatement selectGroupsStatement;
    public PreparedStatement insertConfigStatement;
    public PreparedStatement updateValueStatement;
    public PreparedStatement resetVisibleDefaultsStatement;
    public PreparedStatement updateValueByKeyStatement;
    public PreparedStatement selectMappingStatement;


    private Properties properties = new Properties();
    /**
     * Starts true and becomes false only after a load finishes without error, so a failed load
     * leaves it true and the next getValue tries again.
     */
    private AtomicBoolean stale = new AtomicBoolean(true);
    private PreparedStatement loadConfigsStatement;
    private PreparedStatement insertMappingStatement;
    private PreparedStatement deleteMappingStatement;
    private PreparedStatement selectKeysStatement;

    public ConfigDao(DbConnection database) {
        this.database = database;
        buildPreparedStatements();
        loadConfigs();
    }

    public final void afterUpdate() {
        clearCache();
    }

    public final void clearCache() {
        // Emptying the map before marking it stale matters because loadConfigs only adds entries;
        // without this, keys deleted in the database would stay cached.
        properties.clear();
        stale.set(true);
    }

    @Override
    public void buildPreparedStatements() {
        selectKeysStatement = database.prepareStatement("select * from keys where label like ?");
        selectMappingStatement = database.prepareStatement("select * from mapping_Config_groups where id_config = ? and id_group = ?");
        insertMappingStatement = database.prepareStatement("insert into mapping_config_groups (id_config,id_group) values (?,?)");
        // The extra placeholder lets an idGroup of -1 match every group of the config.
        deleteMappingStatement = database.prepareStatement("delete from mapping_config_groups where id_config = ? and (id_Group = ? or ? = -1)");
        insertGroupStatement = database.prepareStatement("insert into config_groups ( name ) values ( ? )");
        selectGroupsStatement = database.prepareStatement("select * from config_groups order by name");
        loadConfigsStatement = database.prepareStatement("select keys.label as key_, configs.value as value_ from configs inner join keys on configs" +
                ".id_key = keys.id");
        insertConfigStatement = database.prepareStatement("insert into configs (id_key, value, default_value, visibility) values ( ?, ?, ?, ?)");
        updateValueStatement = database.prepareStatement("update configs set value = ? where id = ?");
        // Matches by key label through a subquery on keys, so every configs row whose key has that
        // label is changed.
        updateValueByKeyStatement = database.prepareStatement("update configs set value = ? where id_key in ( select id from keys where label = ? )");
        resetVisibleDefaultsStatement = database.prepareStatement("update configs set value = default_value where visibility = 1");
    }

    public final Vector<String> findKeysByPrefix(String startsWith) throws SQLException {
        // Appends % to get a LIKE prefix match; any % or _ inside startsWith still acts as a
        // wildcard.
        selectKeysStatement.setString(1, startsWith + "%");
        ResultSet keyRs = selectKeysStatement.executeQuery();
        Vector<String> ret = new Vector<String>();
        while (keyRs.next()) {
            // Reads column 1 of select *, so the result depends on the column order of the keys
            // table.
            ret.add(keyRs.getString(1));
        }
        keyRs.close();
        return ret;
    }

    public final void addGroupMapping(int idConfig, int idGroup) throws SQLException {
        insertMappingStatement.setInt(1, idConfig);
        insertMappingStatement.setInt(2, idGroup);
        insertMappingStatement.execute();
        clearCache();
    }

    public final void removeGroupMapping(int idConfig, int idGroup) throws SQLException {
        deleteMappingStatement.setInt(1, idConfig);
        deleteMappingStatement.setInt(2, idGroup);
        // Example: an idGroup of -1 makes the condition id_Group = -1 or -1 = -1, which is true,
        // so every mapping of idConfig is removed.
        deleteMappingStatement.setInt(3, idGroup);
        deleteMappingStatement.execute();
        clearCache();
    }

    public final String getValue(String label) {
        // Reloads only when stale; a label with no value returns null.
        if (stale.get()) {
            loadConfigs();
        }
        return properties.getProperty(label);
    }

    private void loadConfigs(){
        try {
            ResultSet rs = loadConfigsStatement.executeQuery();
            while (rs.next()) {
                String value = rs.getString("value_");
                String key = rs.getString("key_");
                properties.put(key, value);
            }
            rs.close();
            stale.set(false);
        } catch (Throwable ex) {
            // Lets a checked SQLException escape undeclared, so the constructor and getValue can
            // throw it without a throws clause.
            throw sneakyThrow(ex);
        }
    }

    /**
     * returns the cached value of the key converted to int, or -1 when it is not an integer
     */
    public final int getIntValue(String key) {
        String str;
        // Example: a stored "42" gives 42, while null or "abc" gives -1, so a stored -1 looks the
        // same as a missing value.
        if (! Validators.correctInteger(str = getValue(key))) return -1;
        return Integer.parseInt(str);
    }

    // rethrows any throwable without wrapping or declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so thrown is rethrown unchanged; the RuntimeException
        // return type lets callers write throw sneakyThrow(ex) and satisfy the compiler.
        throw (T) thrown;
    }
}
