/*
 * After two confirmations, sends the order behind each selected note row to the panel's notifier
 * with event code 104, and prints progress to standard output. Consecutive rows that belong to the
 * same order send that order only once, because each order id is compared with the previous row's
 * id.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.shop.ShopBronzeNoteReportPanel;

public final class ReprocessStockListener implements ActionListener {
	
	private JComponent component;
	private ShopBronzeNoteReportPanel panel;
	
	public ReprocessStockListener(ShopBronzeNoteReportPanel panel, JComponent component) {
		this.panel=panel;
		this.component=component;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		boolean reprocesam=LoggerFactory$1.confirmDialog(component,
			InterfaceStrings.reprocesamFisaStocPtNote,
			InterfaceStrings.confirmare);
		
		if (reprocesam) {
			// A second confirmation with a different message is required before anything is sent.
			boolean reprocesam_2=LoggerFactory$1.confirmDialog(component,
				InterfaceStrings.putemDereglaFisaStoc,
				InterfaceStrings.confirmare);
			
			if (reprocesam_2) {
				
				// x holds the previous row's order id, and -1 marks that none has been seen yet.
				// For example, ids 7, 7, 9, 7 notify for 7, 9 and 7, because only consecutive
				// repeats are collapsed.
				int x = -1;
				
				for (int i = 0; i < ShopBronzeNoteReportPanel.getSelection(panel).size(); i++) {
					
					Product3 item = (Product3)ShopBronzeNoteReportPanel.getSelectionItems(panel)
						.elementAt(i);
					
					// The order key is the item's quantity field.
					Order2 nota = ShopBronzeNoteReportPanel.getOrderSource(panel)
						.loadOrder(item.quantity);
					
					if (x != nota.id) {
						
						ShopBronzeNoteReportPanel.getNotifier(panel)
							.notifyObjectListeners(104,
								nota);
						
						// The progress line shows the loop index, the size of getSelectionList and
						// the order's stop time.
						System.out
							.println("Am procesat i=" + i + " din size=" +
								ShopBronzeNoteReportPanel.getSelectionList(panel).size() +
								" timestamp=" +
								new Timestamp(nota.stopTime));
					}
					
					x = nota.id;
				}
			}
		}
		
	}

}
