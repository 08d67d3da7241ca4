package unnamed;

import java.util.Date;
import java.util.Vector;

/**
 * Read-only table model for the lot report; every row must be a LotReportRow.
 */
public final class LoturiReportTableModel implements RowTableModel {
	public LoturiReportTableModel() {
		
	}
	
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
		// Columns 0 to 10 match the sheet writer's layout so screen and export agree.
		LotReportRow rc = (LotReportRow) data.elementAt(rowIndex);
		switch (columnIndex) {
		case 0:
			return rc.stockName;
		case 1:
			return rc.warehouseName;
		case 2:
			return AppUtils.formatCurrency(rc.available);
		case 3:
			return rc.lotNumber;
		case 4:
			return rc.expiryDate != null ? DateFormats3.dashDateFormat.format(rc.expiryDate) : "-";
		case 5:
			Date lotDate = rc.lotDate;
			String lotDateText = "-";
			if(lotDate != null) {
				lotDateText = DateFormats3.dashDateFormat.format(lotDate);
			}
			return lotDateText;
		case 6:
			return rc.supplierName;
		case 7:
			return rc.barcode;
		case 8:
			// A lot id of 0 (set only when grouped by internal lot) shows "-", as in the exported sheet.
			return rc.lotId > 0 ? rc.lotId + "" : "-";
		case 9:
			return rc.ref;
		case 10:
			return AppUtils.formatCurrency(rc.totalQuantity);
		}
		return null;
	}

}
