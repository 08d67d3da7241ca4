/*
 * Holds the prepared SQL for users, their groups, per-panel permissions and the user log, all
 * prepared once by the constructor against one DbConnection. Each read method binds its parameters
 * on these shared statements, walks the result set, converts rows through readUser, readGroup or
 * inline code, closes the result set and returns a Vector that is empty when nothing matches.
 * Every call on an instance reuses the same statement objects, so each method binds all its
 * parameters before executing. getUserPermissions runs further queries inside its row loop to
 * attach localized panel and permission names.
 */
package ro.ixsanix.utils.users.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;


import unnamed.Department;
import unnamed.ScreenEntry;
import unnamed.StockKey;
import unnamed.UserRecord;
import unnamed.UserLogEntry;
import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.DateFormats3;

public class UsersImpl implements StatementHolder{

	private PreparedStatement selectUsersByVirtual;
	private PreparedStatement selectUserById;
	public PreparedStatement selectUserByLogin;
	public PreparedStatement updateUser;	
	private PreparedStatement insertUser;
	public PreparedStatement deactivateUser;
	public PreparedStatement selectUsersByKeyLabel;
	public PreparedStatement selectPanelsByParent;
	public PreparedStatement selectPanelsByKeyLabel;
	public PreparedStatement selectPanelsByLang;
	public PreparedStatement selectUserPanelPermissions;
	private PreparedStatement selectUserPermissionRows;
	public PreparedStatement selectPermissions;
	private PreparedStatement selectUserGroups;
	public PreparedStatement selectGroups;
	private PreparedStatement insertUserGroup;
	public PreparedStatement deleteUserGroups;
	public PreparedStatement findUserByLogin;
	private PreparedStatement selectPanelName;
	private PreparedStatement selectPermissionName;	
	public PreparedStatement deleteUserPermissions;
	public PreparedStatement insertUserPermission;
	private PreparedStatement insertUserLog;
	private PreparedStatement selectUserLogs;
	public PreparedStatement selectGroupsByKeyLabel;
	
	//table user_log
        public PreparedStatement countUserLogs;
        public PreparedStatement deleteUserLogs;
	
	private DbConnection database;
	
	public UsersImpl(DbConnection database) {
	        this.database = database;
                // Preparing here means every statement field is set before any method runs, and
                // the methods never check for a null statement.
                buildPreparedStatements();        
        }

