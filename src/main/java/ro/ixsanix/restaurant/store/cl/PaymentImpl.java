/*
 * Records payments for orders in rest_incasari, links sales to a payment, and stores fiscal
 * receipt numbers, all through statements prepared once in the constructor. Most statements are
 * public fields that other code binds and runs; only addPayment wraps its statement.
 * deleteUnfiscalPayments finds its orders with a subquery on orders, so it must run before
 * OrdersImpl.deleteUnfiscalOrders removes those rows, or the payments no longer match.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class PaymentImpl implements StatementHolder
{
    public PreparedStatement bonFiscalStatement, salePaymentStatement, deleteUnfiscalPayments, paymentIdsStatement;
    public PreparedStatement selectPaymentsStatement;
    private PreparedStatement insertPayment;
    private DbConnection statementFactory;

    public PaymentImpl(DbConnection statementFactory)
    {
        this.statementFactory = statementFactory;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements()
    {
        bonFiscalStatement = statementFactory.prepare("insert into bonfiscal_numbers(id_order,nr_casa,nr_z,nr_bon,cod_oper) values ( ?, ?, ?, ?, ?)");
        salePaymentStatement = statementFactory.prepare("update sales set id_plata = ? where id = ?");
        deleteUnfiscalPayments = statementFactory.prepare("delete from rest_incasari where id_order in ( " +
                "select id from orders where (fiscal is null or fiscal = 'false') and (orders.status = 3 or orders.status = 4) ) ");
        insertPayment = statementFactory.prepare("insert into rest_incasari (id_order, id_tip_plata, suma, comment, client_index ) values ( ?, ?, ?, ?, ? )");
        // Both optional filters use the "column = ? or ? = -1" form, so the client index and the
        // payment type id are each bound twice, and -1 removes that filter.
        paymentIdsStatement = statementFactory.prepare("delete from rest_incasari where id_order = ? and (client_index = ? or ? = -1) and (id_tip_plata = ? or ? = -1)");
        statementFactory.prepare("delete from rest_incasari");
        // Sums amounts per comment, client index and payment type for one order, with default
        // payment types sorted first; binding -1 to both client index placeholders covers every
        // client.
        selectPaymentsStatement = statementFactory.prepare("select sum(rest_incasari.suma) as suma, rest_incasari.comment as comment, tip_plata.id as idTipPlata, " +
                "tip_plata.map_ecr, tip_plata.name, rest_incasari.client_index from rest_incasari " +
                "inner join tip_plata on rest_incasari.id_tip_plata = tip_plata.id " +
                "where id_order = ? and (client_index = ? or ? = -1) " +
                "group by rest_incasari.comment, rest_incasari.client_index, tip_plata.id, tip_plata.map_ecr, tip_plata.name, tip_plata.is_default order by tip_plata.is_default");
    }

    /**
     * Inserts one payment row; paymentId is the tip_plata id, and repeated calls add separate rows
     * that selectPaymentsStatement later sums.
     */
    public final void addPayment(int orderId, int paymentId, double sumPayed, String editedValueDescription, int clientIndex) throws SQLException
    {
        insertPayment.setInt(1, orderId);
        insertPayment.setInt(2, paymentId);
        insertPayment.setDouble(3, sumPayed);
        insertPayment.setString(4, editedValueDescription);
        insertPayment.setInt(5, clientIndex);
        insertPayment.execute();
    }
}
