/*
 * Prepares lookups, an update and an insert over the locations table at construction. readLocation
 * maps rows to Locatie objects; findByName uses it, and other callers can reuse it on any result
 * set with the same columns.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.DbConnection;
import unnamed.Locatie;
import unnamed.StatementHolder;

public class LocationsImpl implements StatementHolder {

	public PreparedStatement selectByStatus;
	public PreparedStatement updateLocationName;
	public PreparedStatement insertLocation;
	public PreparedStatement selectById;
	private PreparedStatement selectByName;
	public PreparedStatement selectByCode;

	private DbConnection database;
	
	public LocationsImpl(DbConnection database) {
		this.database = database;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// Each filter value is bound twice; -1 in a pair turns that filter off, so status -1 with
		// tip 2 returns every location of type 2.
		selectByStatus = database.prepare("select * from locations where (status = ? or ? = -1) and (tip = ? or ? = -1)");
		updateLocationName = database.prepare("update locations set name = ? where id= ?");
		// New locations always start with status 1, which readLocation reads as active.
		insertLocation = database.prepare("insert into locations (name, tip, status, cod, allow_autoclose_laplata_orders) values ( ? , ? , 1, ?, ? )");
		selectById = database.prepare("select * from locations where id = ?");
		selectByName = database.prepare("select * from locations where name = ?");
		selectByCode = database.prepare("select * from locations where cod = ?");
	}


	/**
	 * Reads the current row, so the caller must already have advanced the result set with next().
	 * It needs the columns id, name, cod, tip, allow_happyhour, status,
	 * allow_autoclose_laplata_orders and price_tag. Happy hour and active are true only when their
	 * integer column equals 1; for example, status 2 gives an inactive location.
	 */
	public static Locatie readLocation(ResultSet resultSet) throws SQLException {
		int id = resultSet.getInt("id");
		String name = resultSet.getString("name");
		String code = resultSet.getString("cod");
		int type = resultSet.getInt("tip");
		boolean isHappyHourEnabled = resultSet.getInt("allow_happyhour") == 1;
		boolean isActive = resultSet.getInt("status") == 1;
		boolean isAutocloseOnBillPrintEnabled = resultSet.getBoolean("allow_autoclose_laplata_orders");
		String priceTag = resultSet.getString("price_tag");
		return new Locatie(id, name, type, isHappyHourEnabled, code, isActive, isAutocloseOnBillPrintEnabled, priceTag);
	}


	/**
	 * Returns the first location with exactly that name, or null; when several share the name, the
	 * database decides which one comes first.
	 */
	public final Locatie findByName(String name) throws SQLException {
		Locatie result = null;
		selectByName.setString(1, name);

		ResultSet rs = selectByName.executeQuery();
		if (rs.next()) {
			result = LocationsImpl.readLocation(rs);
		}
		rs.close();

		return result;
	}
}
