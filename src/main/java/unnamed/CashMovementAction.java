/*
 * Asks the user for a movement direction and an amount, checks the amount against a configured
 * maximum, and passes the signed amount to the order logic. The direction's sign decides whether
 * one typed amount goes in as positive or negative.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Puts or withdraw money from the cash register. If a value greater than the
 * configured limit is set, it is not allowed.
 * 
 */

final class CashMovementAction implements ActionListener {
    private JPanel panel;
    private TableOrderScreen orderWindow;

    CashMovementAction(TableOrderScreen window, JPanel parentPanel) {
        orderWindow = window;
        panel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        final MoveDirection[] values = MoveDirection.values();
        final Vector<MoveDirection> vs = new Vector<MoveDirection>();
        for (MoveDirection m : values) {
            vs.add(m);
        }
        // The chooser lists every MoveDirection constant in declaration order.
        final MoveDirection fromOption = (MoveDirection) LoggerFactory$1.getItemChooserDialog(vs, 4, false);
        final String inputValue = LoggerFactory$1.virtualKeypadInputDialogNoValueLine(SwingUtils.mainFrame, InterfaceStrings.valoare, false, null);
        if (!Validators.correctDouble(inputValue)) {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
        } else {
            final double value = NumberParser.parse(inputValue);
            final double maxim = AppConfig3.getInstance().incarcaCasaMaxValue;
            // The limit is inclusive: with a maximum of 500, an input of 500 passes and 500.01 is
            // refused.
            if (maxim < value) {
                LoggerFactory$1.errorDialog(panel, "Nu puteti incarca/retrage mai mult de " + maxim, InterfaceStrings.nuPotContinua);
            } else {
                // If the chosen direction's sign were -1, an input of 200 would be passed as -200.
                orderWindow.logic.showWeight(fromOption.sign * value);
            }
        }
    }
}
