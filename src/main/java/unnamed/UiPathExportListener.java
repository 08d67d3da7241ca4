/*
 * Exports data for UiPath over a date range picked in a dialog. It then reports the directory that
 * UipathExporter returns, or a failure when it returns null.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JPanel;

/**
 *
 * Exportul pentru UiPath
 *
 */
public final class UiPathExportListener implements ActionListener {

    private JPanel panel;

    public UiPathExportListener(JPanel panel) {
        this.panel = panel;

    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Exportam datele pentru UiPath", InterfaceStrings.confirmare);
        if (confirmed) {
            // The range comes from a dialog; its start and end dates are passed unchanged to the
            // exporter.
            final DateRangeEntry data = LoggerFactory$1.exportDateConta(panel);
            final Date startDate = data.startDate;
            final Date endDate = data.endDate;
            final String exportLocation = UipathExporter.getInstance().runExport(startDate, endDate, panel);
            if (exportLocation != null) {
                // As in the Saga export, the user is asked to also check the errors file.
                LoggerFactory$1.okDialog(panel, "Datele au fost salvate in directorul " + exportLocation + " . Consultati si fisierul de erori !!", InterfaceStrings.succes);
            }
            else {
                LoggerFactory$1.errorDialog(panel, "Export esuat", InterfaceStrings.eroare);
            }
        }

    }
}
