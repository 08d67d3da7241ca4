/*
 * Action listener that calls reloadData on its PersFizicaReport each time an action event arrives,
 * with no confirmation step.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;

public final class ReportReloadListener2 implements ActionListener {

    private PersFizicaReport report;

    public ReportReloadListener2(PersFizicaReport r) {
        report = r;
    }

    @Override
    public final void actionPerformed(ActionEvent t) {
        report.reloadData();
    }
}
