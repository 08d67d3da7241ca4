/*
 * When its action fires, moves keyboard focus to the panel's price-with-VAT field; it keeps no
 * state besides the panel it was built for.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirFocusAmountAction implements ActionListener {

    private EditNirPanel panel;

    public NirFocusAmountAction(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        EditNirPanel.getPretCuTvaText(panel).requestFocus();
    }
}
