/*
 * Handles the seat filter button of the split order screen. It offers the entry "Produse
 * Neasociate" plus seat numbers, and stores the choice in the owner's clientFilter1. It then
 * refreshes the button label, the order table, the totals and the preorder table.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class SplitOrderButtonListener implements ActionListener {
	
	private SplitOrderPanel owner;
	
	SplitOrderButtonListener(SplitOrderPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		int max = OrderManager.getInstance().getNextIndex(owner.order,
			owner.preSales);
		
		// The list offers one seat beyond getNextIndex. For example, a result of 3 gives options 1
		// to 4.
		max++;
		
		Vector options = new Vector();
		options.add("<html><center>Produse<br>Neasociate</center></html>");
		
		for (int i = 1; i <= max; i++) {
			options.add(String.valueOf(i));
		}
		
		String dialog = (String)LoggerFactory$1.getItemChooserDialog(options, 5,
			true);
		
		// The special entry maps to 0, a number maps to that seat, and a cancelled dialog (null)
		// maps to -1, which refreshVerificareLabel shows as all seats.
		if (dialog != null) {
			if (dialog.equalsIgnoreCase(
				"<html><center>Produse<br>Neasociate</center></html>")) {
				
				owner.clientFilter1 = 0;
				
			} else {
				owner.clientFilter1 = Integer.parseInt(dialog);
			}
		} else {
			owner.clientFilter1 = -1;
		}
		
		owner.refreshVerificareLabel();
		
		if (owner.order != null) {
			owner.reloadOrderTable();
		}
		
		// reincarca tabelele dupa filtrul selectat
		owner.refreshTotals();
		owner.refreshPreorderTable();
		owner.refreshPreorderTotal();
		
		// Tab 0 is selected only when there are presales.
		if (owner.preSales.size() > 0) {
			owner.tabs.setSelectedIndex(0);
		}
	}
}
