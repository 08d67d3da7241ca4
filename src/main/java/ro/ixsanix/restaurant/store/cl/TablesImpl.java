/*
 * Looks up and updates restaurant tables, each of which belongs to a location through id_locatie.
 * Statements are prepared when the object is built. The wrapper methods bind those statements and
 * turn rows into RestaurantTable objects through readTable, which needs every column of a tables
 * row. Status 1 marks a table as active, and closeTable sets status 2, which removes the table
 * from every lookup that filters on status.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.RestaurantTable;
import unnamed.StatementHolder;

public class TablesImpl implements StatementHolder {
    private PreparedStatement tablesByLocationType;
    public PreparedStatement tableById;
    public PreparedStatement closeTable;
    public PreparedStatement tableInsert;
    public PreparedStatement tablesByLocation;
    public PreparedStatement tableByLocationAndLabel;
    private PreparedStatement freeTablesByLocation;
    public PreparedStatement tableDetailsUpdate;
    public PreparedStatement authCodeUpdate;
    public PreparedStatement tableByAuthCode;
    public PreparedStatement tableListWithLocation;
    public PreparedStatement defectiveUpdate;
    public PreparedStatement dirtyUpdate;
    private DbConnection database;

    public TablesImpl(DbConnection database) {
        this.database = database;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        defectiveUpdate = database.prepare("update tables set defecta = ? where id = ?");
        dirtyUpdate = database.prepare("update tables set murdara = ? where id = ?");

        tableDetailsUpdate =
            database.prepare("update tables set label = ?, scaune = ?, virtuala = ?, full_details = ? where id = ?");
        database.prepare("delete from tables");
        // A location type of -1 matches every location, because both parameters carry the same
        // value.
        tablesByLocationType =
            database.prepare("select * from tables where status = 1 and id_locatie in (select id from locations where tip = ? or ? = -1 )");
        tableById = database.prepare("select * from tables where id =?");
        closeTable = database.prepare("update tables set status = 2 where id = ?");
        tableInsert =
            database.prepare("insert into tables (label, id_locatie, scaune, virtuala, full_details, status) values ( ?, ?, ?, ?, ?, 1 )");
        tablesByLocation = database.prepare("select * from tables where id_locatie = ? and status = 1");
        tableByLocationAndLabel = database.prepare("select * from tables where id_locatie = ? and status = 1 and label = ?");
        // A table counts as free when no order that refers to it has a null closedate. Passing -1
        // for both parameters searches every location.
        freeTablesByLocation =
            database
                .prepare("select * from tables where status = 1 and (id_locatie = ? or ? = -1) and id not in ( select id_table from orders where closedate IS NULL )");
        authCodeUpdate = database.prepare("update tables set cod_autentificare = ? where id = ?");
        tableByAuthCode = database.prepare("select * from tables where cod_autentificare = ? and status = 1");
        // Returns only the table label, the location name and the code, not the columns readTable
        // needs, so readTable cannot be applied to its rows.
        tableListWithLocation =
        database.prepare("select tables.label as nume_masa, locations.name as nume_locatie, cod_autentificare from tables inner join locations on tables.id_locatie = locations.id where locations.status = 1 and tables.status = 1 order by locations.name, tables.label");

    }

    /**
     * Returns the first free active table in the location, or in any location when id is -1, or
     * null when none is free. With no ORDER BY, the database decides which free table comes first.
     */
    public final RestaurantTable getFreeTable(int id) throws SQLException {
        freeTablesByLocation.setInt(1, id);
        freeTablesByLocation.setInt(2, id);
        ResultSet rs = freeTablesByLocation.executeQuery();
        RestaurantTable result = null;
        if (rs.next()) {
            result = readTable(rs);
        }
        rs.close();
        return result;
    }

    /**
     * Collects every active table in locations of the given type, or in locations of all types
     * when locationType is -1.
     */
    public final Vector<RestaurantTable> getTablesByLocationType(int locationType) throws SQLException {
        Vector result = new Vector();
        tablesByLocationType.setInt(1, locationType);
        tablesByLocationType.setInt(2, locationType);
        ResultSet rs = tablesByLocationType.executeQuery();
        while (rs.next()) {
            RestaurantTable rt = readTable(rs);
            result.add(rt);
        }
        rs.close();
        return result;
    }

    /**
     * Maps the current row of a select on tables. The virtuala, defecta and murdara flags count as
     * true only when the value is exactly 1.
     */
    public static RestaurantTable readTable(ResultSet rs) throws SQLException {
        RestaurantTable rt =
            new RestaurantTable(new Integer(rs.getInt("id")), rs.getString("label"),
                rs.getInt("id_locatie"), rs.getInt("scaune"), rs.getInt("virtuala") == 1, rs.getString("full_details"));
        boolean defective =
            rs.getInt("defecta") == 1;
        boolean dirty =
             rs.getInt("murdara") == 1;
        rt.defective = defective;
        rt.dirty = dirty;
        // getInt yields 0 for SQL NULL, so wasNull is checked right after this read to tell a
        // missing promotion from an id of 0.
        rt.automaticPromotionId = rs.getInt("id_promotie_automata");
        if (rs.wasNull()) rt.automaticPromotionId = null; // no promotion: the new order keeps -1
        rt.automaticProductId = rs.getInt("id_produs_automat");
        return rt;
    }
}
