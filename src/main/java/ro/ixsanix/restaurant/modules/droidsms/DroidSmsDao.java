/*
 * Reads pending rows from, and updates status in, the droid_sms table over a shared connection.
 * buildPreparedStatements must run before updateStatus or any use of insertStatement, because both
 * statements are null until then. getPendingSms builds its query text on each call.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.ReportLine;
import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.SqlUtils;

	public class DroidSmsDao implements StatementHolder {

		private DbConnection connectionManager;
		public PreparedStatement insertStatement;
		private PreparedStatement updateStatement;

		public DroidSmsDao(DbConnection connectionManager2) {
			this.connectionManager = connectionManager2;
		}
		
		@Override
		public void buildPreparedStatements() {
			// Supplies only number and text; no other column is set by this statement.
			insertStatement = connectionManager.prepareStatement("insert into droid_sms (number, text) values ( ?, ?)");
			updateStatement = connectionManager.prepareStatement("update droid_sms set status = ? where id = ?");
		}

		public final Vector<ReportLine> getPendingSms(
				Timestamp newerThanTimestamp) throws SQLException {
			// Only rows with status 1 count as pending. A non-null cutoff adds a strict dateadded
			// > filter using the Timestamp's string form; a cutoff two hours back, for example,
			// keeps only rows added after that moment.
			String query = "select * from droid_sms where status = 1";
			if (newerThanTimestamp != null) {
				query += " and dateadded > '" + newerThanTimestamp + "'";
			}
			Vector result = new Vector();
			ResultSet resultSet = SqlUtils.query(query, connectionManager);
			// Each row becomes a ReportLine with rowId from id, label from number and detail from
			// text. status is read but not kept, and no rows gives an empty Vector.
			while (resultSet.next()) {
				int id = resultSet.getInt("id");
				String number = resultSet.getString("number");
				String text = resultSet.getString("text");
				resultSet.getInt("status");
				
				ReportLine reportLine = new ReportLine();
				reportLine.rowId = id;
				reportLine.label = number;
				reportLine.detail = text;
				result.add(reportLine);
			}
			resultSet.close();
			return result;
		}

		/**
		 * Status binds to the first placeholder and id to the second. Nothing is committed here;
		 * the servlets commit through the service's transaction.
		 */
		public final void updateStatus(int smsId, int status) throws SQLException {
			updateStatement.setInt(1, status);
			updateStatement.setInt(2, smsId);
			updateStatement.execute();
		}
}
