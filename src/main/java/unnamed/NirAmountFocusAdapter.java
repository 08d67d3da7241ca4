/*
 * Whenever the listened component gains focus, selects the whole text of the field returned by
 * EditNirPanel.getCodBareTF, so typing replaces it. An empty field is left as it is.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirAmountFocusAdapter extends FocusAdapter {

    private EditNirPanel panel;

    public NirAmountFocusAdapter(EditNirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusGained(FocusEvent focusEvent) {
        String name = EditNirPanel.getCodBareTF(this.panel).getText();
        if (name.length() > 0) {
            EditNirPanel.getCodBareTF(this.panel).setSelectionStart(0);
            EditNirPanel.getCodBareTF(this.panel).setSelectionEnd(name.length());
        }
    }
}
