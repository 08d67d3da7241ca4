/*
 * Refreshes the report's editFacturaFurnizoriCombo each time the watched component gains focus, so
 * its items are reloaded; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class InvoiceFocusListener implements FocusListener {
    private FacturiFurnizoriReport report;

    public InvoiceFocusListener(FacturiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        report.editFacturaFurnizoriCombo.refresh();
    }

    @Override
    public final void focusLost(FocusEvent e) {

    }

}
