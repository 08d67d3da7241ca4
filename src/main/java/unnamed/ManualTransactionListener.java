/*
 * Records a manual transaction for the client and account type currently selected in a
 * FisaClientReport. The handler asks for an amount and details, then validates and rounds the
 * amount and asks the user to confirm. Only after that does it call ClientManager.addTransaction
 * and reload the report so the new entry shows up.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.clienti.gui.FisaClientReport;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class ManualTransactionListener implements ActionListener {
  private Component parent;
  private FisaClientReport report;

  public ManualTransactionListener(FisaClientReport report, Component parent) {
    this.report = report;
    this.parent = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent evt) {
    Client selectedClient = (Client) FisaClientReport.getClientsCombo(report).getSelectedItem();
    IdentifiedItem selectedTipCont = (IdentifiedItem) FisaClientReport.getTipContCombo(report).getSelectedItem();

    String amountString = JOptionPane.showInputDialog(parent, "Tranzactie manuala", "0");
    // An amount that fails Validators.correctDouble stops the action before details are asked for
    // or anything is saved.
    if (! Validators.correctDouble(amountString)) {
      LoggerFactory$1.errorDialog(parent, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
      return;
    }
    // JOptionPane returns null if this dialog is cancelled, and that null is passed on as the
    // details.
    String details = JOptionPane.showInputDialog(parent, "Detalii", "");
    // Rounded to two decimal places before the confirmation, so the user sees the same figure that
    // is stored.
    double amount = RoundingUtils.roundPlaces(Double.valueOf(amountString), 2);

    if (LoggerFactory$1.confirmDialog(parent, "Adaugam tranzactia manuala in valoare de " + AppUtils.formatFixed(amount) + " pentru " + selectedClient + " pe contul " + selectedTipCont, InterfaceStrings.confirmare)) {
      ClientManager.getInstance().addTransaction(selectedTipCont.id, selectedClient.getId(), amount, details);
      LoggerFactory$1.okDialog(parent, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
      report.loadReport();
    } else {
      LoggerFactory$1.errorDialog(parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
    }
  }
}
