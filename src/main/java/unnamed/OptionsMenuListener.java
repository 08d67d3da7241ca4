/*
 * Opens the parent's newly built context menu on the options button, 50 pixels below its top-left
 * corner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final
        class OptionsMenuListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;

    OptionsMenuListener(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        parent.createContextMenu().show(parent.optiuni, 0, 50);
    }
}
