/*
 * Prepares the SQL for units, whose visible labels live in a messages table keyed by language, and
 * reads unit rows through readUnit. Each select joins units to keys and keys to messages, so a
 * unit appears only when a message exists for the requested language id. Active units carry status
 * 1, and deactivateUnit sets status 2 instead of deleting the row.
 */
package ro.ixsanix.utils.units.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.Unit;
import unnamed.DbConnection;
import unnamed.StatementHolder;

public class UnitsImpl implements StatementHolder {

	
	public PreparedStatement selectActiveUnits;
	public PreparedStatement selectUnitById;
	public PreparedStatement selectUnitByLabel;
	public PreparedStatement insertUnit;
	public PreparedStatement insertKey;
	public PreparedStatement insertMessage;
	public PreparedStatement deactivateUnit;
	
	private DbConnection database;
	
	public UnitsImpl(DbConnection database) {
	        this.database = database;
                buildPreparedStatements();
        }
	
	@Override
	public void buildPreparedStatements() {
                // The parameters are the label and then the language id, and only active units
                // match.
                selectUnitByLabel = database.prepare("select units.id as id, messages.label as label from units inner join keys on units.id_key = keys.id inner join messages on keys.id = messages.id_key where messages.label = ? and "
                                + "messages.id_lang = ? and units.status = 1");
                // Unlike the other two selects, this one has no status filter, so a deactivated
                // unit is still found by its id.
                selectUnitById = database.prepare("select units.id as id, messages.label as label from units inner join keys on units.id_key = keys.id inner join messages on keys.id = messages.id_key where units.id = ? and "
                                + "messages.id_lang = ?");
                selectActiveUnits = database.prepare("select units.id as id, messages.label as label from units inner join keys on units.id_key = keys.id inner join messages on keys.id = messages.id_key where "
                                + "messages.id_lang = ? and units.status = 1");
                insertKey = database.prepare("insert into keys ( label ) values ( ? )");
                insertMessage = database.prepare("insert into messages ( id_key, id_lang, label ) values ( ?, ?, ? )");
                // insertUnit takes a key id, so the keys row must exist first. A messages row in
                // the wanted language is also needed before the unit shows up in the selects.
                insertUnit = database.prepare("insert into units ( id_key ) values ( ? )");
                deactivateUnit = database.prepare("update units set status = 2 where id = ?");
        }
	
	public static Unit readUnit(ResultSet resultSet) throws SQLException {
                Unit unit = new Unit();
                unit.code = resultSet.getInt("id");
                unit.label = resultSet.getString("label");
                return unit;
        }
	
}//end-of-class UnitsImpl
