/*
 * Handles the action that generates thematics for the company chosen in an SSMInstructiuniReport.
 * It checks the company selector, asks for confirmation and a year, then calls
 * SsmService.generateThematics with the report's module, the company and the current user. If the
 * desktop can browse, it then tries to open the returned file from the temp directory, and a
 * failure to open is only logged.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.gui.SSMInstructiuniReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class ExportTematicaAction implements ActionListener {
	private Component parent;
	private SSMInstructiuniReport report;

	public ExportTematicaAction(SSMInstructiuniReport report,
							  Component parent) {
		this.report = report;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		// When the check on the report's company selector fails, an error dialog is shown and the
		// action stops before any other prompt.
		if (!LoggerFactory$1.anythingButAllSelected(SSMInstructiuniReport.getCompanii(report))) {
			LoggerFactory$1.errorDialog(parent, InterfaceStrings.alegetiUnClient,
					InterfaceStrings.nuPotContinua);
			return;
		}
		// The selected item is cast to ClientPersJuridica, so the selector is expected to hold
		// only company objects once the check above passes.
		final ClientPersJuridica client = (ClientPersJuridica) SSMInstructiuniReport.getCompanii(report).getSelectedItem();
		if (LoggerFactory$1.confirmDialog(parent,
				"Generam tematica pentru " + client,
				InterfaceStrings.confirmare)) {
			// effectively generate the thematics
			StringBuffer warnings = new StringBuffer();
			// ask for the year, defaulting to this year
			final Date year = LoggerFactory$1.dateInputDialog(parent,
					DateUtils.startOfYear(), DateFormats3.fullYearFormat, "Alegeti anul (format yyyy)");
			// Only the year text of the chosen date is passed on; the dialog offers the start of
			// the current year as its default.
			final String y = DateFormats3.fullYearFormat.format(year);
			String result = SsmService.getInstance().generateThematics(
					SSMInstructiuniReport.getModule(report),
					client, AdministrationPanel.currentUser, y,
					warnings);
			// try to start file automatically
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				StringBuffer fileLocation = new StringBuffer();
				try {
					String tmpDir = FileHelper.getTempDir();
					// get the absolute path of the destination file
					fileLocation.append("file://")
							.append(new File(tmpDir).getAbsolutePath())
							.append(File.separator).append(result);

					// open the destination file
					Desktop.getDesktop().browse(new URI(fileLocation.toString()));
				} catch (IOException | URISyntaxException e) {
					// Both a malformed URI and a failure to open are logged under the report class
					// name and not shown to the user.
					AppLogger.logExceptionMessage(SSMInstructiuniReport.class.getName(), e);
				}
			}
			warnings.length();
		}
	}

}
