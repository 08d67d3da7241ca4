/*
 * Exports all data for Saga after confirmation. SagaExporter writes the files using the order
 * manager from the actions panel and returns the target directory or null.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.ActiuniPanel;

/**
 *
 * Export date pentru importul in Saga
 *
 */
public final class SagaExportListener implements ActionListener {

    private JPanel panel;
    private ActiuniPanel restaurantPanel;

    public SagaExportListener(ActiuniPanel actiuniPanel, JPanel panel) {
        this.restaurantPanel = actiuniPanel;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Exportam datele pentru Saga", InterfaceStrings.confirmare);
        if (confirmed) {

            final String exportLocation = SagaExporter.getInstance().exportAll(panel, ActiuniPanel.getOrderManager(restaurantPanel));


            if (exportLocation != null) {
                // Besides the directory, the message asks the user to also check the errors file.
                LoggerFactory$1.okDialog(panel, "Datele au fost salvate in directorul " + exportLocation + " . Consultati si fisierul de erori !!", InterfaceStrings.succes);
            }
            else {
                // A null directory is reported as a failed export.
                LoggerFactory$1.errorDialog(panel, "Export esuat", InterfaceStrings.eroare);
            }
        }

    }
}
