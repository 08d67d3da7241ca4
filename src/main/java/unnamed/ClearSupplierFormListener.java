/*
 * Resets the supplier payment form and reloads the report. It blanks the NIR, value,
 * invoice-number and description fields and empties the detailed-payments collection, then calls
 * loadReport.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class ClearSupplierFormListener implements ActionListener {
    private FacturiFurnizoriReport report;

    /**
     * clears the supplier payment form
     */
    public ClearSupplierFormListener(FacturiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FacturiFurnizoriReport.getNirField(report).setText("");
        FacturiFurnizoriReport.getValueField(report).setText("");
        FacturiFurnizoriReport.getNrFacturaField(report).setText("");
        FacturiFurnizoriReport.getDescriereField(report).setText("");
        // Emptying this collection drops any per-line split, so it cannot be reused by the next
        // cash entry.
        FacturiFurnizoriReport.getPlatiDetaliate(report).clear();

        report.loadReport();
    }
}
