/*
 * Action listener that triggers reloadData on its PersFizicaReport for every action event, without
 * asking the user first.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;

public final class ReportUpdateListener implements ActionListener {

    private PersFizicaReport report;

    public ReportUpdateListener(PersFizicaReport r) {
        report = r;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        report.reloadData();
    }
}