        @Override
        public void buildPreparedStatements() {
                // Both user_log statements take no parameters: one counts every log row and the
                // other removes them all.
                deleteUserLogs = database.prepare("delete from user_log");
                countUserLogs = database.prepare("select count(id) from user_log");
                
                insertUserLog = database.prepare("insert into user_log ( id_user, text ) values ( ?, ? )");
                // dateadd < ? followed by dateadd >= ? bounds a half-open time range. The pair
                // id_user = ? or ? = -1 lets -1 stand for every user, so the user id is bound
                // twice.
                selectUserLogs = database.prepare("select user_log.*, users.login from user_log inner join users on user_log.id_user = users.id  where dateadd < ? and dateadd >= ? and ( id_user = ? or ? = -1 ) and text " +
                                "like ? order by dateadd");
                deleteUserPermissions = database.prepare("delete from gui_permissions where id_user = ?");
                // The parameter order is user id, panel id, permission id. deleteUserPermissions
                // removes all of a user's rows at once.
                insertUserPermission = database.prepare("insert into gui_permissions (id_user, id_panel, id_permission) values (?, ?, ?)");
                // Lookups by login match only rows with status 1, while selectUserById has no
                // status filter.
                selectUserByLogin = database.prepare("select * from users where login = ? and status = 1");
                // This uses the same -1 pattern: binding -1 to both parameters returns every
                // active user, whatever the virtual value.
                selectUsersByVirtual = database.prepare("select * from users where status = 1 and (virtual = ? or ? = -1 )");
                selectUserById = database.prepare("select * from users where id = ?");        
                updateUser = database.prepare("update users set password = ?, id_language = ?, login = ?, name = ?, " +
                                "cod_autentificare = ?, cod_unic = ? where id= ?");        
                // The SQL fixes status at 1, so a newly inserted user is matched right away by the
                // status = 1 queries.
                insertUser = database.prepare("insert into users (name, password, login, id_language, " +
                                "cod_autentificare, cod_unic, status, virtual) values ( ? , ?, ?, ?, ?, ?, 1, ? )");        
                // Deactivation sets status 2 instead of deleting the row, so selectUserById still
                // finds the user.
                deactivateUser = database.prepare("update users set status = 2 where id = ?");

                // keys.label is compared with like, so a caller may pass a pattern with %
                // wildcards. The query has no distinct, so a user in two matching groups comes
                // back twice.
                selectUsersByKeyLabel = database.prepare("select users.id as id, users.name as name, password, login, cod_autentificare, " +
                                "cod_unic, id_language, is_god, virtual from users " +
                                "inner join users_groups on users.id = users_groups.id_user  " +
                                "inner join groups on users_groups.id_group = groups.id " +
                                "inner join keys on groups.id_key = keys.id " +
                                "where keys.label like ? and users.status = 1 order by login");

                database.prepare("select users.id as id, users.name as name, password, login, cod_autentificare, " +
                                "cod_unic, id_language, is_god, virtual from users " +
                                "inner join users_groups on users.id = users_groups.id_user  " +
                                "inner join groups on users_groups.id_group = groups.id " +
                                "inner join keys on groups.id_key = keys.id " +
                                "where groups.id = ? and users.status = 1 order by login");

                // The three panel selects return the same columns (name, id, classname, id_parent)
                // under different filters. name is the message label in the given language.
                selectPanelsByParent = database.prepare("select messages.label as name, gui_panels.id as id, classname, id_parent from gui_panels inner join keys on gui_panels.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id where id_parent = ? and messages.id_lang = ?");
                selectPanelsByKeyLabel = database.prepare("select messages.label as name, gui_panels.id as id, classname, id_parent from gui_panels inner join keys on gui_panels.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id where keys.label = ? and messages.id_lang = ?");
                selectPanelsByLang = database.prepare("select messages.label as name, gui_panels.id as id, classname, id_parent from gui_panels inner join keys on gui_panels.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id where messages.id_lang = ?");
                // The parameters are panel id, user id and language id. The permission column
                // holds the key label, not the translated message.
                selectUserPanelPermissions = database.prepare("select keys.label as permission from gui_panels " +
                                "inner join gui_permissions on gui_panels.id = gui_permissions.id_panel " +
                                "inner join permissions on gui_permissions.id_permission = permissions.id " +
                                "inner join keys on permissions.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id " +
                                "where gui_panels.id = ? and gui_permissions.id_user = ? and messages.id_lang = ?");
                // Returns raw ids plus the panel class name with no language join;
                // getUserPermissions looks up the labels afterwards.
                selectUserPermissionRows = database.prepare("select gui_permissions.id_panel as panel, gui_permissions.id_permission as permission, " +
                                "gui_panels.classname as classname from " +
                                "users inner join gui_permissions on users.id = gui_permissions.id_user " +
                                "inner join gui_panels on gui_permissions.id_panel = gui_panels.id " +
                                "where users.id = ?");
                
                selectUserGroups = database.prepare("select messages.label as name, groups.id as id from " +
                                "keys inner join groups on groups.id_key = keys.id " +
                                "inner join users_groups on groups.id = users_groups.id_group " +
                                "inner join users on users_groups.id_user = users.id " +
                                "inner join messages on messages.id_key = keys.id " +
                                "where users.id = ? and messages.id_lang = ?");        
                selectPermissions = database.prepare("select messages.label as permission, permissions.id as id from permissions " +
                                "inner join keys on permissions.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id " +
                                "where messages.id_lang = ?");
                
                // The base query binds the language id as parameter 1. selectGroupsByKeyLabel
                // appends a key label filter, which becomes parameter 2.
                String query = "select messages.label as name, groups.id as id from " +
                                "groups inner join " +
                                "keys on groups.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id " +
                                "where messages.id_lang = ?";
                selectGroups = database.prepare(query);
                selectGroupsByKeyLabel = database.prepare(query + " and keys.label = ?");
                
                insertUserGroup = database.prepare("insert into users_groups (id_user, id_group) values (?, ?)");
                deleteUserGroups = database.prepare("delete from users_groups where id_user = ?");
                findUserByLogin = database.prepare("select * from users where login = ? and status = 1");
                selectPanelName = database.prepare("select messages.label as name, gui_panels.id as id from gui_panels " +
                                "inner join keys on gui_panels.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id where gui_panels.id = ? and messages.id_lang = ?");
                // selectPanelName and selectPermissionName each take the id and then the language
                // id; they are the per-row label lookups of getUserPermissions.
                selectPermissionName = database.prepare("select messages.label as name, permissions.id as id from permissions " +
                                "inner join keys on permissions.id_key = keys.id " +
                                "inner join messages on messages.id_key = keys.id where permissions.id = ? and messages.id_lang = ?");
        }        
        
