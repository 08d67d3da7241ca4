/*
 * Works on KeysTouchMain's current order and needs a client on it, otherwise it shows an error.
 * The typed value must parse and be above zero. When the account has a productId, the product is
 * looked up, the screen's current price is set to the value, and one unit is added, so the sale
 * line carries the recharge amount. ClientManager then records a transaction of that value for the
 * account and client, and the client display is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

/**
 * Recharge menu item for one account type: asks for the amount, sells the account's recharge
 * product (when it has one) at that price and credits the client's account.
 */
public final class PaymentAmountListener implements ActionListener {
    public PaymentAmountListener(final KeysTouchMain main, final JComponent component, final IdentifiedItem account) {
        this.main = main;
        this.component = component;
        this.account = account;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final Order2 order = this.main.getCurrentOrder();
        if (order == null) {
            return;
        }
        // -1 marks an order that has no client.
        if (order.idClient == -1) {
            LoggerFactory$1.errorDialog(this.component, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        final String input = JOptionPane.showInputDialog(this.component, InterfaceStrings.valoare, "");
        if (!Validators.correctDouble(input)) {
            return;
        }
        final double value = StringUtils.parse(input);
        if (value <= 0) {
            LoggerFactory$1.errorDialog(this.component, AppUtils.formatMessage(InterfaceStrings.sumaGresita, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }
        // With a productId of 0 or less, nothing is sold and only the account transaction is
        // recorded.
        if (this.account.productId > 0) {
            final Product product = ProductCatalog.getInstance().findProduct(this.account.productId);
            if (product == null) {
                // A missing product stops before the transaction, so the account is not credited.
                LoggerFactory$1.errorDialog(this.component, InterfaceStrings.operatieEsuata, InterfaceStrings.nuPotContinua);
                return;
            }
            // The price is set just before adding the single unit, so that sale uses the recharge
            // value.
            KeysTouchMain.setPretCurent(this.main, value);
            this.main.addProduct(product, 1);
        }
        ClientManager.getInstance().addTransaction(this.account.id, order.idClient, value, InterfaceStrings.alimentareCont);
        this.main.updateClient();
    }

    private JComponent component;
    private KeysTouchMain main;
    private IdentifiedItem account;
}
