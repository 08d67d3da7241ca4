/*
 * Prompts over the given JPanel, checks the text with Validators.correctDouble, and only then
 * parses it with NumberParser and passes the number to the parent's logic.showWeight.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Asks for a value, default "0", and sends it to showWeight; invalid or cancelled input shows an
 * error.
 */
final class TableOrderHouseValueListener implements ActionListener {

    private JPanel panel;
    private LivrariOrderPanel parent;

    TableOrderHouseValueListener(LivrariOrderPanel parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String s = JOptionPane.showInputDialog(panel, InterfaceStrings.valoareIncarcaCasa,
                                               "0");
        if (Validators.correctDouble(s)) {
            // Parsing runs only after validation, so parse never sees text the validator rejected,
            // and nothing reaches showWeight on the error path.
            double weight = NumberParser.parse(s);
            parent.logic.showWeight(weight);
        } else {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.valoareIncorecta,
                        InterfaceStrings.nuPotContinua);
        }
    }
}
