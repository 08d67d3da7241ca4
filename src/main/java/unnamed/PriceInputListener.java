/*
 * Menu action that sets a manual price on the order screen. It prompts for a value and answers
 * text that is not a valid number with an error dialog. A valid number is stored on KeysTouchMain
 * and shown in the price label formatted as currency.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

/**
 * "Pret" menu item: asks for a manual price, used for the next product added.
 */
public final class PriceInputListener implements ActionListener {
    public PriceInputListener(final KeysTouchMain main, final JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final String input = JOptionPane.showInputDialog(this.component, InterfaceStrings.pret, "");
        // Null means the dialog was cancelled, so nothing changes.
        if (input == null) {
            return;
        }
        if (!Validators.correctDouble(input)) {
            // After an invalid entry the price set earlier stays in force.
            LoggerFactory$1.errorDialog(this.component, AppUtils.identity(InterfaceStrings.valoareIncorecta), InterfaceStrings.nuPotContinua);
            return;
        }
        final double price = NumberParser.parseDouble(input);
        // The price is stored before the label is updated, and both use the same parsed value.
        KeysTouchMain.setPretCurent(this.main, price);
        this.main.pretValue.setText(AppUtils.formatCurrency(price));
    }

    private JComponent component;
    private KeysTouchMain main;
}
