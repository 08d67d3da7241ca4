package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.reports.AbstractReportPanel;

public final class PrintReportListener4 implements ActionListener {
    private AbstractReportPanel panel;

    public PrintReportListener4(AbstractReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String s = new StringBuilder("Print ").append(panel.getName()).toString();
        if (AbstractReportPanel.getLogInterface3(panel) != null)
            AbstractReportPanel.getLogInterface4(panel).log(s);
        // Printing is requested whether or not logging took place.
        AbstractReportPanel.printIfData(panel);
    }
}
