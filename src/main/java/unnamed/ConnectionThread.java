package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database shell (setting startDBShell): reads SQL statements from the console, one per line,
 * runs them on a connection of its own and prints the rows or the update count. Each statement is
 * committed; "exit" ends the shell.
 */
final class ConnectionThread extends Thread {
	private final ConnectionFactory factory;

	ConnectionThread(final ConnectionFactory factory) {
		this.factory = factory;
		setName("DBShell");
		setDaemon(true);
	}

	@Override
	public final void run() {
		Connection connection;
		try {
			connection = factory.connect(1);
		} catch (Exception e) {
			AppLogger.logException(this, e);
			return;
		}
		if (connection == null) {
			AppLogger.logError(this, "DB shell: no connection");
			return;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			System.out.println("DB shell ready");
			String line;
			while ((line = in.readLine()) != null && !line.trim().equalsIgnoreCase("exit")) {
				if (line.trim().isEmpty()) {
					continue;
				}
				execute(connection, line);
			}
			connection.close();
		} catch (Exception e) {
			AppLogger.logException(this, e);
		}
	}

	private static void execute(final Connection connection, final String sql) {
		try {
			Statement statement = connection.createStatement();
			if (statement.execute(sql)) {
				ResultSet rs = statement.getResultSet();
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					StringBuilder row = new StringBuilder();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						row.append(i > 1 ? " | " : "").append(rs.getString(i));
					}
					System.out.println(row);
				}
				rs.close();
			} else {
				System.out.println(statement.getUpdateCount() + " rows");
			}
			statement.close();
			connection.commit();
		} catch (SQLException e) {
			System.out.println("ERROR: " + e.getMessage());
			try {
				connection.rollback();
			} catch (SQLException e1) {
				// the next statement reports the broken connection
			}
		}
	}
}
