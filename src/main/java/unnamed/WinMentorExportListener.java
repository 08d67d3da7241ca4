/*
 * Exports data for WinMentor after confirmation. AccountingExporter.exportToFolder writes the
 * files and returns the location or null, which decides between the success message with the path
 * and an error dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 *
 * Exportul pentru WinMentor
 *
 */
public final class WinMentorExportListener implements ActionListener {

	private JPanel panel;

	public WinMentorExportListener(JPanel panel) {
		this.panel = panel;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
            final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Exportam datele pentru WinMentor", InterfaceStrings.confirmare);
            if (confirmed) {
                final String exportLocation = AccountingExporter.getInstance().exportToFolder(panel);
                if (exportLocation != null)
                    LoggerFactory$1.okDialog(panel, "Datele au fost salvate la " + exportLocation, InterfaceStrings.succes);
                else
                    LoggerFactory$1.errorDialog(panel, "Export esuat", InterfaceStrings.eroare);
            }

	}

}
