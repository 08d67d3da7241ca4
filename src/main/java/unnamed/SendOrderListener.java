/*
 * Opens an invoice dialog for the owner's order, built from the order's product rows fetched by
 * its id, with the given component as parent. The issuing user is the owner's waiter or, when
 * touch2FacturaRequestEmitent is set, whoever authenticates. When there is no order, an error
 * dialog is shown instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

final class SendOrderListener implements ActionListener {
    private TableActionsPanel owner;
    private Component component;

    SendOrderListener(TableActionsPanel owner, Component component) {
        this.owner = owner;
        this.component = component;
    }

    public final void actionPerformed(ActionEvent event) {
        if (this.owner.order != null) {
            Vector orderIds;
            Hashtable clauses = new Hashtable();
            clauses.put("id_order_key", this.owner.order.id);
            // Rows are selected by the order's id under the key id_order_key.
            orderIds = this.owner.logic.getProductRows(clauses, true, 1);
                UserRecord user = this.owner.waiter;
                if (this.owner.config.touch2FacturaRequestEmitent) {
                    user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
                }
                // A null user, including a null returned by authentication, opens no dialog.
                if (user != null) {
                    new InvoiceDialog(this.component, orderIds, this.owner.order.idClient, AppUser.of(user));
                }
        } else {
            LoggerFactory$1.errorDialog(this.component, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
        }
    }
}
