/*
 * Clears every row selection in the report's table when fired, by calling clearSelection on
 * report.table; SelectAllAction does the opposite.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class ClearSelectionAction implements ActionListener {
    private CentralizareComenziReport report;

    public ClearSelectionAction(CentralizareComenziReport report) {
        this.report = report;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        report.table.clearSelection();
    }
}
