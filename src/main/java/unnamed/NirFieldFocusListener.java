/*
 * Ties the price-with-VAT field to its radio button. Entering the field selects all its text and
 * the radio, and leaving it recomputes the markup from the value typed.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirFieldFocusListener implements FocusListener {

    private EditNirPanel panel;

    public NirFieldFocusListener(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent aEvent) {

        // Selecting all the text lets a new price be typed over the old one.
        AppUtils.selectAllText(EditNirPanel.getPretCuTvaText(panel));
        EditNirPanel.getPretCuTvaRadio(panel).setSelected(true);
    }

    @Override
    public final void focusLost(FocusEvent aEvent) {

        EditNirPanel.updateAdaosFromPrice(panel, EditNirPanel.getPretCuTvaText(panel));
    }
}
