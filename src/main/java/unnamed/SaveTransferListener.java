/*
 * Saves the transfer edited in an AddTransferPanel, either creating a new one or updating the
 * loaded one. It first reads the date and time, requires distinct source and destination
 * warehouses, and maps the type combo's label to a transfer type number. With no loaded transfer,
 * it needs an add right, takes the document number from the form or the registry, creates the
 * transfer and clears the form. With a loaded transfer, it needs an update right, updates by id,
 * clears the form, drops the loaded transfer and refreshes through the close callback.
 */
package unnamed;

import java.sql.SQLException;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.AddTransferPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

public final class SaveTransferListener implements ActionListener {
	
	private AddTransferPanel transferPanel;
	private JPanel parentPanel;
	
	public SaveTransferListener(AddTransferPanel transferPanel, JPanel parentPanel) {
		this.transferPanel = transferPanel;
		this.parentPanel = parentPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Date date = DateUtils.readDateWithTimeField(AddTransferPanel.getDialogParent(this.transferPanel), AddTransferPanel.getDateField(this.transferPanel), AddTransferPanel.getTimeField(this.transferPanel));
		if (date == null) {
			return;
		}
		Warehouse sourceWarehouse = (Warehouse) AddTransferPanel.getSourceCombo(this.transferPanel).getSelectedItem();
		Warehouse destinationWarehouse = (Warehouse) AddTransferPanel.getDestinationCombo(this.transferPanel).getSelectedItem();
		// Warehouses are compared by id, so two objects for the same warehouse count as the same.
		if (sourceWarehouse.id == destinationWarehouse.id) {
			LoggerFactory$1.errorDialog(AddTransferPanel.getDialogParent(this.transferPanel), "Magaziile trebuie sa fie distincte", InterfaceStrings.nuPotContinua);
			return;
		}
		String tip = (String) AddTransferPanel.getTypeCombo(this.transferPanel).getSelectedItem();
		AddTransferPanel.getTransferLogic(this.transferPanel);
		int tipTransfer = StockLogic.transferTypeFromLabel(tip);
		boolean rputere = AddTransferPanel.getOptionCheckBox(this.transferPanel).isSelected();
		// A null current transfer means the form holds a new, unsaved transfer.
		if (AddTransferPanel.getCurrentTransfer(this.transferPanel) == null) {
			if ((AddTransferPanel.hasAddRight(this.transferPanel)) || (AddTransferPanel.hasAddGroupRight(this.transferPanel)) || (AddTransferPanel.hasAddAdminRight(this.transferPanel))) {
				int nrDoc;
				// When bonConsumNrDocManual is set, the user must type a whole number; otherwise
				// the next number comes from RegistryService for the BON_TRANSFER_INTERN document
				// type.
				if (AppConfig3.getInstance().bonConsumNrDocManual) {
					String sNrDoc = AddTransferPanel.getDocNumberField(this.transferPanel).getText();
					if (!Validators.correctInteger(sNrDoc)) {
						LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Nu ati introldus numarul de document", InterfaceStrings.eroare);
						return;
					}
					// Integer.valueOf would throw NumberFormatException for text it cannot parse,
					// hence the correctInteger check before it.
					nrDoc = Integer.valueOf(sNrDoc);
				} else {
					nrDoc = RegistryService.getInstance().nextNumber(DocumentType.BON_TRANSFER_INTERN.key, DocumentType.BON_TRANSFER_INTERN.nume);
				}
				try {
					AddTransferPanel.getTransferLogic(this.transferPanel).createTransfer(sourceWarehouse.id, destinationWarehouse.id, new Timestamp(date.getTime()), AddTransferPanel.getItemsModel(this.transferPanel).data, AddTransferPanel.getDetails(this.transferPanel), AddTransferPanel.getObservations(this.transferPanel), tipTransfer, rputere,
							nrDoc, AdministrationPanel.currentUser);
				} catch (SQLException ex) {
					// On a database error the exception is logged and the form is kept, so the
					// entered data stays for another attempt.
					AppLogger.logException(this, ex);
					return;
				}
				// The form is cleared only after a successful create; unlike the update path, no
				// callback refresh runs here.
				AddTransferPanel.clearForm(this.transferPanel);
			} else {
				LoggerFactory$1.errorDialog(this.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]), InterfaceStrings.nuPotContinua);
			}
		} else if ((AddTransferPanel.hasUpdateRight(this.transferPanel)) || (AddTransferPanel.hasUpdateAdminRight(this.transferPanel))) {
			// The update replaces the stored transfer with the loaded id.
			AddTransferPanel.getTransferLogic(this.transferPanel).updateTransfer(AddTransferPanel.getCurrentTransfer(this.transferPanel).id, sourceWarehouse.id, destinationWarehouse.id, new Timestamp(date.getTime()), AddTransferPanel.getItemsModel(this.transferPanel).data, AddTransferPanel.getDetails(this.transferPanel), AddTransferPanel.getObservations(this.transferPanel), tipTransfer, rputere, this.parentPanel);
			AddTransferPanel.clearForm(this.transferPanel);
			// Dropping the loaded transfer after clearing puts the panel back in create mode for
			// the next save.
			AddTransferPanel.resetCurrentTransfer(this.transferPanel);
			AddTransferPanel.getCloseCallback(this.transferPanel).refresh();
		} else {
			LoggerFactory$1.errorDialog(this.parentPanel, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]), InterfaceStrings.nuPotContinua);
			return;
		}
	}

}
