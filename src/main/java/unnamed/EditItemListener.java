/*
 * Popup-menu action that loads the clicked event definition into the panel's form through
 * EvDefPanel.fillForm for editing, then hides the popup.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;

final class EditItemListener implements ActionListener {
    private EventDef item;
    private JPopupMenu menu;
    private FidelityTableMouseListener listener;

    EditItemListener(FidelityTableMouseListener listener, EventDef item, JPopupMenu menu) {
        this.listener = listener;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        EvDefPanel.fillForm(listener.panel, item);
        menu.setVisible(false);
    }
}
