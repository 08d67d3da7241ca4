/*
 * Switches the main frame's transaction list to the consumption report and records user activity.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ConsumptionReportAction implements ActionListener   {

    private MainFrame frame;

    public ConsumptionReportAction(MainFrame form) {
        this.frame = form;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // The type is set before the refresh, so the reload uses the new report.
        MainFrame.setReportType(frame, ReportType.RAPORT_CONSUM);
        MainFrame.getTransactionList(frame).refresh();
        CashValidator.getInstance().updateActivity();
    }

}
