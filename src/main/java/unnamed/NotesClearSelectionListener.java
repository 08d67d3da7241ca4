package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class NotesClearSelectionListener implements ActionListener {
    private NoteReportPanel panel;

    public NotesClearSelectionListener(NoteReportPanel panel_) {
        this.panel = panel_;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
    	// Reloading only clears the selection; the table data is left as is.
    	NoteReportPanel.clearSelection(panel);
    }
}
