/*
 * Supplies the export layout for FisaMagaziePanel movement rows: ten columns named from the
 * panel's columnNames, relative widths, a totals line read from the panel's total fields, and cell
 * text for each MovementRow. On every cell call, the "Tip pret" print criterion chooses between
 * purchase and sale values.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.stocks.gui.FisaMagaziePanel;

public final class FisaMagazieExportTableModel implements ReportModel {
	private FisaMagaziePanel panel;
	public FisaMagazieExportTableModel(FisaMagaziePanel panel) {
		this.panel = panel;
	}
	@Override
	public final int getCount() {
		String[] columnNames = FisaMagaziePanel.columnNames;
		// The count is fixed at ten, matching the cases handled in getFieldLength, getLabelFor and
		// formatValue.
		return 10;
	}
	@Override
	public final int getFieldLength(int index) {
			// Relative width weights: product and date get 4, document and the value columns 2,
			// and quantities and price 1.
			switch (index) {
			case 0: return 4;
			case 1: return 4;
			case 2: return 2;
			case 3: return 1; // pret unitar
			case 4: return 1; // cantitate intrare
			case 5: return 2; // valoare intrare
			case 6: return 1; // cantitate iesire
			case 7: return 2; // valoare iesire
			case 8: return 1; // stoc
			case 9: return 2; // valoare stoc
		}
		return 1;
	}
	@Override
	public final String getFieldName(int index) {
		return FisaMagaziePanel.columnNames[index];
	}
	@Override
	public final String getLabelFor(int index) {
		// In the totals line, column 0 carries the total caption, columns 4 to 9 copy the panel's
		// current total fields, and the other columns stay empty.
		switch (index) {
		case 0: return InterfaceStrings.total;
	    case 4: return FisaMagaziePanel.getIntrareField(panel).getText();
	    case 5: return FisaMagaziePanel.getValIntrareField(panel).getText();
	    case 6: return FisaMagaziePanel.getIesireField(panel).getText();
	    case 7: return FisaMagaziePanel.getValIesireField(panel).getText();
	    case 8: return FisaMagaziePanel.getStocField(panel).getText();
	    case 9: return FisaMagaziePanel.getValStocField(panel).getText();
		}
		return "";
	}

	@Override
	public final String getTableName() {
		return AppUtils.formatMessage(InterfaceStrings.fisaMagazie, new String[0]);
	}

	@Override
	public final Hashtable getFieldsMap() {
		return FisaMagaziePanel.getPrintCriteria(panel);
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final String formatValue(Object obj, int columnIndex) {
		MovementRow rc = (MovementRow) obj;
		double price;
		double iva;
		double valIn;
		double valOut;
		Hashtable printCriteria = FisaMagaziePanel.getPrintCriteria(panel);
		// The print criteria must hold a String under "Tip pret"; any value other than "Achizitie"
		// selects sale values.
		String tipPret = (String) printCriteria.get("Tip pret");
		boolean usePretAchizitie = tipPret.equals("Achizitie");
		if (usePretAchizitie) {
			// On the purchase side, column 3 shows purchasePrice, column 5 purchaseValueIn, column
			// 7 purchaseValueOut and column 9 purchaseStockValue.
			price = rc.purchaseValueIn;
			iva = rc.purchaseValueOut;
			valIn = rc.purchaseStockValue;
			valOut = rc.purchasePrice;
		} else {
			price = rc.saleValueIn;
			iva = rc.saleValueOut;
			valIn = rc.saleStockValue;
			// Sale-price branch derives the unit price from the incoming side, or from the outgoing
			// side when there is no quantity in.
			if (rc.quantityIn != 0) {
				// For example, saleValueIn 50 over quantityIn 4 gives 12.5; with no quantity in,
				// saleValueOut 30 over quantityOut 2 gives 15. Any non-zero quantity qualifies,
				// negative ones included, and zero on both sides gives 0.
				valOut = price / rc.quantityIn;
			} else if (rc.quantityOut != 0) {
				valOut = iva / rc.quantityOut;
			} else {
				valOut = 0;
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
			// Money columns go through formatFixed and quantity columns through formatCurrency.
			return AppUtils.formatFixed(valOut);
		case 4:
			return AppUtils.formatCurrency(rc.quantityIn);
		case 5:
			return AppUtils.formatFixed(price);
		case 6:
			return AppUtils.formatCurrency(rc.quantityOut);
		case 7:
			return AppUtils.formatFixed(iva);
		case 8:
			return AppUtils.formatCurrency(rc.stockQuantity);
		case 9:
			return AppUtils.formatFixed(valIn);
		}
		// Indexes outside 0..9 give null.
		return null;
	}
	
	
}
