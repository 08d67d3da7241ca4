/*
 * Opens a context menu with one edit item when a warehouse table row is pressed with a button
 * other than the left one. All other mouse events are ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.MagaziiPanel;

    public final class MagaziiTableMouseListener implements MouseListener {

    final MagaziiPanel panel;

    public MagaziiTableMouseListener(MagaziiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent ev) {
    }

    @Override
    public final void mouseReleased(MouseEvent ev) {
    }

    @Override
    public final void mouseEntered(MouseEvent ev) {
    }

    @Override
    public final void mouseExited(MouseEvent ev) {
    }

    @Override
    public final void mousePressed(MouseEvent ev) {
        // Any press whose modifiers include the left button returns early, so ordinary clicks keep
        // the table's normal selection behaviour.
        if ((ev.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) {
            return;
        }
        JTable table = (JTable) ev.getSource();
        int r;
        // rowAtPoint gives -1 outside the rows, where no menu is shown.
        if ((r = table.rowAtPoint(ev.getPoint())) == -1) {
            return;
        }
        // A new menu is built on every press, so its edit item holds the warehouse of this exact
        // row.
        final Warehouse e = (Warehouse) MagaziiPanel.getTableModelAlt(panel).getRow(r);
        JPopupMenu menu = new JPopupMenu();
        JMenuItem mi = new JMenuItem(InterfaceStrings.modifica);
                menu.add(mi);
                mi.addActionListener(new EditMenuItemListener(this,e,menu));
        menu.show(ev.getComponent(), ev.getX(), ev.getY());
    }
}
