/*
 * Removes the barcode at the row captured when its menu was opened, then refreshes the table.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteBarcodeListener implements ActionListener {
	
	private int row;
	private BarcodeTableMouseListener listener;

	DeleteBarcodeListener(BarcodeTableMouseListener listener, int row) {
		this.listener = listener;
		this.row = row;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Needs at least two rows, so the last remaining code cannot be deleted; an error dialog
		// shows instead.
		if(listener.panel.model.getRowCount() > 1) {
			listener.panel.modifiedBarcodes.remove(row);
			listener.panel.model.fireTableDataChanged();
		} else
			LoggerFactory$1.errorDialog(listener.parent, InterfaceStrings.celPutinUnCod, InterfaceStrings.eroare);
	}
}
