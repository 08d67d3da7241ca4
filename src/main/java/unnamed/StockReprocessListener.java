/*
 * After two confirmations, sends notification 104 to the panel logic's object listeners for the
 * order behind each displayed note line.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

/**
 * Reproceseaza fisa de stoc pentru notele afisate
 * 
 * @see NoteReportPanel
 */
public final class StockReprocessListener implements ActionListener {

	private NoteReportPanel panel;
	private JComponent component;

	public StockReprocessListener(NoteReportPanel panel_, JComponent component_) {
		this.panel = panel_;
		this.component = component_;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (LoggerFactory$1.confirmDialog(component, InterfaceStrings.reprocesamFisaStocPtNote,
				InterfaceStrings.confirmare)) {
			// A yes on the second dialog falls through the empty branch into the loop; a no
			// returns before any order is loaded.
			if (LoggerFactory$1.confirmDialog(component, InterfaceStrings.putemDereglaFisaStoc,
					InterfaceStrings.confirmare)) {
				
			} else {
				return;
			}
			Order2 ord;
			int last = -1;
			
            for (int i = 0; i < NoteReportPanel.getRows(panel).size(); i++) {
            	Product3 prod = (Product3) NoteReportPanel.getLines(panel).elementAt(i);
            	// The line's quantity field is the order id loaded; only adjacent duplicates are
            	// skipped, so ids 5, 5, 7, 5 notify 5, 7 and 5.
            	ord = panel.logic.loadOrder(prod.quantity);
            	// o singura notificare pentru fiecare nota
            	if (last != ord.id) {
            		panel.logic.notifyObjectListeners(104, ord);
            	}
            	last = ord.id;
            }
		}
	}
}
