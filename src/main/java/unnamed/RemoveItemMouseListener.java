/*
 * Deletes a row from the transfer item table when the user double-clicks it and confirms the
 * dialog. Only mousePressed acts; the other mouse callbacks do nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class RemoveItemMouseListener implements MouseListener {
	
	private AddTransferPanel transferPanel;
	
	public RemoveItemMouseListener(AddTransferPanel transferPanel) {
		this.transferPanel = transferPanel;
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// The cast requires this listener to be registered on a JTable.
		JTable table = (JTable) e.getSource();
		Point point = e.getPoint();
		int row = table.rowAtPoint(point);
		// rowAtPoint returns -1 for a press outside any row, so empty table space is ignored.
		if (row == -1) {
			return;
		}
		// The click count reaches 2 on the second press of a double-click, so the confirmation
		// opens then rather than on the first press.
		if (e.getClickCount() == 2) {
			if (LoggerFactory$1.confirmDialog(AddTransferPanel.getDialogParent(this.transferPanel), "Doriti sa stergeti acest produs", InterfaceStrings.confirmare)) {
				AddTransferPanel.removeItem(this.transferPanel, row);
			}
		}
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

}
