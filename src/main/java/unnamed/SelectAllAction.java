/*
 * Selects every row in the report's table when fired, by calling selectAll on report.table;
 * ClearSelectionAction does the opposite.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class SelectAllAction implements ActionListener {
    private CentralizareComenziReport report;

    public SelectAllAction(CentralizareComenziReport report) {
        this.report = report;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        report.table.selectAll();
    }
}
