package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

public final class XmlReportListener implements ActionListener {
    private AbstractReportPanel panel;

    public XmlReportListener(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String s = new StringBuilder("Xml ").append(panel.getName()).toString();
        if (AbstractReportPanel.getLogInterface7(panel) != null)
            AbstractReportPanel.getLogInterface8(panel).log(s);
        // This call runs whether or not logging took place.
        AbstractReportPanel.previewIfData(panel);
    }
}
