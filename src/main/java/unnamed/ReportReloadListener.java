/*
 * Button listener that reloads the analysis report by calling AnalizeReport.reload on the report
 * given at construction, with no other work of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

/**
 * Reload button listener for analysis search interface
 *
 */
public final class ReportReloadListener implements ActionListener {
    private AnalizeReport report;

    /**
     * Constructor
     *
     * @param report
     */
    public ReportReloadListener(AnalizeReport report) {
        this.report = report;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        AnalizeReport.reload(report);
    }
}
