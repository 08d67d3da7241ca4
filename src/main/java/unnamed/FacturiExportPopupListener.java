/*
 * Shows a two-item export menu at the pointer on every mouse press, whatever the button. Each
 * item's action receives this listener, whose report and component fields are set once by the
 * constructor.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class FacturiExportPopupListener extends MouseAdapter
{
    /**
     * Package-visible final fields, fixed at construction.
     */
    final FacturiReport report;
    final JComponent component;
    
    public FacturiExportPopupListener(FacturiReport report, JComponent component)
    {
        this.report = report;
        this.component = component;
    }
    
    @Override
    public final void mousePressed(MouseEvent e)
    {
        JMenuItem currentMenuItem;
        // A new menu is built on every press, so each action sees the report's current data.
        JPopupMenu popup = new JPopupMenu();
        currentMenuItem = new JMenuItem("Export WinMentor");
        // Each action is created anew on every press and bound to this listener.
        currentMenuItem.addActionListener( new WinMentorExportAction(this));
        popup.add(currentMenuItem);
        currentMenuItem = new JMenuItem("Export Quindel");
        currentMenuItem.addActionListener( new JsonExportAction(this));
        popup.add(currentMenuItem);
        // The menu opens at the press point on the pressed component.
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
