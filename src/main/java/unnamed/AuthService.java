/*
 * Users, groups, screen permissions and the activity log, read and written through the UsersImpl
 * statements of the DatabaseManager connection. Each method gets the DAO from getDao and calls
 * database.release in finally. Writes commit on success and roll back quietly on SQLException,
 * which most methods log and rethrow as IllegalStateException. All login paths end in find, which
 * chooses between code, password and name-only lookup. addPanels builds nested tabs by walking the
 * screen tree through getPanels, and user changes fire USERS_CHANGED only after a successful
 * commit.
 */
package unnamed;

import java.awt.Frame;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import com.j256.ormlite.logger.LoggerFactory$1;

import javax.swing.JTabbedPane;

import ro.ixsanix.utils.users.db.UsersImpl;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

/**
 * Users and rights: login (by login and password, or by authentication code), the groups a user
 * belongs to (keys such as "group_bo_users"), the screens (gui_panels) a user may open with the
 * permissions on each, the user activity log, and the users screen's add/edit/delete.
 * UserService is the same service under its other name; both getInstance give the one object.
 */
public class AuthService extends ListenerRegistry {
  /** Event fired when the users changed. */
  public static final int USERS_CHANGED = 4;

  /**
   * Set in the constructor; getDao reads the singleton again if it was cleared.
   */
  public DatabaseManager database;
  public Object orderManager;
  /** The userlogserial modules (ModuleHolder) that show the user log on a serial display. */
  public Vector modules = new Vector();

  public static AuthService getInstance() {
    return UserService.getInstance();
  }

  protected AuthService() {
    database = DatabaseManager.getInstance();
  }

  public UsersImpl getDao() {
    if (database == null) {
      database = DatabaseManager.getInstance();
    }
    // The statements are looked up per connection. On first use for a connection they are
    // registered and then looked up again.
    DbConnection conn = database.getConnection();
    UsersImpl dao = (UsersImpl) database.getStatement(UsersImpl.class, conn);
    if (dao == null) {
      database.registerStatements(UsersImpl.class.getName(), conn);
      dao = (UsersImpl) database.getStatement(UsersImpl.class, conn);
    }
    return dao;
  }

  /**
   * Logs the error and wraps it, keeping the cause, so callers need not declare SQLException.
   */
  private static RuntimeException unchecked(SQLException e) {
    AppLogger.logException(AuthService.class, e);
    return new IllegalStateException(e.getMessage(), e);
  }

  // -- finding users

