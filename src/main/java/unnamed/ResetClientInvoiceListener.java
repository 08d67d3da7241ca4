/*
 * Resets the client invoice add/edit form when its button fires, by delegating to
 * FacturiClientiReport.resetForm.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class ResetClientInvoiceListener implements ActionListener {
    private FacturiClientiReport report;

    /**
     * listener for client invoice add/edit screen
     */
    public ResetClientInvoiceListener(FacturiClientiReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only the form is reset here; the report is not reloaded.
        FacturiClientiReport.resetForm(report);
    }
}
