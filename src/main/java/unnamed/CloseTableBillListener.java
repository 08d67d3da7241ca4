/*
 * Closes a table's bill on the order screen. It checks the payment types and picks a fiscal or
 * non-fiscal mode. OrderManager.hasFiscalDocument then settles the final choice against the order.
 * It closes the bill and moves the screen on according to configuration and the waiter's role.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class CloseTableBillListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    CloseTableBillListener(TableOrderScreen parent, Component panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Stops when the payment types fail the check.
        if (parent.checkPaymentTypes(panel) == false) {
            return;
        }
        boolean fiscal = true;
        // With the bill-at-note setting on, the receipt is always non-fiscal; otherwise mode 2 is
        // non-fiscal, 3 is fiscal, and other values keep fiscal.
        if (AppConfig3.getInstance().bonFiscalAtNota) {
            fiscal = false;
        } else {
            // the logic's mode decides between fiscal and non-fiscal receipt
            switch (parent.logic.nextNumber) {
                case 2:
                    fiscal = false;
                    break;
                case 3:
                    fiscal = true;
                    break;
            }
        }

        // The mode chosen above is only an input; closeTableBill uses the value hasFiscalDocument
        // returns.
        boolean fiscal2 = OrderManager.hasFiscalDocument(parent.order, fiscal);

        parent.closeTableBill(fiscal2);

        // Returns to the main screen at logout-on-collect or when the waiter has no access;
        // otherwise it shows the tables or reloads this table.
        if (parent.config.logoutAtIncasat || UserService.getInstance().isSupervisor(parent.waiter.id)) {
            parent.returnToMain();
        } else {
            if (parent.config.touch3IncasatGotoMese) {
                parent.main.showOrder(parent.order);
            } else {
                parent.setTableWaiter(parent.table, parent.waiter);
            }
        }
    }
}
