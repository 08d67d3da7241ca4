/*
 * Button action that writes "Dbf " followed by the panel's name to the panel's log interface, when
 * the panel has one, and then calls onGenerateRequest on the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

public final class DbfReportListener implements ActionListener {
    private AbstractReportPanel panel;

    public DbfReportListener(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String s = new StringBuilder("Dbf ").append(panel.getName()).toString();
        // A panel with no log interface skips only this logging step; the generate request below
        // is still made.
        if (AbstractReportPanel.getLogInterface9(panel) != null)
            AbstractReportPanel.getLogInterface10(panel).log(s);
        panel.onGenerateRequest();
    }
}
