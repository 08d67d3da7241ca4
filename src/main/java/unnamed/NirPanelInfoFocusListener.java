/*
 * Selects all text in the panel's ValoareTvaProdus field whenever focus is gained; focusLost is
 * empty, since FocusListener requires both methods.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirPanelInfoFocusListener implements FocusListener {

    private EditNirPanel panel;

    public NirPanelInfoFocusListener(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent focusEvent) {
        AppUtils.selectAllText(EditNirPanel.getValoareTvaProdus(this.panel));
    }

    @Override
    public final void focusLost(FocusEvent focusEvent) {
    }
}
