/*
 * Imports internal-code-to-price lines from a txt file the user picks. The confirm dialog
 * announces the cod_intern|pret form with an optional pricetag field. OrderManager.importPrices
 * does the import, and its boolean result picks the success dialog or the no-changes error dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public final class PriceTextImportAction implements ActionListener {
    private JPanel panel = null;

    public PriceTextImportAction(JPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String path = null;
        if (LoggerFactory$1.confirmDialog(panel, "Fisierul text trebuie de forma cod_intern|pret[|pricetag] . Confirmati", "Continuam")) {
            path = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de import", "txt");
            // Cancelling the file dialog yields null and ends the action silently.
            if (path != null) {
                if (OrderManager.getInstance().importPrices(path)) {
                    LoggerFactory$1.okDialog(panel, "Operatie efectuata", InterfaceStrings.succes);
                } else {
                    LoggerFactory$1.errorDialog(panel, "Operatie anulata. Nu s-au efectuat modificari.", InterfaceStrings.eroare);
                }
            }
        }
    }
}
