/*
 * Reads and writes festive events (festive), their per-product prices (festive_date) and per-dish
 * quantities (festive_intrari). Every statement is prepared once in the constructor. Some are
 * public fields that callers run directly; others are wrapped by the finder and insert methods.
 * Date rows point to an event through id_festive, and entry rows point to a date row through
 * id_date.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.FestiveDate;
import unnamed.FestiveReportRow;
import unnamed.StatementHolder;

public class FestiveDao implements StatementHolder {


	private DbConnection database;
	public PreparedStatement insertFestive;
	private PreparedStatement insertFestiveDate;
	private PreparedStatement insertFestiveEntry;
	public PreparedStatement selectFestiveDishes;
	public PreparedStatement updateDatePrice;

	private PreparedStatement selectFestives;
	private PreparedStatement selectEntryQuantity;
	public PreparedStatement deleteFestiveEntries;
	private PreparedStatement selectFestiveDate;
	public PreparedStatement updateEffectiveQuantity;


	public FestiveDao(DbConnection database) {
		this.database = database;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		insertFestive = database.prepare(
				"insert into festive (id_client, eventdate, total, profit, aprovizionare) values ( ?, ?, ?, ?, ? ) ");

		insertFestiveDate = database.prepare(
				"insert into festive_date (id_festive, id_product, pret_festiv ) values ( ?, ?, ? ) ");

		insertFestiveEntry = database.prepare(
				"insert into festive_intrari ( id_fel, id_date, cantitate ) values ( ?, ?, ? ) ");

		database.prepare(
				"update festive set id_client = ?, eventdate = ?, total = ?, profit = ?, aprovizionare = ? where id = ?");

		updateDatePrice = database.prepare("update festive_date set pret_festiv = ? where id = ?");

		database.prepare(
				"update festive_intrari set cantitate = ? where id = ?");

		database.prepare("delete from festive_date where id = ?");

		selectFestiveDishes = database.prepare("select * from festive_feluri");

		// Passing -1 as the client id makes the second condition true, so events of every client
		// in the range are returned. The range includes startDate and excludes endDate.
		selectFestives = database.prepare("select festive.* from festive where " +
									"(id_client = ? or ? = -1) and eventdate >= ? and eventdate < ?" );
		// Joins a date row to its entries to read the quantity of one dish for one product within
		// one event.
		selectEntryQuantity = database.prepare("select festive_intrari.cantitate from festive_date " +
				"inner join festive_intrari on festive_date.id = festive_intrari.id_date " +
				"where id_product = ? and id_festive = ? and id_fel = ?");
		deleteFestiveEntries = database.prepare("delete from festive_intrari where id_date = ? and id_fel = ?");

		selectFestiveDate = database.prepare("select * from festive_date where id_product = ? and id_festive = ?");

		updateDatePrice = database.prepare("update festive_date set pret_festiv = ? where id = ?");
		updateEffectiveQuantity = database.prepare("update festive_date set cant_efectiva = ? where id = ?");
	}

	/**
	 * Returns the first festive_date row for the product and event as a FestiveDate holding the
	 * id, festive price and effective quantity, or null when there is none.
	 */
	public final FestiveDate findFestiveDate(int productId, int festiveId) throws SQLException {

		FestiveDate result = null;

		selectFestiveDate.setInt(1, productId);
		selectFestiveDate.setInt(2, festiveId);

		ResultSet rs = selectFestiveDate.executeQuery();
		if (rs.next()) {
			result = new FestiveDate();
			result.id = rs.getInt("id");
			rs.getInt("id_festive");
			rs.getInt("id_product");

			result.price = rs.getDouble("pret_festiv");
			result.quantity = rs.getDouble("cant_efectiva");
		}

		rs.close();

		return result;
	}

	/**
	 * Binds dateId to id_product, festiveId to id_festive and dishId to id_fel. Returns the first
	 * row's cantitate, or 0 when no row matches, which looks the same as a stored 0.
	 */
	public final double getEntryQuantity(int dateId, int festiveId, int dishId) throws SQLException {
		double result = 0;

		selectEntryQuantity.setInt(1, dateId);
		selectEntryQuantity.setInt(2, festiveId);
		selectEntryQuantity.setInt(3, dishId);

		ResultSet rs = selectEntryQuantity.executeQuery();
		if (rs.next()) {
			result = rs.getDouble("cantitate");
		}

		rs.close();

		return result;
	}


	/**
	 * Copies aprovizionare into price, profit into quantity, total into total, id_client into
	 * count, eventdate into date and id into id, one FestiveReportRow per event.
	 */
	public final Vector findFestives(int clientId, Timestamp startDate, Timestamp endDate) throws SQLException {
		Vector result = new Vector();

		selectFestives.setInt(1, clientId);
		// The client id is bound twice because the query tests it both against id_client and
		// against -1.
		selectFestives.setInt(2, clientId);
		selectFestives.setTimestamp(3, startDate);
		selectFestives.setTimestamp(4, endDate);

		ResultSet rs = selectFestives.executeQuery();
		while (rs.next()) {
			FestiveReportRow festive = new FestiveReportRow();
			festive.price = rs.getDouble("aprovizionare");
			festive.date = rs.getTimestamp("eventdate");
			festive.quantity = rs.getDouble("profit");
			festive.total = rs.getDouble("total");
			festive.count = rs.getInt("id_client");
			festive.id = rs.getInt("id");
			result.add(festive);
		}
		rs.close();
		
		return result;
	}


	/**
	 * The generated id is not returned; findFestiveDate can read the row back by product and
	 * event.
	 */
	public final void addFestiveDate(int festiveId, int productId, double festivePrice) throws SQLException {
		insertFestiveDate.setInt(1, festiveId);
		insertFestiveDate.setInt(2, productId);
		insertFestiveDate.setDouble(3, festivePrice);
		insertFestiveDate.execute();
	}

	/**
	 * Parameters are bound in column order id_fel, id_date, cantitate, which differs from the
	 * argument order dishId, quantity, dateId.
	 */
	public final void addFestiveEntry(int dishId, double quantity, int dateId) throws SQLException {
		insertFestiveEntry.setInt(1, dishId);
		insertFestiveEntry.setInt(2, dateId);
		insertFestiveEntry.setDouble(3, quantity);
		insertFestiveEntry.execute();
	}
}
