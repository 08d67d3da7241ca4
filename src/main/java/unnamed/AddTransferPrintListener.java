/*
 * Prints the transfer note for the transfer being edited in an AddTransferPanel when its action
 * fires. It stops with an error dialog unless the user has add, edit or full rights and the
 * transfer has been saved. It then reads the date and time from the panel, takes the source and
 * destination warehouses and the item rows, and passes them with the destination's invoice fields
 * to StockLogic.printTransferNote.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class AddTransferPrintListener implements ActionListener {
	private JPanel panel;
	private AddTransferPanel addPanel;
	
	public AddTransferPrintListener(AddTransferPanel addPanel, JPanel panel) {
		this.addPanel = addPanel;
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Printing is blocked only when all three rights are missing; any one of them is enough.
		if(!AddTransferPanel.hasAddRight(addPanel) && !AddTransferPanel.hasEditRight(addPanel) && !AddTransferPanel.hasFullRights(addPanel))
		{
			LoggerFactory$1.errorDialog(
	    			panel, 
	    			AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteAdaugare, new String[0]), 
	    			InterfaceStrings.nuPotContinua);
	    	return;
	    }
		// A transfer counts as saved only when it exists and has a type; the note uses its number.
		if(AddTransferPanel.getToEdit(addPanel)==null || AddTransferPanel.getToEdit(addPanel).type ==null) {
			LoggerFactory$1.errorDialog(
	    			AddTransferPanel.getParentPanel(addPanel), 
	    			"Intai salvati, apoi tipariti", 
	    			InterfaceStrings.nuPotContinua);
			return;
		} else {
			Date selectedDate = DateUtils.readDateWithTimeField(
							AddTransferPanel.getParentPanel(addPanel), 
							AddTransferPanel.getData(addPanel), 
							AddTransferPanel.getTime(addPanel));
			// When no date comes back from the date and time fields, nothing is printed.
			if(selectedDate == null) {
				return;
			}
			// Both combos must have a Warehouse selected, since their names are read without a
			// null check.
			Warehouse warehouseSursa = (Warehouse) AddTransferPanel.getMagazieSursa(addPanel).getSelectedItem();				
			Warehouse warehouseDestinatie = (Warehouse) AddTransferPanel.getMagazieDestinatie(addPanel).getSelectedItem();
			StockLogic logic = AddTransferPanel.getStockLogic(addPanel);
			Vector data = AddTransferPanel.getItemsTm(addPanel).data;
			String destinatieName = warehouseDestinatie.name;
			String sursaName = warehouseSursa.name;
			// The "societate" value in AppContext is cleared before each print.
			AppContext.getInstance().setValue("societate", null);
			logic.printTransferNote(
						data, 
						destinatieName, 
						sursaName, 
						selectedDate,
						AddTransferPanel.getToEdit(addPanel).number.intValue(),
						2,
						AddressPicker.buildInvoiceFields(warehouseDestinatie));
		}
	}
}
