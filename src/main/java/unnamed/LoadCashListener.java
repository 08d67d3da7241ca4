/*
 * Asks for an amount to load into the cash register. Non-numeric input and amounts above the
 * configured maximum are rejected with error dialogs. An accepted amount is passed to showWeight
 * on the main window's logic.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

public final class LoadCashListener implements ActionListener
{
    public LoadCashListener(final KeysTouchMain main, final JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The prompt is prefilled with 0.
        final String input = JOptionPane.showInputDialog(this.component, InterfaceStrings.valoareIncarcaCasa, "0");
        if (!Validators.correctDouble(input)) {
            LoggerFactory$1.errorDialog(this.component, AppUtils.identity(InterfaceStrings.valoareIncorecta), InterfaceStrings.nuPotContinua);
            return;
        }
        final double value = NumberParser.parseDouble(input);
        final double incarcaCasaMaxValue = AppConfig3.getInstance().incarcaCasaMaxValue;
        // The maximum itself is allowed: with a limit of 500, an amount of 500 passes and 500.01
        // is refused.
        if (incarcaCasaMaxValue < value) {
            LoggerFactory$1.errorDialog(this.component, "Nu puteti incarca mai mult de " + incarcaCasaMaxValue, InterfaceStrings.nuPotContinua);
            return;
        }
        this.main.logic.showWeight(value);
    }

    private JComponent component;
    private KeysTouchMain main;
}
