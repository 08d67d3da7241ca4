/*
 * Lazily created singleton whose only content is the DatabaseManager instance taken when it is
 * first built.
 */
package unnamed;

/**
 * The application's shared transaction (settings) as the import actions use it: they commit or
 * roll back the work of the catalog and stock logic through it.
 */
public final class AppSession {

    /**
     * Read once, so every later caller shares that DatabaseManager through this field.
     */
    public final DatabaseManager settings = DatabaseManager.getInstance();

    private static AppSession instance;

    private AppSession() {
    }

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }
}
