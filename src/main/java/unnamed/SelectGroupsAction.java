/*
 * Shows a group selector dialog. If it comes back with isSaved set, the chosen group members are
 * applied to every config currently selected in the report, and then the report is refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import ro.ixsanix.utils.config.gui.ConfigReport;
import ro.ixsanix.utils.config.gui.GroupsSelectorPanel;

public final class SelectGroupsAction implements ActionListener
{
    private ConfigReport report;

    /** Creates a new instance of SelectGroupsAction */
    public SelectGroupsAction(ConfigReport r)
    {
        this.report = r;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        GroupsSelectorPanel sp;
        JDialog d = LoggerFactory$1.getJDialog(sp = new GroupsSelectorPanel(-1), SwingUtils.mainFrame, "Seteaza grup selectate", 2.0);
        sp.parent = d;
        d.setVisible(true);
        // The saved flag is read right after setVisible, so this relies on the dialog blocking
        // until it closes; the same sp.tm.data is written for each selected entry, by its id.
        if(sp.isSaved)
        {
            for(int i=0;i< ConfigReport.getSelectedConfigs(report).size(); i++)
            {
                ConfigEntry ent= (ConfigEntry)ConfigReport.getSelectedConfigs(report).elementAt(i);
                ConfigReport.getConfig(report).setGroupMembers(ent.id, sp.tm.data);
            }
            report.refresh();
        }
    }
}
