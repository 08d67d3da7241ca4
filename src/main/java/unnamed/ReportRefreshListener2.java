/*
 * Action listener that reloads its PersFizicaReport's data on every action event it receives,
 * without asking for confirmation.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;

public final class ReportRefreshListener2 implements ActionListener {

    private PersFizicaReport report;

    public ReportRefreshListener2(PersFizicaReport r) {
        report = r;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        report.reloadData();
    }
}
