package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

/**
 * Inverseaza selectia notelor: cele neselectate devin selectate si invers.
 */
public final class SelectionRefreshListener implements ActionListener {

	private NoteReportPanel panel;
	
	public SelectionRefreshListener(NoteReportPanel panel_) {
		panel = panel_;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		Hashtable newSelected = new Hashtable();
		for (int j = 0; j < NoteReportPanel.getOrders(panel).size(); j++) {
			Order2 ord = null;
			Product3 dds = (Product3) NoteReportPanel.getOrderList(panel).elementAt(j);
			// The quantity field holds the note id here, and several lines share one note.
			int id = dds.quantity;

			// Every line is reset first, so lines of previously selected notes end up unmarked.
			dds.archived = false;
			// nota nu era selectata, deci intra in noua selectie
			if (NoteReportPanel.getSelectedOrders(panel).get(id) == null) {
				// la prima intalnire cu nota, o incarc in hashtable
				if (newSelected.get(id) == null) {
					// Each newly selected note is loaded once, even when it has many lines.
					ord = panel.logic.loadOrder(id);
					newSelected.put(id, ord);
				}
				// il marchez ca selectat
				dds.archived = true;
			}
		}
		NoteReportPanel.setSelectedOrders(panel, newSelected);
    
		// The label counts notes, not lines.
		panel.selectateLabel.setText(NoteReportPanel.getSelectedOrders(panel).size() + "");
		NoteReportPanel.getTableModel(panel).fireTableDataChanged();
	}
}
