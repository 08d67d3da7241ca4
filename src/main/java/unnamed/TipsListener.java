/*
 * Adds a tips line to the delivery panel's order. computeDiscount proposes an amount, the user
 * edits it in an input dialog, and a valid number is added through addDiscountLine. The sales are
 * then queried again into the order table model and the total is refreshed. Negative results from
 * computeDiscount are error codes.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class TipsListener implements ActionListener {

    private JPanel panel;
    private LivrariOrderPanel parent;

    TipsListener(LivrariOrderPanel parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // provide tips
        if (parent.order != null) {
            double amount = parent.logic.computeDiscount(parent.order);
            // Zero is a valid proposal and still opens the dialog.
            if (amount >= 0) {
                String s = JOptionPane.showInputDialog(panel, InterfaceStrings.totalTips,
                                                       AppUtils.formatFixed(amount));
                // Cancelling the dialog makes showInputDialog return null, which is checked by
                // correctDouble like any other text.
                if (Validators.correctDouble(s)) {
                    double value = NumberParser.parse(s);
                    parent.logic.addDiscountLine(parent.order, value, null);

                    // refresh order table model
                    Vector sales = parent.logic.querySales(parent.order.id, true, -1, new EmptyCallback());
                    // The table is reloaded from a fresh query rather than patched, so the new
                    // line appears as the logic stored it.
                    parent.orderTm.setSales(sales);
                    parent.refreshOrderTotal();

                } else {
                    LoggerFactory$1.errorDialog(panel, InterfaceStrings.valoareIncorecta,
                                InterfaceStrings.nuPotContinua);
                }
            } else {
                // -1 and -2 each show their own message; any other negative amount shows nothing.
                if (amount == -1) {
                    LoggerFactory$1.errorDialog(panel, InterfaceStrings.completatiCodProdusTips,
                                InterfaceStrings.nuPotContinua);
                } else if (amount == -2) {
                    LoggerFactory$1.errorDialog(panel, InterfaceStrings.codProdusTipsIncorect,
                                InterfaceStrings.nuPotContinua);
                }
            }
        } else {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaGoala,
                        InterfaceStrings.nuPotContinua);
        }
    }
}
