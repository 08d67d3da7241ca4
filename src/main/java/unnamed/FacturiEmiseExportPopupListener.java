/*
 * Mouse handler that shows a two-item export menu on any press other than the left button. Each
 * item's action receives this listener, through which it can reach the report and component passed
 * to the constructor.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

/**
 * Right-click menu for choosing an accounting export format.
 */
public final class FacturiEmiseExportPopupListener extends MouseAdapter {
    /**
     * Both fields are final and package-visible, set once by the constructor.
     */
    final JComponent component;
    final FacturiEmiseReport report;
    public FacturiEmiseExportPopupListener(final FacturiEmiseReport report, final JComponent component) {                
        this.report = report;
        this.component = component;
    }
    public final void mousePressed(final MouseEvent e) {
        // A left-button press opens no menu; any other button shows the popup at the pointer.
        if((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) return;
        // The menu is rebuilt on every press, so it keeps no state between presses.
        final JPopupMenu popup = new JPopupMenu();
        JMenuItem item = new JMenuItem ("Export WinMentor");
        item.addActionListener(new ExportWinMentorAction(this));
        popup.add(item);
        item = new JMenuItem ("Export Velmora");
        item.addActionListener(new ExportPeriodAction(this));
        popup.add(item);
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
    
    
}
