/*
 * Runs forever as the "Shell" thread, polling standard input every 100 ms and running each chunk
 * it reads on the ConnectionFactory's shared connection; a failed statement is rolled back, its
 * trace printed, and the loop goes on.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Reads SQL from standard input: select statements print their rows,
 * anything else is executed and committed.
 */
public final class ConsoleShell extends Thread
{
	private ConnectionFactory database;

	public ConsoleShell (final ConnectionFactory database)
	{
		this.database = database;
		setName("Shell");
	}

	private static void printResultSet (final ResultSet rs)
		throws SQLException
	{
		final ResultSetMetaData meta;
		final int columnCount = (meta = rs.getMetaData()).getColumnCount();

		for (int i=1; i<=columnCount; i++)
			System.out.print(meta.getColumnName(i) + "\t");
		System.out.println();

		while (rs.next())
		{
			for (int i=1; i<=columnCount; i++)
				System.out.print(rs.getObject(i) + "\t");
			System.out.println();
		}
	}

	@Override public final void run()
	{
		while (true)
		{
			try
			{
				sleep(100);
				// A single read takes at most 1024 bytes, so longer input is split and each piece
				// runs as its own statement.
				final byte[]	readBuffer = new byte[1024];
				int n;
				String	data;
				Connection c;

				System.out.print("$ ");
				if ((n = System.in.read(readBuffer)) > 0)
					if ((data = (new String(readBuffer, 0, n)).trim()).startsWith("select"))
					{
						final ResultSet result;
						try
						{
							printResultSet(result = SqlUtils.query(data, database.connection));
						}
						catch (final SQLException e)
						{
							// Rolling back keeps the shared transaction usable before the error
							// reaches the outer catch.
							database.connection.rollback();
							throw e;
						}
						result.close();
					}
					else
					{
						c = database.connection;
						try
						{
							SqlUtils.executeUpdate(data, c);
							c.commit();
						}
						catch (final Exception e)
						{
							c.rollback();
							throw e;
						}
						AppLogger.logFine(this, "ok");
					}
			}
			catch (final Exception e) { e.printStackTrace(); }
		}
	}
}
