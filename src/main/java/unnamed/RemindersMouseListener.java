package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.utils.reminders.gui.RemindersReport;

public final class RemindersMouseListener implements MouseListener {
    final Component component;
    final RemindersReport report;

    public RemindersMouseListener(RemindersReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
    }

    @Override
    public final void mouseExited(MouseEvent event) {
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        // rowAtPoint gives -1 below the last row or in an empty table, and such a press is
        // ignored.
        final int rowAtPoint = ((JTable) (event.getSource()))
                .rowAtPoint(event.getPoint());

        if (rowAtPoint == -1) {
            return;
        }

        Reminder reminder = (Reminder) RemindersReport.getTableModel(report)
                .getRow(rowAtPoint);

        // Popup menu for any button other than the left one
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) {
            JPopupMenu menu = new JPopupMenu();

            JMenuItem item = new JMenuItem("Dismiss");

            // A new menu and listener are built on each press, bound to the reminder under the
            // pointer at that moment.
            item.addActionListener(new DismissReminderListener(this, reminder));

            menu.add(item);
            menu.setInvoker(RemindersReport.getTable(report));

            // The menu opens at the press point, in the coordinates of the component that received
            // the event.
            menu.show(event.getComponent(), event.getX(), event.getY());
        }
    }
}
