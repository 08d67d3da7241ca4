/*
 * Opens a restaurant table in the order window. Unmarked pre-sales or an active return mode block
 * the switch with a message. Otherwise the first order on the table is loaded when it belongs to
 * the current waiter, or the table is opened with no order.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenTableAction implements ActionListener {
    private RestaurantTable table;
    private Component parentComponent;
    private TableOrderScreen orderWindow;

    /**
     * Opens the table
     */

    OpenTableAction(TableOrderScreen window, Component parent, RestaurantTable restaurantTable) {
        orderWindow = window;
        parentComponent = parent;
        table = restaurantTable;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Pending pre-sales are checked first, so their message takes priority over the
        // return-mode message.
        if (orderWindow.preSales.size() > 0) {
            showInformationIfUnmarked();
        } else if (orderWindow.isRetur) {
            showErrorReturnIsActive();
        } else {
            Order2 order = getSafeOrder();
            if (order != null) {
                final UserRecord waiter2 = AuthService.getInstance().findUser(order.user);
                // Users are compared by id, and an order opened by another waiter is refused. The
                // result of findUser is dereferenced, so it must find the order's user.
                if (waiter2.id == orderWindow.waiter.id) {
                    orderWindow.setTableOrder(table, AppUser.of(waiter2), order);
                } else {
                    showErrorAbortOrder();
                }
            } else {
                // With no order on the table, the window is set to the table with the current
                // waiter and a null order.
                orderWindow.setTableOrder(table, orderWindow.waiter, null);
            }
        }
    }

    private void showInformationIfUnmarked() {
        LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.existaProdNemarcate, InterfaceStrings.marcatiSauStergeti);
        // After the warning, the window is refreshed and its first tab is selected.
        orderWindow.refreshAll();
        orderWindow.tabs.setSelectedIndex(0);
    }

    private void showErrorAbortOrder() {
        LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.comandaDejaDeschisaDeAlt, InterfaceStrings.nuPotContinua);
    }

    private Order2 getSafeOrder() {
        return OrderManager.getInstance().getFirstOrderSafe(table);
    }

    private void showErrorReturnIsActive() {
        LoggerFactory$1.errorDialog(parentComponent, "ANULATI INTAI MODUL RETUR", InterfaceStrings.nuPotContinua);
    }
}
