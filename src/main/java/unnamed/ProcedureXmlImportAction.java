/*
 * Imports nir data from an XML file: after confirmation and an xml-filtered load dialog, the
 * chosen path goes to NirManager.importNir and a success dialog follows.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public final class ProcedureXmlImportAction implements ActionListener {
    private JPanel panel = null;

    public ProcedureXmlImportAction(JPanel panelPrincipal) {
        panel = panelPrincipal;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        String path = null;
        // Declining the confirmation or cancelling the file dialog returns without calling
        // NirManager or showing any dialog.
        if (LoggerFactory$1.confirmDialog(panel, "Importam nirurile din xml", "Continuam")) {
            path = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de importat", "xml");
            if (path != null) {
                NirManager.getInstance().importNir(path);
                // Shown whenever a path was picked; nothing here checks what importNir achieved.
                LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
            }
        }
    }
}
