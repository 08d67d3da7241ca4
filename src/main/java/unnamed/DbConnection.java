/*
 * Wraps one JDBC connection together with a reusable "select LASTVAL()" statement and a last-used
 * time that DatabaseManager.getConnection stamps. prepare and prepareGenerated set
 * ConnectionFactory.prepareThreshold on each statement and rethrow SQLException unchecked, and
 * most other methods are just other names for them or for getLastValue.
 */
package unnamed;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.postgresql.PGStatement;

public class DbConnection
{
	public	Connection connection;
	private PreparedStatement lastValStatement;
	/**
	 * Package-private so DatabaseManager can stamp it; also shown by toString in pool logs.
	 */
	Timestamp lastUsed;

	public DbConnection (Connection c) throws SQLException
	{
		this.connection = c;
		this.lastValStatement = c.prepareStatement("select LASTVAL()");
		this.lastUsed = DateUtils.nowTimestamp();
	}

	public final int getLastValue ()
		throws SQLException
	{
		int v = -1;
		ResultSet r;
		if ((r = this.lastValStatement.executeQuery()).next())
			v = r.getInt(1);
		r.close();

		return	v;
	}

	public String toString ()
	{
		return	"" + connection + " used : " + lastUsed;
	}

	public final PreparedStatement prepare (final String sql)
	{
		PreparedStatement s = null;

		try
		{
			s = connection.prepareStatement(sql);
			((PGStatement)s).setPrepareThreshold(ConnectionFactory.prepareThreshold);
		}
		catch (SQLException e) { throw sneakyThrow(e); }

		return	s;
	}

	public final PreparedStatement prepareGenerated (final String sql)
	{
		PreparedStatement s = null;

		try
		{
			// RETURN_GENERATED_KEYS lets callers read the inserted keys through getGeneratedKeys.
			s = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			((PGStatement)s).setPrepareThreshold(ConnectionFactory.prepareThreshold);
		}
		catch (SQLException e) { throw sneakyThrow(e); }

		return	s;
	}

	public final CallableStatement prepareCall (final String sql)
		throws SQLException
	{
		return	connection.prepareCall(sql);
	}

	public final Statement createStatement ()
		throws SQLException
	{
		return	connection.createStatement();
	}

	public final PreparedStatement prepareStatement (final String sql)
	{
		return	prepare(sql);
	}

	public final PreparedStatement prepareQuery (final String sql)
	{
		return	prepare(sql);
	}

	public final PreparedStatement prepareStatementWithKeys (final String sql)
	{
		return	prepareGenerated(sql);
	}

	public final PreparedStatement prepareWithGeneratedKeys (final String sql)
	{
		return	prepareGenerated(sql);
	}

	public final PreparedStatement prepareWithKeys (final String sql)
	{
		return	prepareGenerated(sql);
	}

	/**
	 * The id the last insert on this connection produced (see getLastValue).
	 */
	public final int lastInsertId ()
	{
		// Wraps getLastValue so callers need not catch SQLException; it still propagates.
		try { return getLastValue(); }
		catch (SQLException e) { throw sneakyThrow(e); }
	}

	public final int getLastId ()
	{
		return	lastInsertId();
	}

	public final int getLastInsertId ()
	{
		return	lastInsertId();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
