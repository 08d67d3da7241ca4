/*
 * Opens a context menu over the BonConsumReport table when a mouse button other than the left is
 * pressed on a row. The pressed row's StockRecord is looked up in the report's row Vector and
 * handed, together with the new menu, to an edit and a delete action. Those actions read the
 * package-private component and report fields back through this listener to show dialogs and reach
 * the report.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.BonConsumReport;

public final class BonConsumPopupListener implements MouseListener {
    /**
     * Parent for the dialogs the edit and delete actions open.
     */
    final Component component;
    final BonConsumReport report;

    public BonConsumPopupListener(BonConsumReport report, Component component) {
        super();
        this.report = report;
        this.component = component;
    }

    @Override
    public final void mouseClicked(MouseEvent ev) {
    }

    @Override
    public final void mouseEntered(MouseEvent ev) {
    }

    @Override
    public final void mouseExited(MouseEvent ev) {
    }

    @Override
    public final void mousePressed(MouseEvent ev) {
        // the popup is only shown for buttons other than the left one
        if((ev.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            return;
        }

        JTable table = (JTable)ev.getSource();
        int rowIndex = table.rowAtPoint(ev.getPoint());
        if(rowIndex == -1) {
            return;
        }

        // Assumes the table's row index is the record's position in the report's Vector.
        StockRecord record = (StockRecord)BonConsumReport.getRows(this.report).elementAt(rowIndex);
        // A new menu is built on every press, so each one is bound to the record under the pointer
        // at that moment.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem editItem = new JMenuItem(InterfaceStrings.modifica);
        editItem.addActionListener(new BonConsumEditAction(this, record, menu));
        menu.add(editItem);
        JMenuItem deleteItem = new JMenuItem("Sterge bon consum");
        deleteItem.addActionListener(new BonConsumDeleteAction(this, record, menu));
        menu.add(deleteItem);
        menu.setInvoker(BonConsumReport.getInvoker(this.report));
        // Shown at the press point, in the coordinates of the component that received the event.
        menu.show(ev.getComponent(), ev.getX(), ev.getY());
    }

    @Override
    public final void mouseReleased(MouseEvent ev) {
    }
}
