/*
 * Mouse listener for the KeysTouchMain order table that acts only on presses. A press builds a
 * popup with a delete item, handled by RemoveOrderRowAction, and a modify item, handled by
 * OrderRowActionListener, both bound to the pressed row. touchMain is package-visible so these
 * actions can reach the screen through this listener.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Shows a delete/modify popup for the order row under the pointer.
 */
public final class OrderRowPopupListener implements MouseListener {

    final KeysTouchMain touchMain;

    public OrderRowPopupListener(KeysTouchMain main) {
        super();
        touchMain = main;
    }

    /**
     * Exit, enter, release and click are ignored; only a press opens the menu.
     */
    public final void mouseExited(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    public final void mousePressed(MouseEvent mouseevent) {
        // Closed orders get no menu; the order in the current slot is assumed non-null.
        if (touchMain.getOrder(touchMain._currentSlot).isClosed()) {
            return;
        }
        // rowAtPoint gives -1 when the press is below the last row, and then no menu is shown.
        int view_row = KeysTouchMain.getOrderTable(touchMain).rowAtPoint(mouseevent.getPoint());
        if (view_row != -1) {
            // Large bold font and non-focusable items for touch use, so the table keeps focus.
            Font font = new Font(null,Font.BOLD, 25);
            JPopupMenu jpopupmenu = new JPopupMenu();
            JMenuItem jmenuitem = new JMenuItem(InterfaceStrings.sterge);
            jmenuitem.setFocusable(false);
            jmenuitem.setFont(font);
            // The view row is captured when the menu opens and used as the model row without
            // conversion.
            jmenuitem.addActionListener(new RemoveOrderRowAction(this, view_row));
            jpopupmenu.add(jmenuitem);
            JMenuItem jmenuitem2 = new JMenuItem(InterfaceStrings.modifica);
            jmenuitem2.setFocusable(false);
            jmenuitem2.setFont(font);
            // The modify action receives the same captured row as the delete action.
            jmenuitem2.addActionListener(new OrderRowActionListener(this, view_row));
            jpopupmenu.add(jmenuitem2);
            // The table is set as the menu's invoker, while the menu itself is shown at the press
            // position on the event's component.
            jpopupmenu.setInvoker(KeysTouchMain.getOrderTable(touchMain));
            jpopupmenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }

    public final void mouseClicked(MouseEvent mouseevent) {
    }

}
