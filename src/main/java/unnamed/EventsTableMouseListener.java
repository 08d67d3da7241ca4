/*
 * Mouse listener for the events table. On a middle or right button press over a row, it opens a
 * popup with a single delete entry for that row's Slot. Its component and report fields are
 * package-visible so DeleteEventListener can parent its dialogs and reload the report after a
 * cancel.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.fidelitybo.EvenimenteFidelityReport;

public final class EventsTableMouseListener implements MouseListener {
	final Component component;
	final EvenimenteFidelityReport report;
	
    public EventsTableMouseListener(EvenimenteFidelityReport report, Component component) {
        this.report = report;
        this.component = component;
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
        JTable source;
        int row = -1;
        source = (JTable) e.getSource();
        row = source.rowAtPoint(e.getPoint());

        // rowAtPoint returns -1 below the last row, so presses on empty table space are ignored.
        if (row == -1) {
            return;
        }

        int modifiers = e.getModifiers();
        if ((modifiers & MouseEvent.BUTTON2_MASK) > 0 ||
        	(modifiers & MouseEvent.BUTTON3_MASK) > 0)
        {

			// The view row index is used directly on the report's data vector, so the table's row
			// order must match the data order.
			Slot instance = ((Slot) EvenimenteFidelityReport.getData(report).elementAt(row));
            final Slot ev = instance;
            JPopupMenu menu;

            menu = new JPopupMenu();

            JMenuItem deleteItem = new JMenuItem(InterfaceStrings.sterge);
            menu.add(deleteItem);
            // setInvoker ties the menu to the report's table before it is shown at the press
            // point.
            menu.setInvoker(EvenimenteFidelityReport.getTable(report));
            deleteItem.addActionListener(new DeleteEventListener(this,ev,menu));
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    }
}
