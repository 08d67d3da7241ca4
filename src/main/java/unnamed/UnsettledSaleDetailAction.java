/*
 * Opens a details dialog for one unsettled sale line. It builds the view from the line's sale and
 * line ids, loads it with doStuff, and wraps it in a dialog titled with the product and unit
 * names. It then shows the dialog and hides the popup menu.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.reports.DetaliiVanzareNedescarcata;

final class UnsettledSaleDetailAction implements ActionListener {
	private UnsettledSale line;
	private JPopupMenu menu;

	UnsettledSaleDetailAction(UnsettledSale line, JPopupMenu menu) {
		this.line = line;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		DetaliiVanzareNedescarcata dlg =
			new DetaliiVanzareNedescarcata(line.saleId, line.lineId);
		
		// doStuff runs before the view is wrapped in the dialog.
		dlg.doStuff();
		
		JDialog fereastra =
			LoggerFactory$1.getJDialog(dlg, SwingUtils.mainFrame,
				"Nedescarcate " + line.productName + " - " + line.unitName, 1.1);
		
		fereastra.setVisible(true);

		menu.setVisible(false);
	}
}
