/*
 * Refreshes the client invoice combo each time it gains focus, so entries changed elsewhere appear
 * before the user picks one.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class ClientComboFocusListener implements FocusListener {
    private FacturiClientiReport report;

    /**
     * focus listener for clients combo
     */
    public ClientComboFocusListener(FacturiClientiReport report) {
        this.report = report;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        // Runs on every focus gain, not just the first, so the list is rebuilt each time the user
        // enters the combo.
        report.editFacturaClientiCombo.refresh();
    }

    /**
     * Nothing needs to happen when focus leaves the combo.
     */
    @Override
    public final void focusLost(FocusEvent e) {
    }
}
