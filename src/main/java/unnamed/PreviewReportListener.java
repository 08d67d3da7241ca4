package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

public final class PreviewReportListener implements ActionListener {
    private AbstractReportPanel panel;

    public PreviewReportListener(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String s = new StringBuilder("Preview ").append(panel.getName()).toString();
        if (AbstractReportPanel.getLogInterface1(panel) != null)
            AbstractReportPanel.getLogInterface2(panel).log(s);
        // This call runs whether or not logging took place.
        AbstractReportPanel.generateIfData(panel);
    }
}
