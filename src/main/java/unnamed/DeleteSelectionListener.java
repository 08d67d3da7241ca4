/*
 * Button handler bound to one natural persons report; each press calls the report's static
 * clearSelection helper on it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersFizicaReport;

/**
 * Clears the selection of the natural persons report.
 */
public final class DeleteSelectionListener implements ActionListener {

    private PersFizicaReport report;

    public DeleteSelectionListener(PersFizicaReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        PersFizicaReport.clearSelection(report);
    }
}
