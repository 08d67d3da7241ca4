/*
 * A deprecated DocumentLogic that sends a message to every number in a collection. It starts one
 * thread per number, and each thread runs an OutboxInsertTask that opens its own connection from
 * the stored settings.
 */
package unnamed;

import java.sql.Connection;
import java.util.Collection;

@Deprecated
public final class SmsOutbox implements DocumentLogic {
    String host;
    int port;
    String user;
    String password;
    String database;
    Connection connection;

    private SmsOutbox(String host, int port, String database, String user, String password) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.user = user;
        this.password = password;
    }

    /**
     * The factory only wraps the private constructor; it does not check the settings.
     */
    public synchronized static SmsOutbox create(String host, int port, String database, String user, String password) {
        return new SmsOutbox(host, port, database, user, password);
    }

    private synchronized void insertMessageAsync(String message, String number) {
        Runnable r = new OutboxInsertTask(this, message, number);
        new Thread(r).start();
    }

    @Override
    public final void accept(String message, Collection keys) {
        // The unchecked assignment lets any non-String element fail with ClassCastException inside
        // the loop. An empty collection starts no threads.
        Collection<String> numbers = keys;
        for (String number : numbers) {
            insertMessageAsync(message, number);
        }
    }
}
