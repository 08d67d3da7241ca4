/*
 * Resets the client payment panel and then reloads the report. It blanks four text fields and
 * empties the detailed-payments collection before calling loadReport, so the reload runs against
 * an empty form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class ClearClientFormListener implements ActionListener {
    private FacturiClientiReport report;

    /**
     * clear button listener for client payment panel
     */
    public ClearClientFormListener(FacturiClientiReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        report.actCasaPlati.setText("");
        FacturiClientiReport.getDocumentField(report).setText("");
        FacturiClientiReport.getValueField(report).setText("");
        FacturiClientiReport.getDescriereField(report).setText("");
        // Clearing this collection drops any per-line payment split entered earlier, so the next
        // payment starts with no split.
        FacturiClientiReport.getPlatiDetaliate(report).clear();

        // Reloading runs last, after every input is already blank.
        report.loadReport();
    }
}
