/*
 * Keeps messages in a messaging table keyed by channel, each one valid until its datevalid time.
 * The constructor prepares all the statements. findByChannel binds the private select itself,
 * while callers bind the inserts and deletes.
 */
package ro.ixsanix.utils.messaging.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.MessengerMessage;
import unnamed.StatementHolder;

public class MessengerDao implements StatementHolder {

	public PreparedStatement	insertStatement;
	public PreparedStatement	deleteAllStatement;
	private PreparedStatement	selectActiveStatement;
	public PreparedStatement	deleteByChannelStatement;
	public PreparedStatement	deleteByIdStatement;

	private DbConnection		db;

	public MessengerDao(DbConnection db) {
		this.db = db;
		buildPreparedStatements();
	}

	/**
	 * Matches channels by prefix, so "orders" also finds "orders.2", and % or _ inside the name
	 * act as wildcards. An empty name matches every channel. Only messages whose datevalid is
	 * after the current time are returned.
	 */
	public final Vector<MessengerMessage> findByChannel(String channelName) throws SQLException {
		Vector<MessengerMessage> result = new Vector<MessengerMessage>();

		selectActiveStatement.setString(1, channelName + "%");
		selectActiveStatement.setTimestamp(2, new Timestamp(System.currentTimeMillis()));

		ResultSet rs = selectActiveStatement.executeQuery();

		while (rs.next()) {
			MessengerMessage i = new MessengerMessage();
			// namespace holds the requested name, not the stored channel, which may be longer. The
			// id goes to count and the text goes to key.
			i.namespace = channelName;
			i.count = rs.getInt("id");
			i.key = rs.getString("text");

			result.add(i);
		}

		rs.close();

		return result;
	}

	@Override
	public void buildPreparedStatements() {
		deleteAllStatement = db.prepare("delete from messaging");
		// Callers pass the whole like pattern here, since no % is added.
		deleteByChannelStatement = db.prepare("delete from messaging where channel like ? ");
		deleteByIdStatement = db.prepare("delete from messaging where id = ? ");
		insertStatement = db.prepare("insert into messaging ( channel, text, datevalid ) values ( ?, ?, ? )");
		selectActiveStatement = db.prepare("select * from messaging where channel like ? and datevalid > ? ");
	}

}
