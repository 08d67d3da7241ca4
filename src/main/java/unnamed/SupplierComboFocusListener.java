/*
 * Refreshes the supplier combo each time it gains focus, so its entries are current when the user
 * opens it.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class SupplierComboFocusListener implements FocusListener {
    private FacturiFurnizoriReport report;

    /**
     * combo listener for supplier combo
     */
    public SupplierComboFocusListener(FacturiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        // Runs on every focus gain, rebuilding the combo's contents each time.
        report.furnizoriCombo.refresh();
    }

    /**
     * Leaving the combo needs no action.
     */
    @Override
    public final void focusLost(FocusEvent e) {
    }
}
