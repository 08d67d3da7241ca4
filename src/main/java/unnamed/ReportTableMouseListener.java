/*
 * Handles presses on the config report table. A first-button press toggles the entry's selected
 * flag and adds it to or removes it from the report's selected list. Any other button opens a menu
 * with a group-assignment action for that entry.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.utils.config.gui.ConfigReport;

public final class ReportTableMouseListener implements MouseListener
{
    final ConfigReport report;

    /** Creates a new instance of ReportTableMouseListener */
    public ReportTableMouseListener(ConfigReport r)
    {
        this.report = r;
    }

    @Override
    public final void mouseEntered(MouseEvent ev)
    {
    }

    @Override
    public final void mouseExited(MouseEvent ev)
    {
    }

    @Override
    public final void mousePressed(MouseEvent ev)
    {
        JTable tb = (JTable)ev.getSource();
        int row = tb.rowAtPoint(ev.getPoint());
        // A press outside the rows gives -1 and is ignored.
        if(row== -1)
            return;
        ConfigEntry ent = (ConfigEntry)ConfigReport.getModel(report).getRow(row);
        if( (ev.getModifiers()& ev.BUTTON1_MASK) >0)
        {
            // The list is updated from the old flag before the flag is flipped, so list membership
            // and flag stay in step.
            if(!ent.selected)
                ConfigReport.getSelectedConfigs(report).add(ent);
            else
                ConfigReport.getSelectedConfigs(report).remove(ent);
            ent.selected = !ent.selected ;
            // Only the pressed row is repainted.
            ConfigReport.getCurrentModel(report).fireTableRowsUpdated(row, row);

        }
        else{

        JPopupMenu menu = new JPopupMenu();
        JMenuItem item = new JMenuItem("Asociere grupuri");
        menu.add(item);
        item.addActionListener(new GroupAssignAction(this, ent));
        menu.setInvoker(ConfigReport.getTable(report));
        menu.show(ev.getComponent(), ev.getX(), ev.getY());
        }
    }

    @Override
    public final void mouseReleased(MouseEvent ev)
    {
}

    @Override
    public final void mouseClicked(MouseEvent ev)
    {
    }
}
