/*
 * Imports internal-code-to-barcode pairs from a text file the user picks. A confirm dialog first
 * states the expected cod_intern|cod_bare line form, and a load dialog limited to txt then picks
 * the file. ProductCatalog.importBarcodeFile does the import, and its boolean result chooses
 * between the success dialog and the error dialog saying no changes were made.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public final class BarcodeTextImportAction implements ActionListener {
    private JPanel panel = null;

    public BarcodeTextImportAction(JPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String path = null;
        if (LoggerFactory$1.confirmDialog(panel, "Fisierul text trebuie de forma cod_intern|cod_bare . Confirmati", "Continuam")) {
            path = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de import", "txt");
            // A cancelled file dialog leaves path null, so the action ends without any message.
            if (path != null) {
                if (ProductCatalog.getInstance().importBarcodeFile(path)) {
                    LoggerFactory$1.okDialog(panel, "Operatie efectuata", InterfaceStrings.succes);
                } else {
                    LoggerFactory$1.errorDialog(panel, "Operatie anulata. Nu s-au efectuat modificari.", InterfaceStrings.eroare);
                }
            }
        }
    }
}
