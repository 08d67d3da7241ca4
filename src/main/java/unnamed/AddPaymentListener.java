/*
 * Records a top-up on the client account of the current order for one payment item. After an
 * optional password check, it asks for an amount and adds a transaction. For payment items linked
 * to a product, it can also add that product to the order as a line. It reads the order, config,
 * table and waiter from the owning LivrariOrderPanel and refreshes the panel's client text at the
 * end.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class AddPaymentListener implements ActionListener
{
    AddPaymentListener(final LivrariOrderPanel tableOrderPanel, final JPanel parentPanel, final IdentifiedItem payment) {
        this.owner = tableOrderPanel;
        this.parentPanel = parentPanel;
        this.payment = payment;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (this.owner.order == null) {
            return;
        }
        // An id of -1 means no client is chosen, so the user sees an error and nothing is
        // recorded.
        if (this.owner.order.idClient == -1) {
            LoggerFactory$1.errorDialog(this.parentPanel, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        UserRecord user = null;
        // When the password option is on, user stays null unless authenticate returns a record,
        // and the check below then skips the rest.
        if (this.owner.config.passwordForIncarcareCont) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordForLogin);
        }
        if (user != null || !this.owner.config.passwordForIncarcareCont) {
            String initialValue = "";
            // For product-linked payments, the prompt is prefilled with the product's default
            // value as formatted by AppUtils.formatFixed.
            if (this.payment.productId > 0) {
                initialValue = AppUtils.formatFixed(OrderManager.getDefaultTaxRate(this.payment.productId));
            }
            final String input = JOptionPane.showInputDialog(this.parentPanel, InterfaceStrings.valoare, initialValue);
            try {
                // Input rejected by correctDouble returns before any transaction is added.
                if (!Validators.correctDouble(input)) {
                    return;
                }
                final double value = NumberParser.parseDouble(input);
                ClientManager.getInstance().addTransaction(this.payment.id, this.owner.order.idClient, value, InterfaceStrings.alimentareCont);
                // The product line is offered only for a positive amount on a product-linked
                // payment, and only after the user confirms. The transaction above is already
                // stored either way.
                if (this.payment.productId > 0 && value > 0.0 && LoggerFactory$1.confirmDialog(this.parentPanel, InterfaceStrings.tiparimBonFiscal, InterfaceStrings.confirmare)) {
                    OrderManager.getInstance().addProductToOrder(this.payment.productId, value, this.owner.table, ((UserRecord) this.owner.waiter).id, this.owner.order.idClient, TipPlataService.getInstance().findByCode(AppConfig3.getInstance().tipPlataAlimentareCont));
                }
                this.owner.refreshClientText();
            }
            catch (NumberFormatException ex) {
                AppLogger.logException(this, ex);
            }
        }
    }

    private JPanel parentPanel;
    private IdentifiedItem payment;
    private LivrariOrderPanel owner;
}
