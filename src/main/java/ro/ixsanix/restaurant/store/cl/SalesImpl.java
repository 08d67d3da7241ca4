/*
 * Writes and reports on the sale lines of orders, and also covers serving records and sale
 * pictures. Statements are prepared on the connection when the object is built. The wrapper
 * methods bind every parameter of a reused statement and execute it, while the public statement
 * fields are left for callers to bind and run. getSalesReport sums quantities per product over a
 * time window, counting only sales whose descarcata is 0.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.UnsettledSale;
import unnamed.DbConnection;
import unnamed.StatementHolder;

public class SalesImpl implements StatementHolder {
    private DbConnection database;

    public PreparedStatement saleInsert;
    private PreparedStatement saleDetailsUpdate;
    private PreparedStatement saleDelete;
    public PreparedStatement statement;
    public PreparedStatement servingStatusUpdate;

    public PreparedStatement openServings;
    public PreparedStatement deleteSalesOfClosedOrders;
    private PreparedStatement salesReport;
    private PreparedStatement markPrintedStatement;
    public PreparedStatement clientIndexUpdate;
    public PreparedStatement saleServingUpdate;
    public PreparedStatement invoicedUpdate;
    public PreparedStatement salePictureInsert;
    private PreparedStatement parentSaleUpdate;

    public PreparedStatement locationStatement;

    /**
     * Prepares all statements at construction, so the wrapper methods can be called immediately.
     */
    public SalesImpl(DbConnection database) {
        this.database = database;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        // Resolves the location of a sale by walking from the sale to its order, then the order's
        // table, then that table's location.
        locationStatement = database.prepare("select locations.id "
            + "from sales "
            + "inner join orders on sales.id_order = orders.id "
            + "inner join tables on orders.id_table = tables.id "
            + "inner join locations on locations.id = tables.id_locatie "
            + "where sales.id = ?");
        parentSaleUpdate = database.prepare("update sales set id_parentsale = ? where id = ?");
        database.prepare("update sales set freeS1 = ? , freeS2 = ?, freeD1 = ?, freeD2 = ? , freeI1 = ? where id = ?");
        saleServingUpdate = database.prepare("update sales set id_servire = ? where id = ?");
        markPrintedStatement = database.prepare("update sales set printed = 1 where id = ?");
        invoicedUpdate = database.prepare("update sales set facturata = ? where id = ?");
        // Takes 22 parameters in the listed column order, and a caller must bind every one before
        // executing.
        saleInsert =
            database.prepare("insert into sales ("
                + "id_order, id_product, quantity_float, ppu, ppu_original, id_promotion, saledate, mod_preparare, id_platou, discount, id_servire, id_user2, client_index, freeS1, freeS2, freeD1, freeD2, freeI1, ignore_promo, id_lot, id_magazie_forced, id_suprapromotie"
                + ") values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        saleDetailsUpdate =
            database
                .prepare("update sales set quantity_float = ?, id_promotion = ?, discount = ?, ppu = ?, id_suprapromotie = ?,  ignore_promo = ? where id = ?");
        saleDelete = database.prepare("delete from sales where id = ?");
        // Opens a serving with status 1. servingStatusUpdate moves it to status 2, after which
        // openServings no longer returns it.
        statement = database.prepare("insert into servire (servire, status ) values ( ? , 1 )");
        servingStatusUpdate = database.prepare("update servire set status = 2 where id = ?");
        // Passing -1 for both parameters lists all open servings in id order. Any other value
        // selects that one serving, and only while it is still open.
        openServings = database.prepare("select * from servire where status = 1 and (id = ? or ? = -1 ) order by id");
        database.prepare("select * from servire where servire = ?");
        database.prepare("delete from sales");
        salesReport =
            database
                .prepare("select sum(quantity_float) as cantitate, sales.id_product, categories.label as categorie, products.label as produs, categories.id as id_sectie from sales "
                    + "inner join products on sales.id_product = products.id "
                    + "inner join subcategories on products.id_subcategory = subcategories.id "
                    + "inner join categories on subcategories.id_category = categories.id "
                    + " where 1 =1 "
                    + "and descarcata = 0 "
                    + "and sales.saledate >= ? "
                    + "and sales.saledate < ? "
                    + "group by sales.id_product, categories.label, products.label, categories.id order by categories.label, products.label");
        // Removes the sales of orders in status 3 or 4 whose fiscal value is null or the text
        // 'false'; sales of all other orders stay.
        deleteSalesOfClosedOrders =
            database.prepare("delete from sales where id_order in "
                + "( select id from orders where "
                + "(fiscal is null or fiscal = 'false') and (orders.status = 3 or orders.status = 4) "
                + ") ");
        clientIndexUpdate = database.prepare("update sales set client_index = ? where id = ?");
        salePictureInsert = database.prepare("insert into sales_pictures (id_sale, picture_name) values (?, ?)");
        database.prepare("select picture_name from sales_pictures where id_sale = ?");
    }

    /**
     * Sets printed to 1 for one sale, so calling it again leaves the same state.
     */
    public final void markPrinted(int id) throws SQLException {
        markPrintedStatement.setInt(1, id);
        markPrintedStatement.execute();
    }

    /**
     * Returns a raw Vector of UnsettledSale, grouped by product and ordered by category label,
     * then product label.
     */
    public final Vector getSalesReport(Timestamp startDate, Timestamp endDate) throws SQLException {
        // The window is half-open: a sale dated exactly startDate is counted and one dated exactly
        // endDate is not, so back-to-back windows never count a sale twice. Each row holds the
        // summed quantity, with the product id in saleId, the category label in unitName and the
        // category id in lineId.
        Vector rez = new Vector();
        salesReport.setTimestamp(1, startDate);
        salesReport.setTimestamp(2, endDate);
        ResultSet rs = salesReport.executeQuery();
        while (rs.next()) {
            UnsettledSale row = new UnsettledSale();
            row.amount = rs.getDouble("cantitate");
            row.saleId = rs.getInt("id_product");
            row.productName = rs.getString("produs");
            row.unitName = rs.getString("categorie");
            row.lineId = rs.getInt("id_sectie");
            rez.add(row);
        }
        return rez;
    }

    /**
     * Binds the parent id first and the sale id second, matching the order of the update's
     * placeholders.
     */
    public final void setParentSale(int id, int idParentSale) throws SQLException {
        parentSaleUpdate.setInt(1, idParentSale);
        parentSaleUpdate.setInt(2, id);
        parentSaleUpdate.execute();
    }

    public final void deleteSale(int id) throws SQLException {
        saleDelete.setInt(1, id);
        saleDelete.execute();
    }

    /**
     * Argument order differs from placeholder order: supraPromotionId is bound fifth, after ppu,
     * and ignorePromo is stored as 1 or 0. Only these columns change, and the sale id goes in
     * last.
     */
    public final void updateSaleDetails(int id, double quantity, int promotionId, int supraPromotionId, double discount,
            double ppu, boolean ignorePromo) throws SQLException {
        saleDetailsUpdate.setDouble(1, quantity);
        saleDetailsUpdate.setInt(2, promotionId);
        saleDetailsUpdate.setDouble(3, discount);
        saleDetailsUpdate.setDouble(4, ppu);
        saleDetailsUpdate.setInt(5, supraPromotionId);
        saleDetailsUpdate.setInt(6, ignorePromo ? 1 : 0);
        saleDetailsUpdate.setInt(7, id);
        saleDetailsUpdate.execute();
    }
}
