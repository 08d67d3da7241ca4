/*
 * Handles the tip button for a table order. It asks the order logic for a suggested amount and
 * lets the user edit it in an input dialog, then writes it as a line on the order and reloads the
 * sales table and totals. A negative suggestion is read as an error code and shown as a message
 * instead of the prompt.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Adds a tip to the current order.
 */

final class AddTipAction implements ActionListener {
    private JPanel panel;
    private TableOrderScreen orderWindow;

    AddTipAction(TableOrderScreen window, JPanel parentPanel) {
        orderWindow = window;
        panel = parentPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        // With no order there is nothing to attach the line to, so only an error dialog is shown.
        if (orderWindow.order != null) {
            final double s = orderWindow.logic.computeDiscount(orderWindow.order);
            // Non-negative values are amounts. The values -1 and -2 select distinct error
            // messages, and any other negative value ends the action with no message.
            if (s >= 0) {
                final String ans = JOptionPane.showInputDialog(panel, InterfaceStrings.totalTips, AppUtils.formatFixed(s));
                // Text that fails the number check is rejected before parsing, so NumberParser
                // only sees accepted input.
                if (Validators.correctDouble(ans)) {
                    final double pct = NumberParser.parse(ans);
                    orderWindow.logic.addDiscountLine(orderWindow.order, pct, null);
                    // After the line is added, the table model is refilled from a fresh query
                    // using the window's cumulate flag and client filter rather than patched, so
                    // the new line appears in sorted order.
                    final Vector<PromoItem> rows = orderWindow.logic.querySortedSales(orderWindow.order.id, orderWindow.cumulateSales, -1, new EmptyCallback(), orderWindow.clientFilter1);
                    orderWindow.orderTm.setSales(rows);
                    orderWindow.refreshTotals();
                } else {
                    LoggerFactory$1.errorDialog(panel, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
                }
            } else if (s == -1) {
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.completatiCodProdusTips, InterfaceStrings.nuPotContinua);
            } else if (s == -2) {
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.codProdusTipsIncorect, InterfaceStrings.nuPotContinua);
            }
        } else {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
        }
    }
}
