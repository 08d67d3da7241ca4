/*
 * Lazily created singleton with no state. The first getInstance call builds it, and
 * synchronization keeps concurrent first calls from creating two instances.
 */
package unnamed;

/**
 * Source under which the client import from the accounting text export logs its warnings and
 * errors, so they can be told apart from the rest of the log.
 */
public final class ClientsImportLog {
    private static ClientsImportLog instance;

    public static synchronized ClientsImportLog getInstance() {
        if (instance == null) {
            instance = new ClientsImportLog();
        }
        return instance;
    }

    private ClientsImportLog() {
    }
}
