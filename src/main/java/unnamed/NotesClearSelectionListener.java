package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

/**
 * Empties the selection of the notes report panel when its button is pressed.
 */
public final class NotesClearSelectionListener implements ActionListener {
    private NoteReportPanel panel;

    public NotesClearSelectionListener(NoteReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
    	// Only the selection is cleared; the table data is left as is.
    	NoteReportPanel.clearSelection(panel);
    }
}
