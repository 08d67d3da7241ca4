/*
 * Builds one process-wide PostgreSQL connection and hands out further ones. The first initialize
 * call runs the constructor, which logs in, changes the login password, turns autocommit off and
 * makes sure a network row named AppUtils.pendingText exists. Later initialize calls and
 * getInstance return that same object, which is null until initialize has run. connect opens extra
 * connections with retries, which DatabaseManager uses to fill its pool, and getMaxMajorVersion
 * reads through the shared connection.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public final class ConnectionFactory
{
	private	static ConnectionFactory instance = null;

	private String host;
	private String databaseName;
	private int port;
	private boolean guiMode;
	/**
	 * Shared by ConsoleShell and getMaxMajorVersion; autocommit is off, so whoever writes through
	 * it must commit or roll back.
	 */
	public	Connection connection;
	/**
	 * Applied by DbConnection to every statement it prepares.
	 */
	public static	int	prepareThreshold = 5;

	private ConnectionFactory (final int port, final String host, final String databaseName, final boolean guiMode)
	{
		this.port = port;
		this.host = host;
		this.databaseName = databaseName;
		this.guiMode = guiMode;
		try
		{
			try
			{
				// connect to the database
				final String url = "jdbc:postgresql://" + host + ":" + port + "/" + databaseName;
				Class.forName("org.postgresql.Driver").newInstance();
				final Properties properties = new Properties();
				properties.put("user", "appuser");
				properties.put("password", "<initial-db-password>");
				try
				{
					connection = DriverManager.getConnection(url, properties);
					// After a login with the first credentials the user's password is changed, so
					// on later starts this login fails with "authentication failed" and the catch
					// below logs in with the new one.
					SqlUtils.executeUpdate("alter user appuser with password '<db-password>';", connection);
				}
				catch (final SQLException e)
				{
					String msg;
					if ((msg = e.getMessage()).contains("authentication failed"))
					{
						properties.put("password", "<db-password>");
						connection = DriverManager.getConnection(url, properties);
					}
					else
					{
						// Any other connection error reports the message, prints the trace and
						// calls NumberParser.halt().
						if (!guiMode)
							LoggerFactory$1.errorDialog(SwingUtils.mainFrame, msg, InterfaceStrings.eroare);
						else AppLogger.logError(this, msg);
						e.printStackTrace();
						NumberParser.halt();
					}
				}
				connection.setAutoCommit(false);
			}
			catch (final InstantiationException ex)
				{ AppLogger.logException(this, ex); }
			catch (final IllegalAccessException exc)
				{ AppLogger.logException(this, exc); }
			catch (final ClassNotFoundException exp)
				{ AppLogger.logException(this, exp); }

			AuditLog.attach(connection);
			// insert the network row if it is missing
			final String pendingText = AppUtils.pendingText;
			final PreparedStatement query;
			(query = connection.prepareStatement("select * from network where name = ?")).setString(1, pendingText);
			final ResultSet result;
			// The row is inserted and committed only when the select returns nothing, so repeated
			// starts add no duplicates.
			if (!(result = query.executeQuery()).next())
			{
				final PreparedStatement s;
				(s = connection.prepareStatement("insert into network ( name ) values ( ? )")).setString(1, pendingText);
				s.execute();
				connection.commit();
			}
			result.close();
		}
		catch (final SQLException e)
		{
			AppLogger.logException(this,new Exception("Nu am realizat conexiunea la baza de date. Va rugam verificati reteaua si incercati din nou."));
			NumberParser.halt();
		}
	}

	public static ConnectionFactory initialize (final int port, final String host, final String databaseName, final boolean guiMode)
	{
		// Not synchronized, and only the first call's arguments count; later calls ignore theirs.
		if (instance == null)
			instance = new ConnectionFactory(port, host, databaseName, guiMode);

		return	instance;
	}

	public static ConnectionFactory getInstance ()
	{
		return	instance;
	}

	/**
	 * Opens a new connection on each call, logging in only with the changed password; returns null
	 * when every try fails.
	 */
	public final Connection connect (final int maxTries)
		throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		final String databaseUrl = "jdbc:postgresql://" + host + ":" + port + "/" + databaseName;
		System.out.println(">> Host : " + host + ", DB Url : " + databaseUrl + " <<");

		Class.forName("org.postgresql.Driver").newInstance();
		Properties properties = new Properties();
		properties.put("user", "appuser");
		properties.put("password", "<db-password>");
		return	connectWithRetry(maxTries, databaseUrl, properties);
	}

	// tries up to maxTries times, pausing 5 seconds after each failure
	private static Connection connectWithRetry (final int maxTries, final String databaseUrl,
											final Properties properties)
		throws SQLException
	{
		Connection connection = null;
		int nTries = 1;
		// maxTries 10 means at most 10 attempts, each failure followed by a 5 s pause, so total
		// failure costs about 50 s before null is returned; maxTries 0 tries nothing.
		while (connection == null && nTries <= maxTries)
		{
			try
			{
				connection = DriverManager.getConnection(databaseUrl, properties);
			}
			catch (final SQLException e)
			{
				try
				{
					System.out.println(">> Client Connection failed ( url = " + databaseUrl + " ), retrying <<");
					e.printStackTrace();
					Thread.sleep(5 * 1000);
				}
				catch (InterruptedException e1) {}
			}
			nTries++;
		}

		if (connection != null)
			connection.setAutoCommit(false);

		return	connection;
	}

	public final Integer getMaxMajorVersion ()
	{
		Integer value = null;
		try
		{
			final ResultSet result;
			if ((result = SqlUtils.query("select max(major_version) from current_version", this.connection)).next())
				value = result.getInt(1);
			result.close();
		}
		catch (final SQLException e){}
		finally
		{
			// Commits even after a read so the transaction opened on the autocommit-off connection
			// is ended.
			try { this.connection.commit(); }
			catch (final SQLException e) { e.printStackTrace(); }
		}
		return	value;
	}
}
