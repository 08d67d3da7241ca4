/*
 * On every mouse press over a row of the unsettled sales table, whatever the button, shows a popup
 * menu with one details item. The row's UnsettledSale is taken from the report's table model data.
 * A UnsettledSaleDetailAction bound to that line and menu opens the details when the item is
 * chosen.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.reports.VanzariNedescarcateReport;

public final class UnsettledSalesMouseListener implements MouseListener {
	private VanzariNedescarcateReport report;

	public UnsettledSalesMouseListener(VanzariNedescarcateReport report) {
		this.report = report;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// The event source must be a JTable.
		JTable t = (JTable) e.getSource();
		int row;
		// A press below the last row gives -1, so no menu appears. The view row index is then used
		// directly as the index into the model's data list.
		if ((row = t.rowAtPoint(e.getPoint())) == -1) {
			return;
		}

		/**
		 * Obtinem obiectul din recordul respectiv
		 */
		UnsettledSale line = (UnsettledSale)VanzariNedescarcateReport.getTableModel(this.report).
			data.get(row);

		// A new menu and a new action are built on each press.
		JPopupMenu supramenu = new JPopupMenu();
		JMenuItem detaliu = new JMenuItem(InterfaceStrings.detalii);
		supramenu.add(detaliu);
		// Obiectul care a invocat popup meniul (pt. efectele popupului)
		supramenu.setInvoker(VanzariNedescarcateReport.getTable(this.report));

		// Procesor pentru evenimentele de click pe meniu
		UnsettledSaleDetailAction mac = new UnsettledSaleDetailAction(line,
			supramenu);

		// Obiectele care primesc evenimentele
		detaliu.addActionListener(mac);

		// The menu opens at the press point, relative to the pressed component.
		supramenu.show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

}
