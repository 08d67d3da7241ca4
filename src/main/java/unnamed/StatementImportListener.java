/*
 * Handles the bank statement import action. It requires an account chosen in the panel's statement
 * combo, asks the user for a file, and passes the file, the account and a PaymentBeanHandler
 * wrapping a new PaymentMatcher to ExtrasExporter.exportFile. A true result shows a dialog
 * pointing to the log for errors and a false result shows success. The panel is refreshed after an
 * import but not after the missing-account error.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;

import ro.ixsanix.contabilitate.gui.RegCasaPanel;

public final class StatementImportListener implements ActionListener {
	
	private RegCasaPanel panel;
	private JPanel parentPanel;
	private Component parentComponent;
	
	public StatementImportListener(RegCasaPanel panel, JPanel parentPanel, Component parentComponent)
	{
		this.panel = panel;
		this.parentPanel = parentPanel;
		this.parentComponent = parentComponent;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		KeyedLabel destinationAccount = null;
		// Without a suitable selection, the else branch shows an error, moves focus to the combo
		// and returns before the refresh.
		if ((LoggerFactory$1.anythingButAllSelected(RegCasaPanel.getStatementAccountCombo(panel))))
		{
			destinationAccount = (KeyedLabel)RegCasaPanel.getStatementAccountCombo(panel).getSelectedItem();
			PaymentMatcher paymentMatcher = new PaymentMatcher();
			String file = LoggerFactory$1.getLoadDialogLocation(parentComponent,
					"Alegeti extrasul de cont", "xml,csv,json,xls,xlsx");
			ExtrasExporter.getInstance();
			// A true result means warnings or errors were recorded during the import, and it is
			// reported in an error dialog.
			if (ExtrasExporter.exportFile(new File(file), 
						destinationAccount, new PaymentBeanHandler(paymentMatcher, parentComponent, destinationAccount)))
			{
				LoggerFactory$1.errorDialog(
						parentComponent, "Atentie, consultati fisierul pentru erori sau atentionari (tmp) ", 
						InterfaceStrings.atentie);
			}
			else
			{
				LoggerFactory$1.okDialog(parentComponent, "Operatie efectuata fara atentionari sau erori", 
						InterfaceStrings.succes);
			}
		}
		else
		{
			LoggerFactory$1.errorDialog(parentPanel, "Alegeti contul destinatie", 
					InterfaceStrings.nuPotContinua);
			RegCasaPanel.getStatementAccountCombo(panel).requestFocus();
			return;
		}
		this.panel.refresh();
	}
}