        /**
         * Binds seven values; status is not one of them, because the SQL fixes it at 1.
         */
        public final void addUser(UserRecord user) throws SQLException {
                insertUser.setString(1, user.firstName);
                insertUser.setString(2, user.lastName);
                insertUser.setString(3, user.displayName);
                insertUser.setInt(4, user.level);
                insertUser.setString(5, user.barcode);
                insertUser.setString(6, user.key);
                insertUser.setInt(7, user.active ? 1 : 0);

                insertUser.execute();
        }
        
        /**
         * Returns null when no row has the id; inactive users are found too.
         */
        public final UserRecord getUserById(int id) throws SQLException {
                UserRecord user = null;

                selectUserById.setInt(1, id);

                ResultSet resultSet = selectUserById.executeQuery();

                if (resultSet.next()) {
                        user = readUser(resultSet);
                }

                // Closing the result set releases it, while the prepared statement stays open for
                // the next call to reuse.
                resultSet.close();

                return user;
        }        
        
        public static UserRecord readUser(ResultSet resultSet) throws SQLException {
                // Columns are read by name, so any query passed in must expose id, login,
                // password, name, id_language, cod_autentificare, cod_unic and virtual. A virtual
                // value of 1 gives true, and any other value gives false.
                UserRecord user = new UserRecord(resultSet.getInt("id"), resultSet.getString("login"), resultSet.getString("password"), resultSet
                                .getString("name"), resultSet.getInt("id_language"), resultSet.getString("cod_autentificare"), resultSet
                                .getString("cod_unic"), resultSet.getInt("virtual") == 1);

                return user;
        }
        
        public final Vector getUsersByVirtual(int virtual) throws SQLException {
                Vector users = new Vector();

                // The same value goes to both placeholders. -1 makes the second test true for
                // every row, while any other value filters on virtual.
                selectUsersByVirtual.setInt(1, virtual);
                selectUsersByVirtual.setInt(2, virtual);

                ResultSet resultSet = selectUsersByVirtual.executeQuery();

                while (resultSet.next()) {
                        // Each row passes through readUser, so the select * row must carry every
                        // column readUser reads.
                        users.add(readUser(resultSet));
                }

                resultSet.close();

                return users;
        }        
        
        public static ScreenEntry readPanel(ResultSet resultSet) throws SQLException {
                // Needs the classname, id and name columns, which the panel selects supply through
                // their aliases.
                return new ScreenEntry(resultSet.getString("classname"), resultSet.getInt("id"), resultSet.getString("name"));
        }        
        
        public final Vector getUserGroups(int id, int langId) throws SQLException {
                Vector groups = new Vector();

                // The binding order is user id then language id. The inner join leaves out any
                // group with no message in that language.
                selectUserGroups.setInt(1, id);
                selectUserGroups.setInt(2, langId);
                
                ResultSet resultSet = selectUserGroups.executeQuery();

                while (resultSet.next()) {
                        groups.add(readGroup(resultSet));
                }

                resultSet.close();

                return groups;
        }         

