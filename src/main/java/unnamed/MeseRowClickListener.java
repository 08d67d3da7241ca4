/*
 * Handles a press on a row of the production tables panel. It reads the clicked row's summary and
 * saves the currently selected order items for that row's codes. Then it shows the assignment
 * panel in the main frame's center.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.productie.gui.ProductieMain;
import ro.ixsanix.productie.gui.ProductieMese;

/**
 * Listener pt click pe o masa din ecranul de executie a productiei.
 */
public final class MeseRowClickListener implements MouseListener {
	private ProductieMese parent = null;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            panelul cu mesele.
	 */
	public MeseRowClickListener(ProductieMese parent) {
		this.parent = parent;
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

	/**
	 * This works on mouse press, not on click, so it responds even if the mouse moves before
	 * release.
	 */
	public final void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		int row = table.rowAtPoint(e.getPoint());
		// rowAtPoint returns -1 when the press lands below the last row, so nothing is saved.
		if (row == -1) {
			return;
		}
		ReportTableModel2 model = ProductieMese.getTableModel(this.parent);
		ProductionSummary prodRow = (ProductionSummary) model.getRow(row);
		ProductieMain main = ProductieMese.getParentMain(this.parent);
		// This passes the selected items held by the shared OrderDao instance, together with the
		// row's subCode and code.
		main.masaPanel.saveAssignment(OrderDao.getInstance().selectedItems, prodRow.subCode, main,
				prodRow.code);
		main.setCenterPanel(main.masaPanel);
	}

	public final void mouseReleased(MouseEvent e) {
	}
}
