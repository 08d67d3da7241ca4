/*
 * Button handler that calls loadReport on the report panel given at construction each time the
 * button fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * Reloads the report panel's data.
 */
public final class GenerateReportListener implements ActionListener {
    private AbstractReportPanel panel;

    public GenerateReportListener(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.loadReport();
    }
}
