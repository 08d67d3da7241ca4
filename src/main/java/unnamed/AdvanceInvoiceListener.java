/*
 * Checks a reservation before an advance invoice is issued, then passes the entered amount and the
 * billed party's id to ReservationPanel.issueAdvanceInvoice. Each failed check shows a dialog on
 * dialogParent and returns without invoicing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class AdvanceInvoiceListener implements ActionListener {
    private Component dialogParent;
    private ReservationPanel target;

    AdvanceInvoiceListener(ReservationPanel target, Component dialogParent) {
        this.target = target;
        this.dialogParent = dialogParent;
    }

    public final void actionPerformed(ActionEvent ae) {
        // More than one selected room is refused, while zero or one room passes this check.
        if (this.target.camereSelectate.size() > 1) {
            LoggerFactory$1.errorDialog(this.dialogParent,
                    "Factura de avans se poate face pe o singura camera . Daca e cazul, facturati avans pe rand pe fiecare camera !",
                    InterfaceStrings.nuPotContinua);
            return;
        }
        // A client must be picked in the client combo, as judged by
        // LoggerFactory$1.anythingButAllSelected.
        if (!LoggerFactory$1.anythingButAllSelected(this.target.clienti)) {
            LoggerFactory$1.errorDialog(this.dialogParent, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            return;
        }
        // If this panel has already invoiced an advance, the user must confirm a second one, and
        // declining ends here.
        if (this.target.avansFacturat > 0D) {
            if (!LoggerFactory$1.confirmDialog(this.dialogParent,
                    "Exista deja avans facturat in valoare de " + AppUtils.formatFixed(this.target.avansFacturat) + " . Facturam inca o data avans ", InterfaceStrings.confirmare)) {
                return;
            }
        }
        String propagateValidMsg;
        // The amount is entered as text and must pass Validators.correctDouble before
        // AppUtils.parseNumber converts it further down.
        if (!Validators.correctDouble(propagateValidMsg = JOptionPane.showInputDialog(this.dialogParent, "Introduceti valoarea avansului", ""))) {
            LoggerFactory$1.errorDialog(this.dialogParent, "Valoare incorecta", InterfaceStrings.nuPotContinua);
            return;
        }
        Client facturatA = (Client) this.target.clienti.getSelectedItem();
        // An agency picked in the agency combo takes precedence over the client as the invoiced
        // party.
        if (LoggerFactory$1.anythingButAllSelected(this.target.agentii)) {
            facturatA = (Client) this.target.agentii.getSelectedItem();
        }
        double avans = AppUtils.parseNumber(propagateValidMsg);
        this.target.issueAdvanceInvoice(avans, facturatA.getId());
    }
}
