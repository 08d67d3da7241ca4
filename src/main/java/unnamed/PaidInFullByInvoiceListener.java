/*
 * Action listener that moves its EditFisaPanel to FisaState.PLATITA_INTEGRAL by calling the
 * panel's static changeState with the stored panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Action listener that sets the fisa to PLATITA_INTEGRAL state (alt path).
 */
public final class PaidInFullByInvoiceListener implements ActionListener {
    private EditFisaPanel panel;

    public PaidInFullByInvoiceListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Same transition as PaidInFullListener; keep the two in step if the target state for full
        // payment changes.
        EditFisaPanel.changeState(panel, FisaState.PLATITA_INTEGRAL);
    }
}
