/*
 * Holds only its report and calls doStuff on it inside actionPerformed, so the work runs on
 * whichever thread delivers the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.SalesReport;

/**
 * The sales report's "Excel 394" button: reloads the report for the chosen period.
 */
public final class SalesRefreshListener implements ActionListener {
    private final SalesReport report;

    public SalesRefreshListener(SalesReport report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        report.doStuff();
    }
}
