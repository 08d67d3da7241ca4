/*
 * Shows the panel's working barcode list as one read-only column titled "Cod bare". It reads
 * modifiedBarcodes on every call, so whoever changes that list must fire a data-changed event for
 * the table to follow.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

final class BarcodeTableModel extends AbstractTableModel {
	
	final BarcodePanel barcodePanel;

	BarcodeTableModel(BarcodePanel barcodePanel) {
		this.barcodePanel = barcodePanel;
	}

	@Override
	public final String getColumnName(int column) {
		return "Cod bare";
	}
	
	public final int getColumnCount() {
		return 1;
	}
	
	public final int getRowCount() {
		return barcodePanel.modifiedBarcodes.size();
	}
	
	public final Object getValueAt(int rowIndex, int columnIndex) {
		return barcodePanel.modifiedBarcodes.get(rowIndex);
	}
	
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
