/*
 * Lazy singleton over AuthService that adds a login-then-build step for the administration panel.
 */
package unnamed;

/**
 * The users service (AuthService) under the name the users screens and the order screens use;
 * it holds the one instance both names give.
 */
public final class UserService extends AuthService {
  private static UserService instance;

  private UserService() {
  }

  /**
   * Synchronized, so concurrent first calls still create a single instance.
   */
  public static synchronized UserService getInstance() {
    if (instance == null) {
      instance = new UserService();
    }
    return instance;
  }

  /**
   * The administration panel (the user's modules as tabs) opened from a service's screen: asks for
   * a login, and builds the panel for that user; null when the login is cancelled or fails.
   */
  public ro.ixsanix.utils.users.gui.AdministrationPanel panelFor(Cacheable service) throws ConfigException {
    // The user comes from the login dialog over the main frame; null ends the call.
    AppUser user = authenticate(SwingUtils.mainFrame, true, true);
    if (user == null) {
      return null;
    }
    // Static and set before the panel is built, so it stays set after this call and is shared by
    // every AdministrationPanel.
    ro.ixsanix.utils.users.gui.AdministrationPanel.currentUser = user;
    ro.ixsanix.utils.users.gui.AdministrationPanel panel = new ro.ixsanix.utils.users.gui.AdministrationPanel();
    // doStuff runs before the panel is returned, so callers get it already prepared.
    panel.doStuff();
    return panel;
  }
}
