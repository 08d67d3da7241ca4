/*
 * Opens a two-item popup at the pointer on every mouse press, not only on the platform popup
 * trigger. One item runs the generic report Excel export, the other SalesReport's grouped export.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.reports.SalesReport;
import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * Export popup of the sales report: the lines as shown, or sorted by group.
 */
public final class SalesPopupMouseAdapter extends MouseAdapter {
    final SalesReport report;
    final JComponent component;

    public SalesPopupMouseAdapter(SalesReport report, JComponent component) {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // A new menu is built for each press, so nothing is shared between presses.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("Excel");
        menu.add(menuItem);
        menuItem.addActionListener(ev -> AbstractReportPanel.exportExcelIfData(report));

        menuItem = new JMenuItem("Excel sortat pe grupari");
        menu.add(menuItem);
        menuItem.addActionListener(ev -> SalesReport.exportSortedExcel(report));

        // Shown relative to the pressed component, at the event's coordinates.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