        public static Department readGroup(ResultSet resultSet) throws SQLException {
                return new Department(resultSet.getInt("id"), resultSet.getString("name"));
        }
        
        /**
         * Adds one link row. It does not check for an existing link, so repeated calls insert
         * repeated rows unless the table rejects them.
         */
        public final void addUserToGroup(int userId, int groupId) throws SQLException {
                insertUserGroup.setInt(1, userId);
                insertUserGroup.setInt(2, groupId);

                insertUserGroup.execute();
        }
        
        public final Vector getUserPermissions(int userId, int langId) throws SQLException {
                Vector permissions = new Vector();

                // Only the user id is bound here; langId is used by the two label lookups run for
                // each row.
                selectUserPermissionRows.setInt(1, userId);
                ResultSet resultSet = selectUserPermissionRows.executeQuery();

                while (resultSet.next()) {
                        int panelId = resultSet.getInt("panel");
                        int permissionId = resultSet.getInt("permission");
                        String classname = resultSet.getString("classname");

                        String panelLabel = null;

                        // Each row runs two more queries on separate statements while the outer
                        // result set stays open. A missing message in langId leaves that label
                        // null.
                        selectPanelName.setInt(1, panelId);
                        selectPanelName.setInt(2, langId);
                        ResultSet panelResultSet = selectPanelName.executeQuery();
                        if (panelResultSet.next()) {
                                panelLabel = panelResultSet.getString("name");
                        }
                        // Each inner result set must be closed before the next row, because the
                        // same statements run again on the next pass.
                        panelResultSet.close();

                        String permissionLabel = null;

                        selectPermissionName.setInt(1, permissionId);
                        selectPermissionName.setInt(2, langId);
                        ResultSet permissionResultSet = selectPermissionName.executeQuery();
                        if (permissionResultSet.next()) {
                                permissionLabel = permissionResultSet.getString("name");
                        }
                        permissionResultSet.close();

                        // Example: a row with panel 3 and permission 5, where panel 3 has no
                        // message in langId, gives a StockKey with a null panel label, ids 3 and
                        // 5, and the class name.
                        permissions.add(new StockKey(panelLabel, permissionLabel, panelId, permissionId, classname));
                }

                resultSet.close();

                return permissions;
        }        
        
        public final void addUserLog(int userId, String message) throws SQLException {
                insertUserLog.setInt(1, userId);
                insertUserLog.setString(2, message);

                insertUserLog.execute();
        }
        
        
        public final Vector getUserLogs(Timestamp from, Timestamp to, int userId, String prefix) throws SQLException {
                Vector logs = new Vector();

                // Parameter 1 is the exclusive upper bound to, and parameter 2 is the inclusive
                // lower bound from. With from = T1 and to = T2, an entry stamped exactly T1 is
                // included and one stamped exactly T2 is left out.
                selectUserLogs.setTimestamp(1, to);
                selectUserLogs.setTimestamp(2, from);
                // A userId of -1 turns off the user filter, because the second placeholder then
                // makes the or true.
                selectUserLogs.setInt(3, userId);
                selectUserLogs.setInt(4, userId);
                
                // Appending % makes the text match by prefix. An empty prefix gives % alone, which
                // matches any non-null text, and any % or _ inside the prefix acts as a wildcard.
                String literal = prefix + "%";
                selectUserLogs.setString(5, literal);

                ResultSet resultSet = selectUserLogs.executeQuery();

                while (resultSet.next()) {
                        UserLogEntry entry = new UserLogEntry();

                        int id = resultSet.getInt("id_user");
                        // dateadd is turned into a string with
                        // DateFormats3.underscoreDateTimeFormat, and login comes from the join
                        // with users.
                        entry.action = DateFormats3.underscoreDateTimeFormat.format(resultSet.getTimestamp("dateadd"));
                        entry.time = resultSet.getString("text");
                        entry.user = resultSet.getString("login");

                        logs.add(entry);
                }

                resultSet.close();

                // Entries keep the ascending dateadd order that the query sets.
                return logs;
        }
        
}//end-of-impl class UsersImpl
