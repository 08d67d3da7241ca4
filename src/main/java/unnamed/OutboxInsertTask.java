/*
 * A background task that opens a MySQL connection from the owner's host, port, database and
 * credentials. It splits the message with AppUtils.splitIntoChunks and inserts one outbox row per
 * chunk, all to the same number, through a single prepared statement. The connection is stored in
 * the owner's connection field and closed after the last insert. Any driver-loading or SQL failure
 * is logged and ends the task.
 */
package unnamed;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

final class OutboxInsertTask implements Runnable {
    private String message;
    private String number;
    private SmsOutbox owner;

    OutboxInsertTask(SmsOutbox owner, String message, String number) {
        this.owner = owner;
        this.message = message;
        this.number = number;
    }

    @Override
    public final void run() {
        try {
            /*
             * Create the JDBC connection
             */
            String connectionUrl = "jdbc:mysql://" + owner.host + ":" + owner.port + "/" + owner.database + "?user=" + owner.user
                    + "&password=" + owner.password + "&autoReconnect=true";
            // Loading and instantiating the driver class registers it with DriverManager before
            // the connection is requested.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            owner.connection = DriverManager.getConnection(connectionUrl);

            /*
             * Insert message to outbox
             */

            PreparedStatement stmt = owner.connection
                    .prepareStatement("insert into outbox ( number, text ) values ( ?, ? )");

            Vector v = AppUtils.splitIntoChunks(message);

            // Chunks are inserted in list order. Each one reuses the prepared statement and sets
            // both parameters again; an empty list inserts nothing.
            for (int i = 0; i < v.size(); i++) {
                String chunk = (String) v.elementAt(i);
                String s2 = "insert into outbox ( number, text ) values ( '" + number + "', '" + chunk + "' )";
                System.out.println("S2: \"" + s2 + "\"");
                stmt.setString(1, number);
                stmt.setString(2, chunk);
                stmt.execute();
            }

            owner.connection.close();

        } catch (InstantiationException e) {
            AppLogger.logException(this, e);
        } catch (IllegalAccessException e) {
            AppLogger.logException(this, e);
        } catch (ClassNotFoundException e) {
            AppLogger.logException(this, e);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        }
    }
}
