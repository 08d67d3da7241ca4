/*
 * Runs when the modify item of an order-row popup is chosen. It asks for a new quantity on the
 * virtual keypad and compares it with the line's current quantity, which is held in sale.discount.
 * The row index and the KeysTouchMain come from the popup listener that created it. After a
 * return, the table model is reloaded from querySales, and the total and payment display are
 * refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

/**
 * Changes the quantity of an order line: a larger quantity adds the difference as a sale of the
 * same product, a smaller one returns the difference through returnLine, with the same
 * authorisation as RemoveOrderRowAction.
 */
final class OrderRowActionListener implements ActionListener {

    private final int row;
    private final OrderRowPopupListener listener;

    OrderRowActionListener(OrderRowPopupListener listener, int row) {
        this.listener = listener;
        this.row = row;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        KeysTouchMain main = listener.touchMain;
        PromoItem sale = main._orderTableModel.getSale(row);
        String typed = LoggerFactory$1.virtualKeypadInputDialogNoValueLine(SwingUtils.mainFrame, InterfaceStrings.cantitate, false, null);
        // Input that is not a valid number ends the action with nothing changed.
        if (!Validators.correctDouble(typed))
            return;
        // Example: current 5 and typed 3 give -2, so 2 are returned; typed 7 gives 2, which is
        // added as a new sale.
        double diff = NumberParser.parse(typed) - sale.discount;
        if (diff > 0) {
            main.addProduct(ProductCatalog.getInstance().findCachedProduct(sale.type), diff);
            return;
        }
        if (diff == 0)
            return;
        Order2 order = main.getOrder(main._currentSlot);
        AppUser user = UserService.getInstance().findUser(order.user);
        AppConfig3 properties = AppConfig3.getInstance();
        RestaurantTable table = KeysTouchMain.getTableAt(main, main._currentSlot);
        // Virtual tables never ask for a password; in that case the order's own user performs the
        // return.
        if (properties.passwordForStergereRetur && !table.virtual) {
            user = UserService.getInstance().authenticate(SwingUtils.mainFrame, properties.passwordsAllowed);
            if (user == null)
                return;
        }
        // -diff turns the negative difference into the positive quantity to return.
        main.logic.returnLine(order, sale, user, "", -diff, table, null, !table.virtual);
        main._orderTableModel.setSales(main.logic.querySales(sale.category,
                KeysTouchMain.isCumulateSales(main), -1, new EmptyCallback()));
        main.updateTotal();
        KeysTouchMain.refreshPayment(main);
    }
}