  public AppUser findUser(int id) {
    // Reads by id and commits the read; the connection is released on every path.
    try {
      AppUser user = AppUser.of(getDao().getUserById(id));
      database.commit();
      return user;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  public AppUser findUser(Integer id) {
    // A null id gives null without touching the database.
    return id == null ? null : findUser(id.intValue());
  }

  public UserGroup getById(int id) {
    // An unknown id gives null; otherwise withDetails loads the user's groups and permissions.
    AppUser u = findUser(id);
    return u == null ? null : withDetails(u);
  }

  /**
   * The active user with this login, or null.
   */
  public AppUser findUser(String login) {
    try {
      UsersImpl dao = getDao();
      // Only the first matching row is used; an unknown login gives null.
      dao.selectUserByLogin.setString(1, login);
      ResultSet rs = dao.selectUserByLogin.executeQuery();
      AppUser u = rs.next() ? AppUser.of(UsersImpl.readUser(rs)) : null;
      rs.close();
      return u;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  /**
   * Id of the active user with this login, -1 when the login is free.
   */
  public int findUserId(String login) {
    AppUser u = findUser(login);
    return u == null ? -1 : u.id;
  }

  /** The active users. */
  public Vector getActiveUsers() {
    try {
      // Each record is wrapped by AppUser.of, so the Vector holds AppUser objects, which the later
      // casts rely on.
      Vector v = getDao().getUsersByVirtual(-1);
      Vector result = new Vector();
      for (Object o : v) {
        result.add(AppUser.of((UserRecord) o));
      }
      return result;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  public boolean isUserActive(int id) {
    // Reloads the whole active list on each call, so every check costs one query.
    for (Object o : getActiveUsers()) {
      if (((UserRecord) o).id == id) {
        return true;
      }
    }
    return false;
  }

  public boolean isUserActive(Integer id) {
    // A null id counts as not active.
    return id != null && isUserActive(id.intValue());
  }

  /** Whether the user is a team of waiters: a virtual user (UserRecord.active holds users.virtual). */
  public boolean isInTeam(int userId) {
    AppUser u = findUser(userId);
    return u != null && u.active;
  }

  /**
   * Makes a team of these user ids: a virtual user whose login shows the members' logins and whose
   * name holds their ids as a comma separated list (read back as UserGroup.label). Returns its id.
   */
  public int createTeam(Vector members) {
    // Example: members 3 and 7 with display names bar1 and bar2 give the login bar1 + bar2 and the
    // name 3,7. An unknown id shows as its number.
    StringBuilder ids = new StringBuilder();
    StringBuilder logins = new StringBuilder();
    for (Object m : members) {
      AppUser u = findUser(((Integer) m).intValue());
      ids.append(ids.length() > 0 ? "," : "").append(m);
      logins.append(logins.length() > 0 ? " + " : "").append(u == null ? String.valueOf(m) : u.displayName);
    }
    try {
      // Stored with level 1 and the virtual flag true. The id is read from the connection's last
      // generated value before the commit.
      getDao().addUser(new UserRecord(0, logins.toString(), null, ids.toString(), 1, null, null, true));
      int id = database.getConnection().getLastValue();
      database.commit();
      return id;
    } catch (SQLException e) {
      database.rollbackQuietly();
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  /**
   * The active user whose authentication code (the code typed or swiped at login) is this one.
   */
  public AppUser findByCode(String code) {
    // A null or empty code returns null without a query, so a user with no code can't be found by
    // an empty one.
    if (code == null || code.isEmpty()) {
      return null;
    }
    for (Object o : getActiveUsers()) {
      if (code.equals(((UserRecord) o).barcode)) {
        // The cast holds because getActiveUsers wraps every row with AppUser.of.
        return (AppUser) o;
      }
    }
    return null;
  }

  /**
   * The active user whose unique code (the card key) is this one.
   */
  public AppUser findUserByCard(String key) {
    // Same rule as findByCode, compared against the key field instead of barcode.
    if (key == null || key.isEmpty()) {
      return null;
    }
    for (Object o : getActiveUsers()) {
      if (key.equals(((UserRecord) o).key)) {
        return (AppUser) o;
      }
    }
    return null;
  }

  // -- groups

  /**
   * The active users of the group with this key label (for example "group_agenti").
   */
  public Vector getUsersInGroup(String groupLabel) {
    try {
      UsersImpl dao = getDao();
      // Example: group_bo_users selects the back-office users that isSupervisor checks.
      dao.selectUsersByKeyLabel.setString(1, groupLabel);
      ResultSet rs = dao.selectUsersByKeyLabel.executeQuery();
      Vector v = new Vector();
      while (rs.next()) {
        v.add(AppUser.of(UsersImpl.readUser(rs)));
      }
      rs.close();
      return v;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  public boolean isInGroup(int userId, String groupLabel) {
    // Runs the group query on every call and scans the result for the id.
    for (Object o : getUsersInGroup(groupLabel)) {
      if (((UserRecord) o).id == userId) {
        return true;
      }
    }
    return false;
  }

  /** Back-office users (managers). */
  public boolean isSupervisor(int userId) {
    return isInGroup(userId, "group_bo_users");
  }

  /**
   * A user may act on his own orders; a back-office user on anyone's.
   */
  public boolean canActOnUser(int actorId, int ownerId) {
    // Example: user 5 acting on user 5's order is allowed without a query. User 5 acting on user
    // 8's order needs 5 to be in group_bo_users.
    return actorId == ownerId || isSupervisor(actorId);
  }

  /** The groups (Department) of a user, named in the user's language. */
  public Vector getDepartments(UserRecord user) {
    try {
      // The user's level is passed as the language of the group names.
      return getDao().getUserGroups(user.id, user.level);
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  public static String joinMembers(Collection members) {
    // Example: members a and b give "a, b"; null or empty gives an empty string.
    StringBuilder sb = new StringBuilder();
    if (members != null) {
      for (Object m : members) {
        if (sb.length() > 0) {
          sb.append(", ");
        }
        sb.append(m);
      }
    }
    return sb.toString();
  }

  public static String displayText(Object o) {
    // null gives an empty string rather than the text null.
    return o == null ? "" : o.toString();
  }

  // -- login

  /**
   * The user whose login and password match, or null.
   */
  public AppUser authenticate(String login, String password) {
    AppUser u = findUser(login);
    if (u == null) {
      return null;
    }
    // The stored password is read from lastName. A null on either side counts as empty, so a user
    // with no password matches an empty one.
    String stored = u.lastName == null ? "" : u.lastName;
    return stored.equals(password == null ? "" : password) ? u : null;
  }

  /**
   * Login by authentication code when one is given, else, when passwords are allowed, by login and
   * password, or by login alone where no password is needed (an operator picked on the operator
   * screen with no PIN asked); null when it fails. A login that needed its password is logged.
   */
  public AppUser authenticate(String login, String password, String code, boolean allowPasswords, boolean passwordNeeded) {
    AppUser u = find(login, password, code, allowPasswords, passwordNeeded);
    // Logging depends only on passwordNeeded, so a code login made with passwordNeeded set is
    // logged too.
    if (u != null && passwordNeeded) {
      logAction(u.id, InterfaceStrings.login);
    }
    return u;
  }

  private AppUser find(String login, String password, String code, boolean allowPasswords, boolean passwordNeeded) {
    // A non-empty code wins over login and password. Example: a code given with allowPasswords
    // false still finds the user; no code with allowPasswords false gives null.
    if (code != null && code.length() > 0) {
      return findByCode(code);
    }
    return !allowPasswords ? null : passwordNeeded ? authenticate(login, password) : findUser(login);
  }

  /**
   * Asks for a login in the modal login dialog; null when cancelled or wrong.
   */
  public AppUser authenticate(Frame parent, boolean allowPasswords, boolean logIt) {
    return authenticate(parent, allowPasswords, true, logIt);
  }

  private AppUser authenticate(Frame parent, boolean allowPasswords, boolean passwordNeeded, boolean logIt) {
    LoginDialog dialog = new LoginDialog(parent);
    // A cancelled dialog returns null with no message; a failed lookup below shows the error
    // dialog.
    if (dialog.cancel) {
      return null;
    }
    AppUser u = find(dialog.userName, dialog.password, dialog.codAutentificare, allowPasswords, passwordNeeded);
    if (u == null) {
      LoggerFactory$1.errorDialog(parent, "Autentificare esuata", InterfaceStrings.nuPotContinua);
    } else if (logIt) {
      logAction(u.id, InterfaceStrings.login);
    }
    return u;
  }

  public AppUser authenticate(Frame parent, boolean allowPasswords) {
    // Requires a password and does not log the login.
    return authenticate(parent, allowPasswords, false);
  }

  public AppUser authenticate(Frame parent) {
    // Allows passwords, requires one and does not log the login.
    return authenticate(parent, true, false);
  }

  /**
   * An operator's login (the setting operatorPassword): with passwordNeeded off the login name is
   * enough, as for an operator picked with no PIN asked; logged.
   */
  public AppUser login(Frame parent, boolean passwordNeeded) {
    // Unlike the other dialog logins, this one always logs and lets the caller waive the password.
    return authenticate(parent, true, passwordNeeded, true);
  }

  // -- activity log

  public void logAction(int userId, String message) {
    // The message is committed first; the serial displays get it only after a successful commit.
    try {
      getDao().addUserLog(userId, message);
      database.commit();
      // the user log is also shown on the displays of the userlogserial modules
      for (Object holder : modules) {
        ro.ixsanix.restaurant.modules.userlogserial.Module.getMessages(((ModuleHolder) holder).module).add(message);
      }
    } catch (SQLException e) {
      // A failed write is rolled back and logged but not rethrown, so a database error while
      // logging does not reach the caller.
      database.rollbackQuietly();
      AppLogger.logException(this, e);
    } finally {
      database.release();
    }
  }

  /** Logs for the user logged in to the program (id 0 when nobody is). */
  public void logAction(String message) {
    AppUser u = AdministrationPanel.currentUser;
    logAction(u == null ? 0 : u.id, message);
  }

  /** When each user last did something in the program (milliseconds), by user id. */
  public final java.util.Map<Integer, Long> lastActivity = new java.util.concurrent.ConcurrentHashMap<Integer, Long>();

  public void updateLastActivity(int userId) {
    // Overwrites the previous time; the concurrent map lets several threads update it at once.
    lastActivity.put(userId, System.currentTimeMillis());
  }

  /**
   * The log entries (UserLogEntry) in the report's criteria (LabelConstants keys): the start and
   * stop dates, the user (a UserRecord or an id; all users without it) and the operation (the
   * start of the logged text).
   */
  public Vector queryUsers(Hashtable criteria) {
    // Missing dates widen the range: no start means from time 0, and no stop means now.
    Date start = (Date) criteria.get(LabelConstants.START_DATE);
    Date stop = (Date) criteria.get(LabelConstants.END_DATE);
    Object user = criteria.get(LabelConstants.USER);
    Object prefix = criteria.get(LabelConstants.OPERATION_TYPE);
    // Example: a UserRecord with id 12 gives 12, an Integer 12 gives 12, and anything else gives
    // -1, which is passed on as the user filter.
    int userId = user instanceof Number ? ((Number) user).intValue()
        : user instanceof UserRecord ? ((UserRecord) user).id : -1;
    try {
      // A missing operation becomes an empty prefix.
      return getDao().getUserLogs(new Timestamp(start == null ? 0 : start.getTime()),
          new Timestamp(stop == null ? System.currentTimeMillis() : stop.getTime()), userId,
          prefix == null ? "" : prefix.toString());
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  // -- screens and permissions

  private Vector readPanels(int parentId, int langId) {
    // Parameter 1 is the parent screen id, with 0 for the top screens; parameter 2 is the
    // language.
    try {
      UsersImpl dao = getDao();
      dao.selectPanelsByParent.setInt(1, parentId);
      dao.selectPanelsByParent.setInt(2, langId);
      ResultSet rs = dao.selectPanelsByParent.executeQuery();
      Vector v = new Vector();
      while (rs.next()) {
        v.add(UsersImpl.readPanel(rs));
      }
      rs.close();
      return v;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  /**
   * The permission labels a user has on one screen.
   */
  public Vector getPanelPermissions(int panelId, int userId, int langId) {
    try {
      UsersImpl dao = getDao();
      dao.selectUserPanelPermissions.setInt(1, panelId);
      dao.selectUserPanelPermissions.setInt(2, userId);
      dao.selectUserPanelPermissions.setInt(3, langId);
      ResultSet rs = dao.selectUserPanelPermissions.executeQuery();
      Vector v = new Vector();
      while (rs.next()) {
        // Collects the permission column of each row, so the result holds labels such as
        // permission_add.
        v.add(rs.getString("permission"));
      }
      rs.close();
      return v;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  /** The top screens (products), those without a parent. */
  public Collection getProducts(AppUser user) {
    // No user means user id -1 and language 1.
    return getPanels(0, user == null ? -1 : user.id, user);
  }

  /**
   * The screens under a parent that the user has at least one permission on.
   */
  public Collection getPanels(int parentId, int userId, AppUser user) {
    int lang = user == null ? 1 : user.level;
    Vector result = new Vector();
    for (Object o : readPanels(parentId, lang)) {
      ScreenEntry panel = (ScreenEntry) o;
      // A screen is kept when the user has any permission on it or when any screen lies under it.
      // This costs up to two queries per screen.
      if (!getPanelPermissions(panel.typeId, userId, lang).isEmpty() || !readPanels(panel.typeId, lang).isEmpty()) {
        result.add(panel);
      }
    }
    return result;
  }

  /**
   * Opens each screen (its class, a ModulePanel) as a tab, with the user's rights on it; a screen
   * with screens under it becomes a tab holding their tabs. A screen that can't be opened is
   * logged and left out.
   */
  public void addPanels(JTabbedPane tabs, Collection panels, AppUser user, AuthService logic, int depth) {
    int lang = user == null ? 1 : user.level;
    for (Object o : panels) {
      ScreenEntry panel = (ScreenEntry) o;
      // Children are read before the code check, so a screen with no code can still become a
      // nested tab.
      Collection children = getPanels(panel.typeId, user == null ? -1 : user.id, user);
      // A screen with no class name only holds other screens; with no visible children it is left
      // out.
      if (panel.code == null || panel.code.trim().isEmpty()) {
        if (!children.isEmpty()) {
          JTabbedPane sub = new JTabbedPane();
          // Recurses one level down into a new tabbed pane.
          addPanels(sub, children, user, logic, depth + 1);
          tabs.addTab(panel.name, sub);
        }
        continue;
      }
      try {
        // The class is loaded by name; it must have a public no-argument constructor and be a
        // ModulePanel.
        ModulePanel mp = (ModulePanel) Class.forName(panel.code.trim()).newInstance();
        Vector rights = getPanelPermissions(panel.typeId, user == null ? -1 : user.id, lang);
        // Each right comes from its permission label, and an empty permission list sets all three
        // to true. Example: rights holding only permission_add give canAdd true and canModify and
        // canManage false.
        mp.canAdd = rights.contains("permission_add") || rights.isEmpty();
        mp.canModify = rights.contains("permission_modify") || rights.isEmpty();
        mp.canManage = rights.contains("permission_manage") || rights.isEmpty();
        // The rights are set before doStuff runs and before the tab is added.
        mp.doStuff();
        tabs.addTab(panel.name, mp);
      } catch (Exception | LinkageError e) {
        // Any exception or linkage error, such as a class that can't be found, is logged with the
        // screen's name and code. The loop then goes on with the next screen.
        AppLogger.logError(this, "Ecranul " + panel.name + " (" + panel.code + ") nu poate fi deschis: " + e);
      }
    }
  }

  // -- users screen

  /** All groups (Department), named in the user's language. */
  public Vector getGroups(AppUser user) {
    return readLabelled("selectGroups", user);
  }

  /** All screens (ScreenEntry). */
  public Vector getSections(AppUser user) {
    try {
      UsersImpl dao = getDao();
      // The user's level serves as the language id; with no user, 1 is used.
      dao.selectPanelsByLang.setInt(1, user == null ? 1 : user.level);
      ResultSet rs = dao.selectPanelsByLang.executeQuery();
      Vector v = new Vector();
      while (rs.next()) {
        v.add(UsersImpl.readPanel(rs));
      }
      rs.close();
      return v;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  /** All permissions (Option: id and label), as the users screen's permission list takes them. */
  public Vector getOptions(AppUser user) {
    return readLabelled("selectPermissions", user);
  }

  private Vector readLabelled(String which, AppUser user) {
    try {
      UsersImpl dao = getDao();
      // Any name other than selectGroups selects the permissions statement.
      java.sql.PreparedStatement ps = "selectGroups".equals(which) ? dao.selectGroups : dao.selectPermissions;
      ps.setInt(1, user == null ? 1 : user.level);
      ResultSet rs = ps.executeQuery();
      Vector v = new Vector();
      while (rs.next()) {
        // Groups become Department objects from id and name; permissions become Option objects
        // from id and permission.
        v.add(which.equals("selectGroups") ? (Object) new Department(rs.getInt("id"), rs.getString("name"))
            : new Option(rs.getInt("id"), rs.getString("permission")));
      }
      rs.close();
      return v;
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
  }

  private UserGroup withDetails(UserRecord r) {
    // Copies the record's fields, then fills groups and permissions in the user's language.
    // members refers to the same Vector as groups.
    UserGroup g = new UserGroup(r.id, r.displayName, r.lastName, r.firstName, r.level, r.barcode, r.key);
    try {
      UsersImpl dao = getDao();
      g.groups = dao.getUserGroups(r.id, r.level);
      g.members = g.groups;
      g.permissions = dao.getUserPermissions(r.id, r.level);
    } catch (SQLException e) {
      throw unchecked(e);
    } finally {
      database.release();
    }
    return g;
  }

  /** The active users (UserGroup) with their groups and permissions. */
  public Vector getUsers(AppUser user) {
    // Costs one groups query and one permissions query per active user.
    Vector v = new Vector();
    for (Object o : getActiveUsers()) {
      v.add(withDetails((UserRecord) o));
    }
    return v;
  }

  private void saveRights(int userId, Vector groups, Vector permissions) throws SQLException {
    // Replaces rather than merges: the user's group and permission rows are deleted before the new
    // ones are inserted, all within the caller's transaction.
    UsersImpl dao = getDao();
    dao.deleteUserGroups.setInt(1, userId);
    dao.deleteUserGroups.execute();
    for (Object g : groups) {
      dao.addUserToGroup(userId, ((Department) g).id);
    }
    dao.deleteUserPermissions.setInt(1, userId);
    dao.deleteUserPermissions.execute();
    for (Object p : permissions) {
      // Each permission item is a StockKey whose quantity and rank fill parameters 2 and 3 of the
      // insert.
      StockKey k = (StockKey) p;
      dao.insertUserPermission.setInt(1, userId);
      dao.insertUserPermission.setInt(2, k.quantity);
      dao.insertUserPermission.setInt(3, k.rank);
      dao.insertUserPermission.execute();
    }
  }

  /**
   * Adds a user with its groups and permissions.
   */
  public void addUser(String name, String password, String login, int languageId, Vector groups,
      Vector permissions, String authCode, String uniqueCode) {
    try {
      UsersImpl dao = getDao();
      // Stored as a non-virtual user; the new id comes from the connection's last value before the
      // rights are saved.
      dao.addUser(new UserRecord(0, login, password, name, languageId, authCode, uniqueCode, false));
      int id = database.getConnection().getLastValue();
      saveRights(id, groups, permissions);
      // One commit covers the user row and its rights, so a failure rolls back both.
      database.commit();
      // Logged after the commit under the current program user, with the new login in the text.
      logAction("Adaugare utilizator " + login);
    } catch (SQLException e) {
      database.rollbackQuietly();
      throw unchecked(e);
    } finally {
      database.release();
    }
    // Listeners are told only after a successful save; an exception skips this.
    notifyListeners(USERS_CHANGED);
  }

  public void updateUser(UserRecord user, String name, String password, String login, int languageId,
      Vector groups, Vector permissions, String authCode, String uniqueCode) {
    try {
      UsersImpl dao = getDao();
      // Parameter order: password, language, login, name, authentication code, unique code, then
      // the id of the user to change.
      dao.updateUser.setString(1, password);
      dao.updateUser.setInt(2, languageId);
      dao.updateUser.setString(3, login);
      dao.updateUser.setString(4, name);
      dao.updateUser.setString(5, authCode);
      dao.updateUser.setString(6, uniqueCode);
      dao.updateUser.setInt(7, user.id);
      dao.updateUser.execute();
      saveRights(user.id, groups, permissions);
      database.commit();
      logAction("Modificare utilizator " + login);
    } catch (SQLException e) {
      database.rollbackQuietly();
      throw unchecked(e);
    } finally {
      database.release();
    }
    notifyListeners(USERS_CHANGED);
  }

  /**
   * Deactivates a user; gives the reason when it can't be done (a user can't delete himself), else
   * null.
   */
  public String deleteUser(UserRecord user, UserRecord byUser) {
    // Example: a byUser with the same id gets the refusal text at once; a null byUser skips the
    // check.
    if (byUser != null && byUser.id == user.id) {
      return "Nu va puteti sterge propriul utilizator";
    }
    try {
      UsersImpl dao = getDao();
      dao.deactivateUser.setInt(1, user.id);
      dao.deactivateUser.execute();
      database.commit();
      logAction("Stergere utilizator " + user.displayName);
    } catch (SQLException e) {
      database.rollbackQuietly();
      // A database error is returned as its message instead of being thrown, and listeners are not
      // notified.
      return e.getMessage();
    } finally {
      database.release();
    }
    notifyListeners(USERS_CHANGED);
    return null;
  }
}
