/*
 * Reads a client's account history through statements prepared once per connection. The
 * constructor prepares a password update, a history query and an order-sales query.
 * loadAccountEntries binds the history query, maps each row into an AccountEntryRow with a type
 * label, and sorts the result. The statements are fields reused across calls, so all calls on one
 * instance share their bound parameters.
 */
package ro.prinezo.cashkiosk.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DbConnection;
import unnamed.AccountEntryRow;
import unnamed.StatementHolder;
import unnamed.ReportRowDateComparator;

public class CashkioskDao
        implements StatementHolder {

    private DbConnection connection;

    private PreparedStatement historyStatement;
    public PreparedStatement orderSalesStatement;
    public PreparedStatement passwordStatement;

    public CashkioskDao(DbConnection connection) {
        this.connection = connection;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        passwordStatement = connection.prepareStatement("update persoane_fizice set password = ? where id = ?");
        // The query is a union of two parts. The first part gives, for each order closed in the
        // range, one row per payment type with a payment of at least 0.01. Its value is the
        // negated sum of ppu * quantity_float, skipping the excluded product. The second part
        // takes ledger rows for the client in the range that are positive or have no order,
        // reporting -1 as the order id when there is none.
        historyStatement = connection.prepareStatement("select orders.id as id_order, orders.closedate as data, cont_client.detalii ," +
                "-sum(sales.ppu*sales.quantity_float) as valoare, tip_plata.name as nume_tip_plata from orders inner join sales on " +
                "sales.id_order = orders.id inner join rest_incasari ri on (ri.id_order = orders.id and ri.suma >= 0.01)inner join tip_plata on " +
                "tip_plata.id = ri.id_tip_plata left outer join cont_client on cont_client.id_order = orders.id " +
                "where orders.id_client = ? and orders.closedate is not null and orders.closedate >= ? and " +
                "orders.closedate <= ? and not (sales.id_product = ? ) group by orders.id, orders.closedate, cont_client.detalii, tip_plata.name " +
                "union " +
                "select coalesce(cont_client.id_order,-1), data, detalii, valoare, 'incarcare_sau_corectie' as nume_tip_plata from cont_client " +
                "where id_client = ? and (valoare > 0 or cont_client.id_order is null) and cont_client.data >= ? and cont_client.data <= ?" +
                "order by data");
        orderSalesStatement = connection.prepareStatement("select sales.*, products.label from sales inner join products on products.id = sales.id_product where sales.id_order = ?");

    }

    public final List<AccountEntryRow> loadAccountEntries(int clientId, Timestamp startDate, Timestamp endDate, int id_product)
            throws SQLException {
        ArrayList<AccountEntryRow> reportRows = new ArrayList();

        // The bind order must follow the placeholders: client, start, end and excluded product for
        // the first part, then client, start and end again for the second.
        historyStatement.setInt(1, clientId);
        historyStatement.setTimestamp(2, startDate);
        historyStatement.setTimestamp(3, endDate);
        historyStatement.setInt(4, id_product);
        historyStatement.setInt(5, clientId);
        historyStatement.setTimestamp(6, startDate);
        historyStatement.setTimestamp(7, endDate);
        ResultSet rs = historyStatement.executeQuery();
        while (rs.next()) {
            Timestamp date = rs.getTimestamp("data");
            Double valoare = rs.getDouble("valoare");
            String detalii = rs.getString("detalii");
            String tipPlata = rs.getString("nume_tip_plata");
            Integer idOrder = rs.getInt("id_order");
            AccountEntryRow row = new AccountEntryRow();
            row.id = idOrder;
            row.amount = valoare;
            row.label = detalii;
            row.date = date;
            String type;
            if (idOrder != null) {
                // A positive value means a top-up, "Incarcare". Otherwise the payment type name
                // becomes the type and the label is rewritten. For example, a value of -25.5 paid
                // as "Cash" on order 17 gets type "Cash" and label "Nota 17".
                if (valoare.doubleValue() > 0.0D) {
                    type = "Incarcare";
                } else {
                    type = tipPlata;
                    row.label = ("Nota " + idOrder);
                }
            } else {
                type = "Corectie Valorica";
            }
            row.type = type;

            reportRows.add(row);
        }
        rs.close();

        // Rows are sorted in memory with ReportRowDateComparator after the SQL ordering.
        Collections.sort(reportRows, new ReportRowDateComparator());

        return reportRows;
    }

}
