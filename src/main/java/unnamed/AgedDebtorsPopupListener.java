/*
 * Reacts to a right-button press on the aged debtors table: finds the row under the pointer, skips
 * rows without a client, and shows a one-item popup. Its BalanceEditAction receives this listener,
 * the menu, the row and the report's end date, both as ISO text and as a Date.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.AgedDebtorsReport;

/**
 * Right click on an aged debtors row offers to set that client's balance at the report's end
 * date.
 */
public final class AgedDebtorsPopupListener extends MouseAdapter {

    AgedDebtorsReport report;
    Component invoker;

    public AgedDebtorsPopupListener(AgedDebtorsReport report, Component invoker) {
        this.report = report;
        this.invoker = invoker;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // Popup triggers arrive on press on some platforms and on release on others, so a press of
        // the third button is also accepted here.
        if (!e.isPopupTrigger() && e.getButton() != MouseEvent.BUTTON3) {
            return;
        }
        SortableTable table = AgedDebtorsReport.getTable(report);
        int row = table.rowAtPoint(e.getPoint());
        // -1 means the press was not over any row.
        if (row == -1) {
            return;
        }
        // The table's row index is used directly as the index into the report's data vector.
        AgedDebtorRow entry = (AgedDebtorRow) AgedDebtorsReport.getData(report).elementAt(row);
        // The totals line has no client, so it has no balance to set.
        if (entry.client == null) {
            return;
        }
        // The end date comes from the report criteria under stopLabel; when none was chosen, the
        // current moment is used.
        Date date = (Date) report.criteria.get(LabelConstants.stopLabel);
        if (date == null) {
            date = new Date();
        }
        JPopupMenu menu = new JPopupMenu();
        JMenuItem item = new JMenuItem("Modifica sold");
        item.addActionListener(new BalanceEditAction(this, menu, entry, DateFormats3.isoDateTimeFormat.format(date), date));
        menu.add(item);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
