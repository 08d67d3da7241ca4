package unnamed;

/**
 * The users service (AuthService) under the name the users screens and the order screens use;
 * it holds the one instance both names give.
 */
public final class UserService extends AuthService {
  private static UserService instance;

  private UserService() {
  }

  public static synchronized UserService getInstance() {
    if (instance == null) {
      instance = new UserService();
    }
    return instance;
  }
}
