/*
 * Adds every configuration selected in a report to the groups ticked in a group-selector dialog,
 * then reloads the report. For each selected entry it inserts one mapping per ticked group and
 * then commits, or rolls back on an SQL error. Each entry has its own transaction, so a failure on
 * one entry leaves entries already committed in place.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;

import ro.ixsanix.utils.config.gui.ConfigReport;
import ro.ixsanix.utils.config.gui.GroupsSelectorPanel;

public final class AddToGroupListener implements ActionListener
{
	private ConfigReport report;

	public AddToGroupListener(ConfigReport report)
	{
		this.report = report;
	}
	
	public final void actionPerformed(ActionEvent event)
	{
		GroupsSelectorPanel selector = new GroupsSelectorPanel(-1);

		JDialog dlg = LoggerFactory$1
				.getJDialog(selector, SwingUtils.mainFrame, "Adauga selectate in grup", 2.0);

		selector.parent = dlg;
		dlg.setVisible(true);

		// Nothing is written unless the panel reports it was saved once setVisible has returned.
		if (selector.isSaved) {
			
			// The selected list is fetched again on every pass, both for the loop bound and for
			// the element.
			for (int i = 0; i < ConfigReport.getSelectedConfigs(this.report).size(); i++) {
				
				ConfigEntry entry = (ConfigEntry) ConfigReport.getSelectedConfigs(this.report).elementAt(i);
				AppConfig appConfig = ConfigReport.getConfig(this.report);
				int config = entry.id;
				
				Vector members = selector.tm.data;
				
				try {
					for (int j = 0; j < members.size(); j++) {
				
						GroupMember current = (GroupMember) members.elementAt(j);
						if (current.selected) {
							appConfig.getConfigDao().addGroupMapping(config, current.groupId);
						}
					}
					// One commit covers all mappings of this entry, so an error halfway rolls back
					// the groups already added for it.
					appConfig.dbManager.commit();
				} catch (SQLException ex1) {
					AppLogger.logException(appConfig, ex1);
					try {
						appConfig.dbManager.rollback();
					} catch (SQLException ex10) {
						AppLogger.logException(appConfig, ex10);
					}
				} finally {
					// Release runs after both the commit path and the rollback path, once per
					// entry.
					appConfig.dbManager.release();
				}		
			}
			
			// The reload runs once, after every entry, whether or not any of them failed.
			report.reload();
		}
	}
}
