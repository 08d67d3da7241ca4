/*
 * Focus listener that calls refresh on the report panel's product combo each time focus arrives;
 * losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

public final class ProduseComboFocusListener implements FocusListener {
    private RaportIesiriPanel panel;
    
    public ProduseComboFocusListener(final RaportIesiriPanel panel) {
        this.panel = panel;
    }
    /**
     * Reloads the product list each time the field gets focus, so newly added products show up.
     */
    public void focusGained(FocusEvent e) {
        // This runs on every focus gain, including when the window becomes active again with this
        // field as focus owner.
        RaportIesiriPanel.getProduseCombo(panel).refresh();
    }
    public void focusLost(FocusEvent e) {}
}
