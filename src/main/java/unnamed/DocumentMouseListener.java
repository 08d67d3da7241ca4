/*
 * Builds a context menu for the documents report table on each mouse press, from any button. The
 * pressed row is looked up in the panel's table model data. That ClOrder decides which items
 * appear: status 3 drops the three date-based actions, and only a positive orderId adds the
 * note-details entry. Each item gets its own listener carrying the row, and most also get the
 * menu. The menu then opens at the press point. The other mouse callbacks do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.reports.DocumenteReportPanel;

public final class DocumentMouseListener
implements MouseListener {

	final Component component;

	final DocumenteReportPanel panel;

	public DocumentMouseListener(final DocumenteReportPanel panel,
			final Component component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void mouseClicked(final MouseEvent ev) {
	}

	@Override
	public final void mouseEntered(final MouseEvent evt) {
	}

	@Override
	public final void mouseExited(final MouseEvent evt) {
	}

	@Override
	public final void mousePressed(final MouseEvent ev) {
		final JTable table = (JTable) ev.getSource();
		final Point p = ev.getPoint();
		final int viewIndex = table.rowAtPoint(p);
		// rowAtPoint returns -1 when the press is below the last row or the table is empty, and no
		// menu is built then.
		if (viewIndex == -1) {
			return;
		}
		final ClOrder row = (ClOrder) DocumenteReportPanel
		.getTableModel(panel).data.get(viewIndex);
		final JPopupMenu popupMenu = new JPopupMenu();
		final String backupText = AppUtils.formatMessage(
				InterfaceStrings.valideazaPanaLa, new String[] {});
		final JMenuItem backupOption = new JMenuItem(backupText);
		final String recalcText = AppUtils.formatMessage(
				InterfaceStrings.recalculareDupaData, new String[] {});
		final JMenuItem recalcOption = new JMenuItem(recalcText);
		final JMenuItem stockResetOption = new JMenuItem(
		"Sterge toate tranzactiile dupa data");
		final JMenuItem viewNotesOption = new JMenuItem(
				InterfaceStrings.detaliiNota);
		// For example, a row with status 3 and orderId 5 gets only the details item. A row with
		// status 1 and orderId 0 gets the three date actions but no details. A row with status 3
		// and orderId 0 gets an empty menu.
		if (row.status != 3) {
			popupMenu.add(backupOption);
			popupMenu.add(recalcOption);
			popupMenu.add(stockResetOption);
		}
		if (row.orderId > 0) {
			popupMenu.add(viewNotesOption);
		}
		// The invoker is the panel's table, not the component the event came from; the show call
		// below uses the event component.
		popupMenu.setInvoker(DocumenteReportPanel.getTable(panel));
		backupOption.addActionListener(new BackupConfirmListener(this, row,
				popupMenu));
		recalcOption.addActionListener(new StocksUpdateListener(this, row,
				popupMenu));
		viewNotesOption.addActionListener(new DocumentNoteDetailsListener(row,
				popupMenu));
		// This listener gets only the row, with no menu or outer listener, so it cannot hide the
		// popup itself.
		stockResetOption.addActionListener(new StockTimestampListener(row));
		popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());
	}

	@Override
	public final void mouseReleased(final MouseEvent ev) {
	}
}
