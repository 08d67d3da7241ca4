/*
 * Read-only table model over the panel's client rows, with three columns: name, reference and a
 * formatted amount. For active rows each value is wrapped in red, enlarged HTML; for other rows it
 * is plain text.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class ItemTableModel implements RowTableModel {
	private FidelityFoPanel panel;

	public ItemTableModel(FidelityFoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final Object getValueAt(int row, int column, Vector columnNames) {
		FisaClientRow fisaClient = (FisaClientRow) FidelityFoPanel.getClientRows(panel).get(row);
		switch (column) {
		case 0:
			if (fisaClient.active)
				return "<html><font color=\"red\" size=\"+1\">" + fisaClient.name
						+ "</font></html>";
			else
				return fisaClient.name;
					
		case 1:
			if (fisaClient.active) 
				return "<html><font color=\"red\" size=\"+1\">" + fisaClient.reference
					+ "</font></html>";
			else
				return fisaClient.reference;
					
		case 2:
			Double balance;

			// A positive balance is shown as is. Otherwise "Anterior" rows show paid, and all
			// other rows show minus paid; for example, balance 0, paid 50 and reference "X" show
			// -50. Reference must be non-null when balance is 0 or less.
			if (fisaClient.balance > 0)
				balance = fisaClient.balance;
			else if (fisaClient.reference.equals("Anterior"))
				balance = fisaClient.paid;
			else
				balance = -fisaClient.paid;

			if (fisaClient.active) 
				return "<html><font color=\"red\" size=\"+1\">" + AppUtils.formatFixed(balance)
						+ "</font></html>";
			else
				return AppUtils.formatFixed(balance);

		}
		return null;
	}

	@Override
	public final boolean isCellEditable(int i, int j) {
		return false;
	}

	@Override
	public final void setValueAt(Object obj, int i, int j, Vector vector) {
	}
}
