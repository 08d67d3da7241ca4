/*
 * Reads and writes the links between warehouses, categories and locations kept in the
 * magazii_sectii table. The constructor prepares each statement once on the given connection. The
 * query methods rebind parameters on those shared statements on every call, so calls on one
 * instance must not overlap. findStocks turns matching warehouse rows into Warehouse objects, and
 * findProductStockIds follows a product through its subcategory and category to the warehouses
 * linked to it.
 */
package ro.ixsanix.stocks.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.DbConnection;
import unnamed.StatementHolder;
import unnamed.Warehouse;

public class PosImpl implements StatementHolder
{

    /**
     * These are public so callers can run them directly: the delete removes every row of the link
     * table with no filter, and the insert takes warehouse id, category id and location id in that
     * order.
     */
    public PreparedStatement deleteStatement;
    public PreparedStatement insertStatement;
    private PreparedStatement selectSectionsStatement;
    private PreparedStatement selectProductStatement;
    private DbConnection dbFactory;


    public PosImpl(DbConnection dbFactory)
    {
        this.dbFactory = dbFactory;
        // Statements must exist before any find method runs, since those methods use the fields
        // without a null check.
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements()
    {
        deleteStatement = dbFactory.prepareStatement( "delete from magazii_sectii" );
        insertStatement = dbFactory.prepareStatement( "insert into magazii_sectii( id_magazie, id_category, id_locatie ) values ( ?, ?, ?) " );
        // Only warehouses with status 1 are joined, so inactive ones never appear even when they
        // are linked.
        selectSectionsStatement = dbFactory.prepareStatement( "select magazii.* from magazii_sectii inner join magazii on (magazii_sectii.id_magazie = magazii.id and magazii.status = 1)  where id_category = ? and id_locatie = ?" );
        selectProductStatement = dbFactory.prepareStatement( "select * from magazii inner join magazii_sectii on magazii.id = magazii_sectii.id_magazie inner join categories on magazii_sectii.id_category = categories.id inner join subcategories on categories.id = subcategories.id_category inner join products on subcategories.id = products.id_subcategory where products.id = ? and (id_locatie = ? or ? = -1)" );
    }

    /**
     * @param categoryId
     * @param locationId
     * @return the active warehouses assigned to the given category and location
     */
    public final Vector<Warehouse> findStocks(int categoryId, int locationId) throws SQLException
    {
        selectSectionsStatement.setInt( 1, categoryId );
        selectSectionsStatement.setInt( 2, locationId );

        // Each row is converted by StocksDao.warehouseFromRow into a new Vector, which is empty
        // when no active warehouse is linked.
        ResultSet rs = selectSectionsStatement.executeQuery();

        Vector<Warehouse> stocks = new Vector<>();
        while( rs.next() )
        {
            Warehouse stock = StocksDao.warehouseFromRow( rs );
            stocks.add( stock );
        }
        rs.close();

        return stocks;
    }

    /* collects the "id" column of each row matching the product; a location of -1 matches all locations */
    public final List<Integer> findProductStockIds(int productId, int locationId) throws SQLException
    {
        selectProductStatement.setInt( 1, productId );
        selectProductStatement.setInt( 2, locationId );
        // The location is bound twice: once to match id_locatie and once for the "? = -1" test
        // that turns that filter off.
        selectProductStatement.setInt( 3, locationId );

        ResultSet rs = selectProductStatement.executeQuery();

        List<Integer> stocks = new ArrayList<>();
        while( rs.next() )
        {
            // Adds one entry per joined row, so the list may repeat a value when several rows
            // carry it.
            stocks.add( rs.getInt( "id" ) );
        }
        rs.close();

        return stocks;
    }

}
