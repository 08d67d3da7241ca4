/*
 * Records a transfer between the two accounts chosen in the panel. It first checks that the
 * accounts differ, that a date is set, and that the amount and any commissions are numbers. It
 * then posts entries through the panel's manager and announces each one through the shared
 * listener registry. The amount and any source commission go out of the source account with event
 * 1 payment maps. The amount and any destination commission go into the destination account with
 * event 88 cash node maps. The form is reset and the panel is refreshed at the end.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.contabilitate.gui.RegCasaPanel;
import ro.prinezo.utils.noarch.Validators;

public final class TransferActionListener implements ActionListener {
	private RegCasaPanel panel;
	private DatePicker datePicker;
	private JTextField descriptionField;
	private JTextField referenceField;
	private JTextField detailsField;
	private JTextField amountField;
	private JTextField sourceCommissionField;
	private JTextField destinationCommissionField;
	
	public TransferActionListener(RegCasaPanel panel, DatePicker datePicker,
			JTextField descriptionField, JTextField referenceField, JTextField detailsField,
			JTextField amountField, JTextField sourceCommissionField, JTextField destinationCommissionField)
	{
		this.panel = panel;
		this.datePicker = datePicker;
		this.descriptionField = descriptionField;
		this.referenceField = referenceField;
		this.detailsField = detailsField;
		this.amountField = amountField;
		this.sourceCommissionField = sourceCommissionField;
		this.destinationCommissionField = destinationCommissionField;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		KeyedLabel accountOut = (KeyedLabel)RegCasaPanel.getSourceAccountCombo(panel).getSelectedItem();
		KeyedLabel accountIn = (KeyedLabel)RegCasaPanel.getDestinationAccountCombo(panel).getSelectedItem();
		
		// The same selection in both combos is rejected before any field is read.
		if (accountOut.equals(accountIn))
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, 
					"Conturile sursa si destinatie trebuie sa fie diferite", 
					InterfaceStrings.eroare);
			return;
		}
		
		Date date;
		// A missing date returns silently, with no dialog.
		if ((date = this.datePicker.getDate()) == null)
		{
			return;
		}
		
		String description = this.descriptionField.getText();
		String reference = this.referenceField.getText();
		String details = this.detailsField.getText();
		double commissionOut = 0.0D;
		double commissionIn = 0.0D;
		
		String str = amountField.getText();
		double amount;
		// The amount must be non-empty and pass correctDouble: "12.5" gives 12.5, while "" or
		// "abc" shows the error and stops.
		if (!str.isEmpty() && (str.isEmpty() || Validators.correctDouble(str)))
		{
			amount = Double.valueOf(str).doubleValue();
		}
		else
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, 
					"Suma incorecta", InterfaceStrings.eroare);
			return;
		}

		// All validation happens before any posting, so a bad commission stops the whole transfer
		// with nothing recorded.
		String commissionText = this.sourceCommissionField.getText();
		if (!commissionText.isEmpty() && !Validators.correctDouble(commissionText))
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, 
					"Comision cont sursa incorect", InterfaceStrings.eroare);
			return;
		}
		// An empty commission field leaves the commission at 0.
		if (!commissionText.isEmpty())
		{
			commissionOut = Double.valueOf(commissionText).doubleValue();
		}
		
		commissionText = this.destinationCommissionField.getText();
		if (!commissionText.isEmpty() && !Validators.correctDouble(commissionText))
		{
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, 
					"Comision cont destinatie incorect", InterfaceStrings.eroare);
			return;
		}
		if (!commissionText.isEmpty())
		{
			commissionIn = Double.valueOf(commissionText).doubleValue();
		}
		
		// Account type 3 passes false for the isToday flag; every other type passes true.
		boolean isToday = true;
		if (RegCasaPanel.getAccountType(panel) == 3)
		{
			isToday = false;
		}
    
		// The outgoing amount is posted on the source account first, and a payment map describing
		// it is sent to event 1 listeners.
		RegCasaPanel.getManager(panel).addCashEntryWithVector(description, details, reference, amount, accountOut.key, date, 
				new Vector(), isToday, -1);
		Map singleObject1 = NirManager.getInstance().buildPaymentMap(description, reference, 
				date, amount, details, accountOut.toString());
		
		SharedListenerRegistry.getInstance().notifyObjectListeners(1, singleObject1);
		
		// A commission is posted only when it is strictly positive. A value such as "-2" passes
		// validation but adds no entry.
		if (commissionOut > 0.0D)
		{
			RegCasaPanel.getManager(panel).addCashEntryWithVector(description, details, InterfaceStrings.comision, commissionOut, accountOut.key, date, 
					new Vector(), isToday, -1);
			Map singleObject2 = NirManager.getInstance().buildPaymentMap(description, InterfaceStrings.comision, 
					date, commissionOut, details, accountOut.toString());
			SharedListenerRegistry.getInstance().notifyObjectListeners(1, singleObject2);
		}
		
		// The incoming side uses addCashEntry, with the amount as the first argument, on the
		// destination account.
		RegCasaPanel.getManager(panel).addCashEntry(amount, description, details, reference, accountIn.key, date, 
				new Vector(), isToday);
		
		// The date is formatted with the dash date format, and the amount is passed as
		// String.valueOf text, for example 100.0 becomes "100.0".
		Map singleObject2 = NirManager.getInstance().buildCashNodeMap(description, InterfaceStrings.comision, 
				DateFormats3.dashDateFormat.format(date), String.valueOf(amount), details);
		
		SharedListenerRegistry.getInstance().notifyObjectListeners(88, singleObject2);
		
		// The destination commission follows the same rule as the source commission: it is posted
		// only when greater than 0.
		if (commissionIn > 0.0D)
		{
			RegCasaPanel.getManager(panel).addCashEntry(commissionIn, description, details, InterfaceStrings.comision, 
					accountIn.key, date, new Vector(), isToday);
			singleObject2 = NirManager.getInstance().buildCashNodeMap(description, InterfaceStrings.comision, 
					DateFormats3.dashDateFormat.format(date), String.valueOf(commissionIn), details);
  		  
			SharedListenerRegistry.getInstance().notifyObjectListeners(88, singleObject2);
		}
		
		// The fields are cleared only after a full posting; every early return leaves the user's
		// input in place for correction.
		this.amountField.setText("");
		this.sourceCommissionField.setText("");
		this.destinationCommissionField.setText("");
		this.descriptionField.setText("Transfer");
		this.referenceField.setText("");
		this.detailsField.setText("");
	    
		this.panel.refresh();
	}
}
