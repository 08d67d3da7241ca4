/*
 * Removes one row from the current order's sales table. It reads the sale and the table for the
 * current slot. On a non-virtual table with passwordForStergereRetur set, it asks for an
 * authenticating user, and does nothing if none is returned. After returnLine it reloads the sales
 * for the sale's category, then updates the total and the payment display.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Removes a sale line by posting it through returnLine for the order's user or an authorising
 * user.
 */
final class RemoveOrderRowAction implements ActionListener {

    private int row;
    private OrderRowPopupListener listener;

    RemoveOrderRowAction(OrderRowPopupListener listener1, int row1) 
    {
        listener = listener1;
        row=row1;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        PromoItem produ = listener.touchMain._orderTableModel.getSale(row);
        // By default the acting user is the one stored on the order.
        AppUser user = UserService.getInstance().findUser(listener.touchMain.getOrder(listener.touchMain._currentSlot).user);
        AppConfig3 properties = AppConfig3.getInstance();
        RestaurantTable table = KeysTouchMain.getTableAt(listener.touchMain, listener.touchMain._currentSlot);
        AppUser u1 = null;
        // Virtual tables never need authorisation.
        boolean areaLiberaComanda = table.virtual;
        if (properties.passwordForStergereRetur && !areaLiberaComanda)
        {
            // ask for an authorized user before removing from an occupied table
            u1 = UserService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        // Proceeds when authentication returned a user, no password is configured, or the table is
        // virtual.
        if (u1 != null || !properties.passwordForStergereRetur || areaLiberaComanda)
        {
           if(u1!=null) {user=u1;}
            // Passes the sale's discount and an empty string; the last argument is true only for a
            // non-virtual table.
            listener.touchMain.logic.returnLine(listener.touchMain.getOrder(listener.touchMain._currentSlot), produ,
                    user, "", produ.discount, table, null, !areaLiberaComanda);

                // The reload uses the sale's category and the current cumulate-sales setting.
                listener.touchMain._orderTableModel.setSales(listener.touchMain.logic.querySales(produ.category,
                    KeysTouchMain.isCumulateSales(listener.touchMain), -1, new EmptyCallback()));
            listener.touchMain.updateTotal();
            KeysTouchMain.refreshPayment(listener.touchMain);
        }
    }
}
