/*
 * Focus listener bound to a RaportIesiriPanel. Each focus gain refreshes the combo returned by the
 * panel's static getClientiCombo, and losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

public final class ClientiComboFocusListener implements FocusListener {
    private RaportIesiriPanel panel;
    
    public ClientiComboFocusListener(final RaportIesiriPanel panel) {
        this.panel = panel;
    }
    /**
     * Reloads the client list each time the field gets focus, so newly added clients show up.
     */
    public void focusGained(FocusEvent e) {
        RaportIesiriPanel.getClientiCombo(panel).refresh();
    }
    public void focusLost(FocusEvent e) {}
}
