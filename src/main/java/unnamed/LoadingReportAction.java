/*
 * Switches the main frame's transaction list to the loading report and records user activity.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class LoadingReportAction implements ActionListener  {

    private MainFrame frame;

    public LoadingReportAction(MainFrame form) {
        this.frame = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The type is set before the refresh, so the reload uses the new report.
        MainFrame.setReportType(frame, ReportType.RAPORT_INCARCARI);
        MainFrame.getTransactionList(frame).refresh();
        CashValidator.getInstance().updateActivity();
    }

}
