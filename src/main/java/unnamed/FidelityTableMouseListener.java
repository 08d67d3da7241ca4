/*
 * Mouse listener for the event-definition table. On any non-left press over a row, it shows a
 * popup with edit and delete entries for that row's EventDef. Its panel field is package-visible
 * so both item listeners can reach the form, the parent component and refresh.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.fidelitybo.EvDefPanel;

public final class FidelityTableMouseListener implements MouseListener {
    final EvDefPanel panel;

    public FidelityTableMouseListener(EvDefPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    }

    @Override
    public final void mousePressed(MouseEvent e) {

        // Left-button presses return at once; middle and right presses fall through to the popup.
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) {
            return;
        }

        JTable source;
        int row = -1;
        source = (JTable) e.getSource();
        row = source.rowAtPoint(e.getPoint());

        if (row == -1) {
            return;
        }

        // Both listeners get the same item and menu, so either action works on this row and hides
        // this popup.
        final EventDef item = (EventDef) EvDefPanel.getTableModel(panel).getRow(row);
        final JPopupMenu menu = new JPopupMenu();

        JMenuItem editItem = new JMenuItem(InterfaceStrings.modifica);
        menu.add(editItem);
        editItem.addActionListener(new EditItemListener(this,item,menu));

        JMenuItem deleteItem = new JMenuItem(InterfaceStrings.sterge);
        menu.add(deleteItem);
        deleteItem.addActionListener(new DeleteItemListener(this,item, menu));
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }

}
