/*
 * Validates the ticket form before saving: a payer must be chosen, the payer's month-to-date total
 * is compared with its credit, and the remaining required fields are checked in order, each
 * failure showing an error and focusing that field. Only when every check passes does it set the
 * form's save flag and close the dialog, which the opener then reads.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

//by click it commits a save
//for required fields
final class SaveActionListener
  implements ActionListener
{
  private Component owner;
  private TicketReferralForm form;
  
  SaveActionListener(TicketReferralForm f, Component c)
  {
    this.form = f;
    this.owner = c;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    if (this.form.platitori.getSelectedItem() == null)
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati casa de sanatate", InterfaceStrings.nuPotContinua);
      this.form.platitori.requestFocus();
      return;
    }
    ClientPersJuridica payer;
    // The selected payer is cast to a legal-entity client; its credit is the bound the month total
    // is compared against.
    double credit = (payer = (ClientPersJuridica)this.form.platitori.getSelectedItem()).getCredit();
    ClinicaManager manager = ClinicaManager.getInstance();
    
    //payer's total in the current month
    double monthTotal = 0.0D;
    if (payer != null) {
      Hashtable filter = new Hashtable();
      Date endDate;
      // The window runs from the start of the current month up to now; opened on the 15th, it
      // covers days 1 through 15.
      Date startDate = DateUtils.startOfMonthOf(endDate = new Date());
      filter.put(LabelConstants.startLabel, startDate);
      filter.put(LabelConstants.stopLabel, endDate);
      // The payer id is passed as a string under the BILET_PLATITOR key, and the cost of every
      // returned row is summed.
      filter.put("BILET_PLATITOR", payer.getId() + "");
      Vector slist = manager.getAnalysisReport(filter, true, 2);
      for (int i = 0; i < slist.size(); i++)
      {
        monthTotal += ((Product3)slist.elementAt(i)).cost;
      }
    }
    // Going over the credit only warns: confirming continues with the field checks, declining
    // aborts without saving.
    if (monthTotal > credit) {
      if (!LoggerFactory$1.confirmDialog(this.owner, "Credit depasit in luna in curs!! Continuam", "ATENTIE !!!")) {
        return;
      }
    }
    if (this.form.pachete.getSelectedItem() == null)
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati tipul de pachet", InterfaceStrings.nuPotContinua);
      this.form.pachete.requestFocus();
      return;
    }
    else if (!Validators.correctString(this.form.serie.getText()))
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati seria biletului", InterfaceStrings.nuPotContinua);
      this.form.serie.requestFocus();
      return;
    }
    else if (!Validators.correctInteger(this.form.numar.getText()))
    {
      // The ticket number is the only field checked with correctInteger; the other text fields
      // only need to pass correctString.
      LoggerFactory$1.errorDialog(this.owner, "Completati numarul biletului", InterfaceStrings.nuPotContinua);
      this.form.numar.requestFocus();
      return;
    }
    else if (!Validators.correctString(this.form.codDiagnostic.getText()))
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati codul de diagnostic", InterfaceStrings.nuPotContinua);
      this.form.codDiagnostic.requestFocus();
      return;
    }
    else if (!Validators.correctString(this.form.denDiagnostic.getText()))
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati denumire diagnostic", InterfaceStrings.nuPotContinua);
      this.form.denDiagnostic.requestFocus();
      return;
    }
    else if (!Validators.correctString(this.form.codParafa.getText()))
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati cod parafa", InterfaceStrings.nuPotContinua);
      this.form.codParafa.requestFocus();
      return;
    }
    else if (!Validators.correctString(this.form.codAsigurat.getText()))
    {
      LoggerFactory$1.errorDialog(this.owner, "Completati cod asigurat", InterfaceStrings.nuPotContinua);
      this.form.codAsigurat.requestFocus();
      return;
    }
    this.form.save = true;
    if (this.form.dialog != null) {
      this.form.dialog.dispose();
    }
  }
}
