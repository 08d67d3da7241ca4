/*
 * Runs two panel updates when the watched field loses focus; gaining focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * Leaving the product combo fills the unit and the product details for the chosen product.
 */
public final class FieldFocusListener implements FocusListener {
    private final AddFacturaPanel panel;

    public FieldFocusListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent e) {
    }

    @Override
    public final void focusLost(FocusEvent e) {
        // The unit is updated before the product details are filled; the true flag is passed
        // straight to fillProductDetailsFor.
        AddFacturaPanel.updateUmFor(panel);
        AddFacturaPanel.fillProductDetailsFor(panel, true);
    }
}
