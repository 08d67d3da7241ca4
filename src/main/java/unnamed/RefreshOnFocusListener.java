package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Focus listener that refreshes the list of clients when the component gains focus.
 */
public final class RefreshOnFocusListener implements FocusListener {
    private EditFisaPanel panel;

    public RefreshOnFocusListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent event) {
        // Reloads on every focus gain, so clients added elsewhere appear without restarting the
        // panel.
        EditFisaPanel.getClienti(panel).refresh();
    }

    @Override
    public final void focusLost(FocusEvent event) {
        // Unused.
    }
}
