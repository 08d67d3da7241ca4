/*
 * Asks for free text about the current order's client and stores it with the current time in that
 * client's comments. Without an order or a client id above zero, it shows an error and stops.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.prinezo.utils.noarch.Validators;

/**
 * Prompts for an observation about the order's client and stores it, with a minute timestamp,
 * among that client's comments.
 */
final class ObservationAddListener implements ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    ObservationAddListener(TableOrderScreen parent, Component panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Client ids of zero or below mean no client is attached, so there is nothing to store the
        // comment under.
        if (parent.order == null || parent.order.idClient <= 0) {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        // showInputDialog gives null when the dialog is cancelled; the validator then decides that
        // nothing is saved.
        final String msg = JOptionPane.showInputDialog(panel, "Observatii client", "");
        if (Validators.correctString(msg)) {
            // The date is prefixed so each stored comment records when it was entered, formatted
            // to the minute.
            final String date = DateFormats3.isoDateMinuteFormat.format(new Date());
            // The text is stored through setCardStatus under the client id, in the form "date:
            // message".
            SubscriptionManager.getInstance().setCardStatus(date + ": " + msg, parent.order.idClient);
        }
    }
}
