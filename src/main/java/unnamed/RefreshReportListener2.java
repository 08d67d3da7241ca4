package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * Reloads the report panel's data.
 */
public final class RefreshReportListener2 implements ActionListener {
    private AbstractReportPanel panel;

    public RefreshReportListener2(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.loadReport();
    }
}
