/*
 * Shows, in a scrolling table, the sales rows with descarcata equal to 0 for one product whose
 * subcategory belongs to one category. The two ids are fixed at construction. doStuff runs the
 * query once and adds the table, so it must be called before the panel is shown, and each further
 * call adds another table below the first.
 */
package ro.ixsanix.restaurant.gui.reports;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.AppLogger;
import unnamed.DatabaseManager;
import unnamed.DbConnection;

/**
 * The sale lines behind one row of the report of sales not yet discharged from stock: every
 * undischarged sale of the product in the category, with its date, order and quantity.
 */
public class DetaliiVanzareNedescarcata extends JPanel {
    private final int productId;
    private final int categoryId;

    public DetaliiVanzareNedescarcata(int productId, int categoryId) {
        super(new BorderLayout());
        this.productId = productId;
        this.categoryId = categoryId;
    }

    /** Loads the lines and lays out the table. */
    public void doStuff() {
        // Rows are collected before the table is built, so an SQLException still yields a table
        // holding the rows read so far, possibly none.
        Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
        DatabaseManager db = DatabaseManager.getInstance();
        try {
            DbConnection connection = db.getConnection();
            // Joins through products to subcategories only to filter by category; rows come back
            // in sale date order.
            PreparedStatement st = connection.prepare("select sales.saledate, sales.id_order, sales.quantity_float from sales "
                    + "inner join products on sales.id_product = products.id "
                    + "inner join subcategories on products.id_subcategory = subcategories.id "
                    + "where sales.descarcata = 0 and sales.id_product = ? and subcategories.id_category = ? order by sales.saledate");
            st.setInt(1, productId);
            st.setInt(2, categoryId);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                Vector<Object> row = new Vector<Object>();
                // Each row holds the sale timestamp, the order id and the fractional quantity, in
                // the order of the three headers below.
                row.add(rs.getTimestamp(1));
                row.add(rs.getInt(2));
                row.add(rs.getDouble(3));
                rows.add(row);
            }
            rs.close();
            st.close();
            // The read is committed, and the finally block calls discardIfClosed whether or not
            // the query failed.
            db.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            db.discardIfClosed();
        }
        Vector<String> columns = new Vector<String>();
        columns.add("Data");
        columns.add("Comanda");
        columns.add("Cantitate");
        add(new JScrollPane(new JTable(rows, columns)), BorderLayout.CENTER);
    }
}
