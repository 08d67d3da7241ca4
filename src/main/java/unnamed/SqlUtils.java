/*
 * JDBC helpers for running SQL script files one statement at a time, for queries and updates on a
 * Connection, a DbConnection or the DatabaseManager connection, and for transaction wrappers
 * around DbAction. Several methods rethrow a checked SQLException unchecked through sneakyThrow,
 * so executeUpdate(String, Connection), commit, lockTable, processQuery and script runs can throw
 * an SQLException they do not declare. runTransaction and runAction commit through DatabaseManager
 * and release its connection in a finally block.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

import ro.prinezo.utils.noarch.Validators;

public class SqlUtils {

	/**
	 * Runs the SQL statements of the given script file on the connection.
	 */
	public static void runScriptFile(String script, Connection conn) {
		// An IOException is only logged, but an SQLException from a script statement still
		// propagates unchecked.
		try {
			FileInputStream stream = new FileInputStream(script);
			runScript(stream, conn);

		} catch (IOException e) {

			AppLogger.logExceptionMessage("SqlUtils", e);
		}
	}

	private static void runScript(InputStream stream, Connection connection) {
		LineNumberReader reader = new LineNumberReader(new InputStreamReader(
				stream));
		try {

			StringBuffer script = new StringBuffer();
			String line = reader.readLine();
			while (line != null) {
				line = line.trim();

				int lastComment;
				String lineWithoutComment;

				// Everything from the first -- is cut, then everything from the first //, wherever
				// those markers appear in the line.
				if ((lastComment = line.indexOf("--")) >= 0) {
					lineWithoutComment = line.substring(0, lastComment);
				} else {
					lineWithoutComment = line;
				}

				if ((lastComment = lineWithoutComment.indexOf("//")) >= 0) {
					lineWithoutComment = lineWithoutComment.substring(0,
							lastComment);
				}

				if (Validators.correctString(lineWithoutComment)) {
					// Padding with spaces keeps words from adjacent lines apart after they are
					// joined, e.g. "CREATE TABLE t (" then "id int);" runs as " CREATE TABLE t (
					// id int)".
					String curLine = " " + lineWithoutComment + " ";

					int indexOfSemicolon = curLine.indexOf(";");
					if (indexOfSemicolon != -1) {
						// Text after the first semicolon on a line is dropped, and text still
						// buffered without a semicolon at end of file is never run.
						script.append(curLine.substring(0, indexOfSemicolon));
						// If a statement fails, the exception leaves the loop, so later statements
						// are skipped and earlier ones are not undone here.
						executeUpdate(script.toString(), connection);
						script.delete(0, script.length());
					} else {
						script.append(curLine + " ");
					}
				}
				line = reader.readLine();
			}
		} catch (IOException e) {
			AppLogger.logExceptionMessage("SqlUtils", e);
		}
	}

	public static ResultSet query(String sql, DbConnection con) throws SQLException {
		Statement st = con.createStatement();
		return st.executeQuery(sql);
	}

	private static ResultSet queryDefault(String sql) throws SQLException {
		Statement st = DatabaseManager.getInstance().getConnection().createStatement();
		try {
			// On failure it prints the SQL and stack trace, then rethrows so the caller still sees
			// the error.
			return st.executeQuery(sql);
		} catch (SQLException ex) {

			System.out.println("Failing query is : \"" + sql + "\"");
			ex.printStackTrace();
			throw ex;
		}
	}

	public static ResultSet query(String sql, Connection c) throws SQLException {
		Statement st = c.createStatement();
		return st.executeQuery(sql);
	}

	/**
	 * wrapper peste executeUpdate; an SQLException is passed on to the caller
	 * undeclared.
	 */
	public static boolean executeUpdate(String update, Connection conn) {
		Statement st;
		try {
			st = conn.createStatement();
			st.executeUpdate(update);
			st.close();
			return true;
		} catch (SQLException e) {
			// sneakyThrow always throws; the throw keyword is there only to satisfy the compiler's
			// return rules.
			throw sneakyThrow(e);
		}

	}

	public static boolean executeUpdate(String update, DbConnection conn) throws SQLException {

		Statement st = null;
		st = conn.createStatement();
		st.executeUpdate(update);
		st.close();
		return true;

	}

	/**
	 * Executes the insert and returns the first generated key, or -1 if none.
	 */
	public static int executeInsert(String update, Connection conn) throws SQLException {
		int idGenerated = -1;
		Statement st;

		st = conn.createStatement();
		// Generated keys are requested, and only column 1 of the first key row is read; if there
		// is no row, -1 is returned.
		st.execute(update, Statement.RETURN_GENERATED_KEYS);
		ResultSet rs = st.getGeneratedKeys();
		if (rs.next()) {
			idGenerated = rs.getInt(1);
		}

		rs.close();
		st.close();
		return idGenerated;
	}

	public static String toSqlLiteral(Date data) {
		// The literal uses Timestamp.toString, i.e. yyyy-mm-dd hh:mm:ss.fffffffff inside single
		// quotes.
		Timestamp ts = new Timestamp(data.getTime());
		return "'" + ts + "'";
	}

	public static void lockTable(String tableName, Connection conn) {
		// The table name is concatenated without quoting.
		String update = "lock table " + tableName + " in " + "ACCESS EXCLUSIVE" + " MODE";

		executeUpdate(update, conn);

	}

	public static void commit(Connection conn) {
		try {
			conn.commit();
		} catch (SQLException e) {
			throw sneakyThrow(e);
		}
	}

	public static boolean hasColumn(ResultSet rs, String columnName) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();

		// iterate through the columns to check if column exists.
		for (int i = 1; i <= columnCount; i++) {
			// The match is case-sensitive, and columns are numbered from 1.
			if (columnName.equals(rsmd.getColumnName(i))) {
				return true;
			}
		}
		return false;
	}

	public static String noCryptField(String field, String alias, String asTo, String postField) {
		// A qualified name such as t.name becomes name and a warning is logged, because the alias
		// is added separately; a dot at index 0 is kept.
		if(field.lastIndexOf(".")>0){
			field = field.substring(field.lastIndexOf(".")+1);
			AppLogger.logThrowable(SqlUtils.class.getName(), new Exception(
					"WARNING ! Correct NoCryptField input column !!"));
		}
		// For ("name", "t", "n", ",") this builds " no_crypt_value( t.name, t.crypt, '" plus
		// masterKeyValue plus "')  as n,".
		StringBuilder sb = new StringBuilder(" no_crypt_value( ");
		if (alias != null) {
			sb.append(alias).append(".").append(field);
		} else {
			sb.append(field);
		}
			
		if (alias != null) {
			
			sb.append(", ").append(alias).append(".crypt, '");
		} else {
			
			sb.append(", ").append("crypt, '");
		}
			
		sb.append(AppLauncher2.masterKeyValue).append("') ");

		if (asTo != null){
			sb.append(" as ").append(asTo);
		}
		sb.append(postField);
		return sb.toString();

	}
	
	public static void processQuery( RowProcessor rowProcessor, String query ){
	  try{
		  
		ResultSet rs = SqlUtils.queryDefault(query);
		try {
		  while (rs.next()){
		    rowProcessor.processLine(rs);
		  }
		} finally {
		  // The statement is fetched before rs.close so it can still be closed afterwards, even if
		  // a row processor throws.
		  Statement st = rs.getStatement();
		  rs.close();
		  st.close();
		}
		
	  }catch( SQLException x ){
		  throw sneakyThrow(x);
	  }
	}
	
	public static boolean runTransaction(DbAction action) {
		// On SQLException it logs, rolls back and returns false, and a rollback failure is only
		// logged. A runtime exception skips both commit and rollback but still releases the
		// connection.
		try {
			action.doAction();
			DatabaseManager.getInstance().commit();
		} catch (SQLException ex) {
			AppLogger.logExceptionMessage(action.getClass().getName(), ex);
			try {
				DatabaseManager.getInstance().rollback();
			} catch (SQLException ex1) {
				AppLogger.logExceptionMessage(action.getClass().getName(), ex1);
			}
			return false;
		} finally {
			DatabaseManager.getInstance().releaseConnection();
		}
		return true;
	}

	public static void runAction(DbAction action) {
		// Unlike runTransaction, commit runs even after the action fails, so statements that
		// succeeded before the error are kept.
		try {
			action.doAction();
		} catch (SQLException ex) {
			AppLogger.logExceptionMessage(action.getClass().getName(), ex);
		} finally {
			try {
				DatabaseManager.getInstance().commit();
			} catch (SQLException e) {
				AppLogger.logExceptionMessage(action.getClass().getName(), e);
			}
			DatabaseManager.getInstance().releaseConnection();
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so this erased cast lets the
		// original checked exception through unchanged.
		throw (T) thrown;
	}

}
