/*
 * Runnable that scrolls the report's table panel to the cell rectangle at row index rows.size(),
 * column 0.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class ScrollToLastRowTask implements Runnable {
    private FacturiClientiReport report;

    /**
     * scrolls the table to the row after its last one
     */
    public ScrollToLastRowTask(FacturiClientiReport report) {
        this.report = report;
    }

    @Override
    public final void run() {
        // The row index equals the row count. For 10 rows that is index 10, one past the last
        // valid index of 9.
        FacturiClientiReport.getTablePanel(report).scrollRectToVisible(FacturiClientiReport.getTable(report)
                .getCellRect(FacturiClientiReport.getRows(report).size(), 0, true));
    }
}
