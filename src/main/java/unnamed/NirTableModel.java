package unnamed;

import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;

/**
 * Read-only table model; each row of the data vector must be a NirEntryFull, or the cast fails.
 */
public final class NirTableModel implements RowTableModel {
	@Override
	public final void setValueAt(Object aValue, int arg0, int arg1, Vector data) {
		// do nothing..this is a data table
	}
	@Override
	public final boolean isCellEditable(int arg0, int arg1) {
		return false;
	}
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector data) {
		// Throws if rowIndex is outside the data vector.
		NirEntryFull row = (NirEntryFull) data.get(rowIndex);
	
		switch(columnIndex) {
			// Nr. Crt.
			case 0: return new Integer(row.getNrCrt());
			// Denumire		
			case 1: return "<html><b>" + row.getDenumireProdus()  + "</b><br/><i>("+row.getSecondLine()+")</i></html>";
			// UM
			case 2: return row.getUm();
			// Cantitate
			case 3: return AppUtils.formatCurrency(row.getCant());
			// Magazie
			case 4: return row.getMagazie();
			// Prod U Cumparare
			case 5: return AppUtils.formatAmount(Double.valueOf(String.valueOf(row.getPpuc())));
			// Valoare Cumparare
			case 6: return AppUtils.formatCurrency(row.getValoareCumparare());
			// Tva aferenta valoarii de cumparare (tva per UM
			case 7: return AppUtils.formatCurrency(row.getTvaFurnizorPerUm());
			// Tva cumparare total
			case 8: return AppUtils.formatCurrency(row.getTvaFurnizorTotal());
			// Total Factura (Valoare + TVA) 
			case 9: return AppUtils.formatCurrency(row.getTotalFactura());
			//  Adaos comercial %
			case 10:
				// Columns 10 to 18 hold sale-side values; rows that are invoice-only show them
				// blank.
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getAdaosProcent());		
				}
			// Adaos comercial total
			case 11:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getTotalAdaos());
				}
			// Pret unitar vanzare
			case 12:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getPpuv());
				}
			// TVA de recuperat total (aferent adaosului comercial)
			case 13:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getTvaAferentAdaosComercial());
				}
			// Pret U vanzare cu TVA
			case 14:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getPpuvtva());
				}
			// Valoare la pret amanunt fara tva
			case 15:
				if (row.isFacturaOnly()) {
					return "";
				} else {				
					return AppUtils.formatFixed(row.getValoareaLaPretAmanuntFaraTva());
				}
			// Valoare la pret amanunt cu TVA
			case 16:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getValoareaLaPretAmanuntCuTva());
				}
			// tva per um la pret amanunt
			case 17:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getTvaPerUMAmanunt());
				}
			// total tva la pret amanunt
			case 18:
				if (row.isFacturaOnly()) {
					return "";
				} else {
					return AppUtils.formatFixed(row.getTvaTotalAmanunt());
				}
			
			// Any column index above 18 yields null.
			default:return null;
		}
		
	}

}
