/*
 * Handles an action by clearing the report's configuration selection through
 * ConfigReport.clearSelection; it does not reload the report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.config.gui.ConfigReport;

public final class ConfigReportRefreshListener implements ActionListener
{
	private ConfigReport report;

	public ConfigReportRefreshListener(ConfigReport report)
	{
		this.report = report;
	}
	
	public final void actionPerformed(ActionEvent event) 
	{
		ConfigReport.clearSelection(report);
	}

}
