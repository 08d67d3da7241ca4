/*
 * Prepares the SQL statements for reminders as public fields, built in the constructor, so the
 * connection must be ready then. The PENDING and DISMISSED codes come from ReminderStatus and are
 * concatenated into the SQL text. As a result, inserted reminders start pending and dismissal sets
 * its status in the same update.
 */
package ro.ixsanix.utils.reminders;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.ReminderStatus;
import unnamed.StatementHolder;

public class RemindersDao implements StatementHolder {
	
	public PreparedStatement insertStatement;
	public PreparedStatement dismissStatement;
	
	public PreparedStatement listStatement;
	
	
	public PreparedStatement updateStatusStatement;
	
	private DbConnection connection;
	public RemindersDao(DbConnection connection) {
		this.connection = connection;
		buildPreparedStatements();
	}
	
	@Override
	public void buildPreparedStatements() {
		insertStatement = connection.prepareStatement("insert into reminders(added_by, trigger_at, message, status_code) values (?,?,?, "+ReminderStatus.PENDING.code+")");
		dismissStatement = connection.prepareStatement("update reminders set dismissed_at = ?, dismissed_by = ?, status_code = "+ReminderStatus.DISMISSED.code+" where id = ?");
		// Binding -1 to both parameters turns off the status filter and lists every reminder.
		// Binding a status code to both returns only rows with that status. CURRENT_TIMESTAMP
		// comes back as dbdate_, so each row carries the database's clock.
		listStatement = connection.prepareStatement("select reminders.*, CURRENT_TIMESTAMP as dbdate_ from reminders where (status_code = ? or ? = -1 )");
		updateStatusStatement = connection.prepareStatement("update reminders set status_code = ? where id = ?");
		connection.prepareStatement("update reminders set trigger_at = ?, status_code = "+ReminderStatus.PENDING.code+" where id = ?");
	}
	
}
