package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Action listener that sets the fisa to PLATITA_INTEGRAL state.
 */
public final class PaidInFullListener implements ActionListener {
    private EditFisaPanel panel;

    public PaidInFullListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Both this listener and PaidInFullByInvoiceListener apply the same PLATITA_INTEGRAL state, so
        // the two paths must change together.
        EditFisaPanel.changeState(panel, FisaState.PLATITA_INTEGRAL);
    }
}
