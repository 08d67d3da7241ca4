/*
 * On any mouse press, whatever the button, shows a one-item popup menu at the pointer. Choosing
 * "SIUI XML" runs a SiuiExportListener, which reads report and component from this listener's
 * package-private fields.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

/**
 * Clicks are intercepted here.
 *
 */
public final class SiuiExportPopupListener extends MouseAdapter {
    final JComponent component;
    final AnalizeReport report;

    public SiuiExportPopupListener(AnalizeReport report, JComponent component) {
        this.report = report;
        this.component = component;
    }

    /**
     * Any mouse press shows the export popup menu
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        // A new menu and export listener are built on each press.
        JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("SIUI XML");
        menuItem.addActionListener(new SiuiExportListener(this));
        popup.add(menuItem);
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
