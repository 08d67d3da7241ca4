package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

public final class ExcelReportListener implements ActionListener {
    private AbstractReportPanel panel;

    public ExcelReportListener(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String s = new StringBuilder("Excel ").append(panel.getName()).toString();
        if (AbstractReportPanel.getLogInterface5(panel) != null)
            AbstractReportPanel.getLogInterface6(panel).log(s);
        // The export call runs whether or not a log interface was present.
        AbstractReportPanel.exportExcelIfData(panel);
    }
}
