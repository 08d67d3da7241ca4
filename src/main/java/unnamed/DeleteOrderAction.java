/*
 * Deletes the panel's current order inside a transaction and then closes the parent dialog; with
 * no order loaded, it only closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

final class DeleteOrderAction implements ActionListener
{
    private OrderPanel dialog;

    DeleteOrderAction(OrderPanel dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        if (dialog.order != null)
        {
            OrderManager orderManager = OrderManager.getInstance();
            int orderId = dialog.order.id;
            SQLException throwable = null;
            try
            {
                orderManager.deleteOrderById(orderId);
                // Commits only after the delete succeeds; a failed delete or commit jumps to the
                // logging and rollback below.
                orderManager.transactionManager.commit();
            }
            catch (SQLException ex)
            {
                throwable = ex;
                AppLogger.logException(orderManager, ex);
                try
                {
                    orderManager.transactionManager.rollback();
                }
                catch (SQLException sqlEx)
                {
                    AppLogger.logException(orderManager, throwable);
                }
            }
            finally
            {
                // Ends the transaction whether the delete committed or was rolled back.
                orderManager.transactionManager.endTransaction();
            }
        }
        dialog.parentDialog.dispose();
    }
}
