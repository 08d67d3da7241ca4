/*
 * Shows the product rows of the current slot's order in an InvoiceDialog. Without a logged-in
 * waiter it calls errorDialog and stops. It does nothing when the slot has no order. The dialog
 * opens only when getProductRows returns at least one row for that order's id.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class OrderDetailsAction implements ActionListener 
{
    private KeysTouchMain touchMain;
    private JComponent parentComponent;

    public OrderDetailsAction(KeysTouchMain main, JComponent jcomponent) {
        touchMain = main;
        parentComponent = jcomponent;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        if (touchMain.waiter == null) {
            LoggerFactory$1.errorDialog(parentComponent, AppUtils.identity(InterfaceStrings.neautentificat),
                InterfaceStrings.nuPotContinua);
            return;
        }
        Vector v;
        if (touchMain.getOrder(touchMain._currentSlot) != null) {
            Hashtable hashtable = new Hashtable();
            // The filter limits getProductRows to rows of this order's id.
            hashtable.put("id_order_key", touchMain.getOrder(touchMain._currentSlot).id);
            if ((v = touchMain.logic.getProductRows(hashtable, true, 1)).size() > 0)
            {
                // The order's client id is passed to the dialog with the rows.
                new InvoiceDialog(parentComponent, v, touchMain.getOrder(touchMain._currentSlot).idClient,null);
            }
        }
    }

}
