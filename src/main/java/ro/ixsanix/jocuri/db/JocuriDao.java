/*
 * Holds a JDBC Connection and prepares its statements on game_tables once, in the constructor.
 * Callers bind parameters on the public statement fields and execute them themselves. mapRow turns
 * one result row into a GameTableInfo. The status and timing columns tie the statements together:
 * insertTable sets status 1, which selectActive filters on, and updateStatus sets 2, which drops
 * the table from that query.
 */
package ro.ixsanix.jocuri.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.GameTableInfo;

public class JocuriDao implements StatementHolder{
	public PreparedStatement insertTable = null;
	public PreparedStatement updateStatus = null;
	public PreparedStatement updateTiming = null;
	public PreparedStatement resetTable = null;
	public PreparedStatement selectActive = null;
	public PreparedStatement selectById = null;
	public PreparedStatement addDuration = null;
	
	private Connection connection;
	
	public JocuriDao(Connection connection)throws SQLException {
		this.connection = connection;
		buildPreparedStatements();	
	}

	/** The form the session's DAO registry creates (DatabaseManager.registerStatements). */
	public JocuriDao(DbConnection connection)throws SQLException {
		// Delegates to the Connection constructor, using the connection held in the wrapper's
		// public field.
		this(connection.connection);
	}
	
	/**
	 * Each call assigns new statement objects to every field, replacing whatever the fields held
	 * before.
	 */
	public void buildPreparedStatements()throws SQLException {
		insertTable = connection.prepareStatement("insert into game_tables(label, status) values (?, 1)");
		updateStatus = connection.prepareStatement("update game_tables set status = 2 where id = ?");
		updateTiming = connection.prepareStatement("update game_tables set start = ?, durata = ? where id = ?");
		// Marks a table as not running: start and durata become -1, and MeseGui treats a startTime
		// of -1 as stopped.
		resetTable = connection.prepareStatement("update game_tables set start = -1, durata = -1 where id = ?");
		// the tracking statement is prepared but not kept
		connection.prepareStatement("insert into game_tracking(id_table, start, durata ) values (?, ?, ?)");
		selectActive = connection.prepareStatement("select * from game_tables where status = 1");
		selectById = connection.prepareStatement("select * from game_tables where id = ?");	
		addDuration = connection.prepareStatement("update game_tables set durata = durata + ? where id = ?");		
	}
	
	/**
	 * Reads id, label, start and durata by column name, and derives endTime as start plus durata.
	 * For example, start 1000 and durata 600 give endTime 1600 and lastUpdate 600. A reset row
	 * (-1, -1) gives endTime -2.
	 */
	public static GameTableInfo mapRow(ResultSet rs)throws SQLException {
		GameTableInfo info = new GameTableInfo();
		info.tableId = rs.getInt("id");
		info.tableName = rs.getString("label");
		info.startTime = rs.getLong("start");
		long duration = rs.getLong("durata");
		info.lastUpdate = duration;
		info.endTime = info.startTime + duration;
		return info;	
	}
}
