/*
 * Event listener that, when fired, reloads the counter report's data through
 * CounterReport.loadData and sets it on the report's table.
 */
package unnamed;

import ro.ixsanix.pontaj.gui.CounterReport;

public final class ExportReportAction implements IntEventListener {

    private CounterReport report;

    public ExportReportAction(CounterReport report) {
        this.report = report;
    }

    @Override
    public void onEvent() {
        CounterReport.getTable(report).setData(CounterReport.loadData());
    }
}
