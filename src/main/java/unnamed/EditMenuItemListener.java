/*
 * Handles the popup's edit item: it loads the warehouse captured when the menu was built into the
 * form of the mouse listener's MagaziiPanel, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.MagaziiPanel;

final class EditMenuItemListener implements ActionListener {

    private Warehouse entry;
    private JPopupMenu menu;
    private MagaziiTableMouseListener listener;

    EditMenuItemListener(MagaziiTableMouseListener listener, Warehouse entry, JPopupMenu menu) {
        this.listener = listener;
        this.entry = entry;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        MagaziiPanel.fillForm(listener.panel, entry);
        menu.setVisible(false);
    }
}
