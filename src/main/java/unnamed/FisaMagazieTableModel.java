/*
 * A read-only table model that shows FisaMagaziePanel MovementRow data in ten columns. On each
 * cell read, the "Tip pret" print criterion decides whether purchase or sale values are used.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.stocks.gui.FisaMagaziePanel;

public final class FisaMagazieTableModel implements RowTableModel {

	private FisaMagaziePanel panel;
	
	public FisaMagazieTableModel(FisaMagaziePanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Edits are ignored, and no cell is editable.
	 */
	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex,
			Vector data) {
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
		MovementRow rc = (MovementRow) data.elementAt(rowIndex);
		double price = 0.0;
		double valIn = 0.0;
		double valOut = 0.0;
		double valStock = 0.0;
		Hashtable printCriteria = FisaMagaziePanel.getPrintCriteria(panel);
		String tipPret = (String) printCriteria.get("Tip pret");
		// The criteria must hold a String under "Tip pret"; "Achizitie" picks purchase values, and
		// anything else picks sale values.
		boolean usePretAchizitie = tipPret.equals("Achizitie");
		if (usePretAchizitie) {
			price = rc.purchasePrice;
			valIn = rc.purchaseValueIn;
			valOut = rc.purchaseValueOut;
			valStock = rc.purchaseStockValue;
		} else {
			valIn = rc.saleValueIn;
			valOut = rc.saleValueOut;
			valStock = rc.saleStockValue;
			// The sale unit price is value over quantity on the incoming side, or else on the
			// outgoing side; for example, saleValueOut 30 over quantityOut 2 gives 15. Only
			// positive quantities count; otherwise the price stays 0.
			if (rc.quantityIn > 0) {
				price = rc.saleValueIn / rc.quantityIn;
			} else if (rc.quantityOut > 0){
				price = rc.saleValueOut / rc.quantityOut;
			} else if (rc.saleValueIn > 0){
				price = 0;
			}
		}
		switch (columnIndex) {
		case 0:
			return rc.name;
		case 1:
			return rc.date;
		case 2:
			return rc.document;
		case 3:
			// Amounts go through formatAmountOrEmpty and quantities through formatCurrency;
			// indexes outside 0..9 give null.
			return AppUtils.formatAmountOrEmpty(price);
		case 4:
			return AppUtils.formatCurrency(rc.quantityIn);
		case 5:
			return AppUtils.formatAmountOrEmpty(valIn);
		case 6:
			return AppUtils.formatCurrency(rc.quantityOut);
		case 7:
			return AppUtils.formatAmountOrEmpty(valOut);
		case 8:
			return AppUtils.formatCurrency(rc.stockQuantity);
		case 9:
			return AppUtils.formatAmountOrEmpty(valStock);
		}
		return null;
	}

}
