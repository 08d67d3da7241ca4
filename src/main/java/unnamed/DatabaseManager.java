/*
 * Keeps a pool of PostgreSQL connections opened through ConnectionFactory.connect, so
 * ConnectionFactory.initialize must run before create. getConnection binds a pooled connection to
 * the calling thread and keeps that binding until release, and commit and rollback act on that
 * bound connection. Each pooled connection also carries StatementHolder objects, built by
 * reflection and looked up by class name. Connections found closed are dropped, and when none is
 * free a new one is opened, so the pool can grow past poolSize. Many public methods are only other
 * names for these operations.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DatabaseManager
{
	/**
	 * The key set is the pool itself; each value maps a class name to the holder registered for
	 * that connection.
	 */
	private Map<DbConnection,Map<String,StatementHolder>> statementsByPool;
	/**
	 * A connection is free exactly when it is not a value here.
	 */
	private Map<Thread,DbConnection> connectionsByThread;
	private	static DatabaseManager instance = null;

	/**
	 * Number of connections initPool opens; findFreeConnection may add more later.
	 */
	public	static int	poolSize = 5;

	private DatabaseManager () throws SQLException
	{
		if (!initPool())
			throw new SQLException("The connection has been terminated.");
	}

	private boolean	initPool ()
	{
		boolean	ok = true;

		// Both maps are replaced, so a reinitialize drops every earlier binding and registered
		// holder.
		this.statementsByPool = Collections.synchronizedMap(new LinkedHashMap<DbConnection,Map<String,StatementHolder>>());
		this.connectionsByThread = Collections.synchronizedMap(new LinkedHashMap<Thread,DbConnection>());

		// Stops at the first failed open: with poolSize 5 and the third open failing, two
		// connections stay pooled and false is returned.
		for (int i=0; i<poolSize && ok; i++)
		{
			DbConnection c;
			if ((c = openConnection()) != null)
				statementsByPool.put(c, new Hashtable<String,StatementHolder>());
			else ok = false;
		}

		return	ok;
	}

	public final void registerStatements (String className, DbConnection dbConnection)
	{
		try
		{
			// className needs a public constructor taking one DbConnection; any reflection or SQL
			// failure is only logged and nothing is registered.
			Class c = Class.forName(className);

			Constructor cons = c.getConstructor(new Class[]{DbConnection.class});

			StatementHolder holder = (StatementHolder)cons.newInstance(new Object[]{dbConnection});
			holder.buildPreparedStatements();

			// dbConnection must already be pooled, or get returns null and this throws a
			// NullPointerException that none of the catches handle.
			statementsByPool.get(dbConnection).put(className, holder);
		}
		catch (SQLException e)
			{ AppLogger.logException(this, e); }
		catch (InvocationTargetException e)
			{ AppLogger.logException(this, e); }
		catch (NoSuchMethodException e){
			AppLogger.logException(this, e);
		}
		catch (InstantiationException e){
			AppLogger.logException(this, e);
		}
		catch (IllegalAccessException e){
			AppLogger.logException(this, e);
		}
		catch (ClassNotFoundException e){
			AppLogger.logException(this, e);
		}
	}

	public static synchronized DatabaseManager create () throws SQLException
	{
		// Each call builds a new manager and replaces the stored instance.
		return	instance = new DatabaseManager();
	}

	public static synchronized DatabaseManager getInstance ()
	{
		return	instance;
	}

	public final synchronized boolean reinitialize ()
	{
		return	initPool();
	}

	public final synchronized DbConnection getConnection ()
	{
		final Thread t = Thread.currentThread();
		DbConnection dbConnection = connectionsByThread.get(t);
		// For a bound thread discardIfClosed also unbinds an open connection and returns false, so
		// the same connection is simply bound again below; only a closed one leads to a fresh
		// search.
		if (dbConnection == null)
			dbConnection = findFreeConnection();
		else if (discardIfClosed())
			dbConnection = findFreeConnection();
		connectionsByThread.put(t, dbConnection);
		dbConnection.lastUsed = DateUtils.nowTimestamp();	// mark activity on the connection

		return	dbConnection;
	}

	public final synchronized void rollback () throws SQLException
	{
		try
		{
			// A thread with no binding gets one here, so rolling back may take a free connection
			// or wait for one.
			DbConnection dbConnection = getConnection();

			try	{ dbConnection.connection.rollback(); }
			catch (SQLException e)
			{
				// A closed connection is dropped from the pool before the error is rethrown; an
				// open one stays bound.
				if (dbConnection.connection.isClosed())
				{
					this.removeDeadConnection(Thread.currentThread(), dbConnection, "Exception on Rollback");
				}

				throw e;
			}
		}
		catch (SQLException ex)
		{
			// Rethrows the same exception unchanged.
			throw sneakyThrow(ex);
		}
	}

	public final synchronized void commit () throws SQLException // because autocommit set off
	{
		try
		{
			DbConnection dbConnection = getConnection();

			try
			{
				dbConnection.connection.commit();
			}
			catch (SQLException e)
			{
				if (dbConnection.connection.isClosed())
				{
					this.removeDeadConnection(Thread.currentThread(), dbConnection, "Exception on commit");
				}

				throw e;
			}
		}
		catch (SQLException ex)
		{
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Unbinds the calling thread: an open connection goes back to the pool with its holders, while
	 * a closed one, or one whose isClosed check throws, is removed. Returns true only in the
	 * removal cases; a thread with no binding gets false.
	 */
	public final synchronized boolean discardIfClosed ()
	{
		boolean closed = false;
		final Thread t = Thread.currentThread();
		DbConnection dbConnection = connectionsByThread.get(t);
		try
		{
			if (dbConnection != null)
			{
				if (dbConnection.connection.isClosed())
				{
					closed = true;
					removeDeadConnection(t, dbConnection, "Closed check in release");
				}
				else
				{
					connectionsByThread.remove(t);
				}
			}
		}
		catch (final SQLException e)
		{
			e.printStackTrace();
			removeDeadConnection(t, dbConnection, "Error in release");
			closed = true;
		}

		return	closed;
	}

	/**
	 * Gives the thread's connection back to the pool (see discardIfClosed).
	 */
	public final void release ()
	{
		discardIfClosed();
	}

	/**
	 * This and the next five methods only call release.
	 */
	public final void close ()
	{
		release();
	}

	public final void releaseConnection ()
	{
		release();
	}

	public final void closeConnection ()
	{
		release();
	}

	public final void closeResources ()
	{
		release();
	}

	public final void endTransaction ()
	{
		release();
	}

	public final void end ()
	{
		release();
	}

	public final void commitTransaction () throws SQLException
	{
		commit();
	}

	public final void rollbackTransaction () throws SQLException
	{
		rollback();
	}

	/**
	 * Rolls back and only logs a failure.
	 */
	public final void rollbackQuietly ()
	{
		try
		{
			rollback();
		}
		catch (Exception e)
		{
			AppLogger.logException(this, e);
		}
	}

	/**
	 * This and the next three methods only call getConnection.
	 */
	public final DbConnection acquireConnection ()
	{
		return	getConnection();
	}

	public final DbConnection currentConnection ()
	{
		return	getConnection();
	}

	public final DbConnection getSession ()
	{
		return	getConnection();
	}

	public final DbConnection currentSession ()
	{
		return	getConnection();
	}

	/**
	 * Only returns the shared manager; nothing is started, since pooled connections already run
	 * with autocommit off.
	 */
	public static DatabaseManager beginTransaction ()
	{
		return	getInstance();
	}

	public final StatementHolder getService (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder getImpl (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final void createImpl (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final DbConnection getConnectionInfo ()
	{
		return	getConnection();
	}

	public final DbConnection getDbConnection ()
	{
		return	getConnection();
	}

	public static DatabaseManager current ()
	{
		return	getInstance();
	}

	public static DatabaseManager open ()
	{
		return	getInstance();
	}

	public static DatabaseManager init () throws SQLException
	{
		return	create();
	}

	/**
	 * This and the following six methods only call getStatement.
	 */
	public final StatementHolder getDao (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder findDao (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder lookup (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder lookupDao (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder fetch (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder getCached (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	public final StatementHolder getCachedObject (Class classImplementation, DbConnection dbConnection)
	{
		return	getStatement(classImplementation, dbConnection);
	}

	/**
	 * This and the following eight methods only call registerStatements.
	 */
	public final void registerDao (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void register (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void createDao (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void cache (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void cacheObject (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void initDao (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void loadDao (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void loadDaoClass (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	public final void reloadDao (String className, DbConnection dbConnection)
	{
		registerStatements(className, dbConnection);
	}

	/**
	 * Not synchronized itself; it is reached only from synchronized methods. The connection is
	 * dropped with its holders, not closed here.
	 */
	private void removeDeadConnection (final Thread t, final DbConnection dbConnection, final String message)
	{
		connectionsByThread.remove(t);
		statementsByPool.remove(dbConnection);
		final String logMessage = "Removing dead connection (" + message + ")";
		System.out.println(DateFormats3.underscoreMillisFormat.format(new Date()) + ": " + logMessage);
		AppLogger.logInfo(this, logMessage);
		logPoolState();
	}

	/**
	 * Returns null when the connection is not pooled or nothing was registered under
	 * classImplementation.getName(), which must match the className given at registration.
	 */
	public final synchronized StatementHolder getStatement (Class classImplementation, DbConnection dbConnection)
	{
		StatementHolder o = null;

		Map statements;
		if ((statements = statementsByPool.get(dbConnection)) != null)
			o = (StatementHolder)statements.get(classImplementation.getName());

		return	o;
	}

	private DbConnection findFreeConnection ()
	{
		DbConnection dbConnection = null;
		// Keeps looping while openConnection fails, so the caller blocks until a connection
		// becomes free or opens; between tries it waits off the manager's lock, so other threads
		// can release, commit or take a connection meanwhile.
		while (dbConnection == null)
		{
			// Scans the pool in insertion order and takes the first connection no thread holds;
			// with five pooled and all bound, none is found and a sixth is opened.
			for (final DbConnection d : statementsByPool.keySet())
				if (!connectionsByThread.containsValue(d))
				{
					dbConnection = d;
					break;
				}

			if (dbConnection == null)
			{
				DbConnection d;
				if ((d = openConnection()) != null)
				{
					// The newly added connection is unbound, so the next pass of the loop picks
					// it.
					statementsByPool.put(d, Collections.synchronizedMap(new LinkedHashMap<String, StatementHolder>()));
					logPoolState();
				}
				else
				{
					AppLogger.logError(this, "FATALITY: Am ramas fara conexiuni valide");
					// wait needs this object's monitor, which the synchronized getConnection
					// holds.
					try	{ wait(1000); }
					catch (InterruptedException e) {}
				}
			}
		}

		return	dbConnection;
	}

	private void logPoolState ()
	{
		String log = "ALL CONNECTIONS : " + statementsByPool.size() + " , Assigned connections " + connectionsByThread.size() + "\n";
		for (final Thread t : connectionsByThread.keySet())
		{
			log += "Thread: " + t + " : ";
			DbConnection dbConnection = connectionsByThread.get(t);
			log += " connection: " + dbConnection + "\n";
		}
		System.out.println(log);
		AppLogger.logDebug(this, log);
	}

	private DbConnection openConnection()
	{
		try
		{
			Connection c;
			// Each open gets 10 tries, so one failed open can take about 50 s while
			// findFreeConnection's caller holds the manager's lock.
			if ((c = ConnectionFactory.getInstance().connect(10)) != null)
				return new DbConnection(c);
		}
		catch (final SQLException e)
		{
			AppLogger.logException(this, e);
		}
		catch (InstantiationException e) {
			AppLogger.logException(this, e);
		} catch (IllegalAccessException e) {
			AppLogger.logException(this, e);
		} catch (ClassNotFoundException e) {
			AppLogger.logException(this, e);
		}

		// null covers every failure, including one raised by the DbConnection constructor.
		return	null;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow (final Throwable thrown) throws T
	{
		// T is inferred as an unchecked type at each call, so the checked exception escapes with
		// no throws clause; the RuntimeException return type only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}
}
