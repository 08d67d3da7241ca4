/*
 * Menu action that imports NIR lines from a text file into the parent panel. Two confirmations
 * come first: one that products were updated since the last change, and one that the file has the
 * columns listed in the prompt.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class NirTxtImportAction implements ActionListener {

    private ImportMenuMouseAdapter host;

    NirTxtImportAction(final ImportMenuMouseAdapter host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        final boolean updatedProducts = (LoggerFactory$1.confirmDialog(
                host.panel,
                "Ati actualizat produsele de la ultima modificare",
                InterfaceStrings.confirmare));

        // Declining the first question ends the action without the column prompt or the file
        // dialog.
        if (updatedProducts) {

            final boolean ok = (LoggerFactory$1.confirmDialog(
                    host.panel,
                    "Fisierul trebuie sa aiba coloanele \"" + "cod;um;cant;val_acz;pret_vz_cu_tva;tipcontabil" + "\". Continuam",
                    InterfaceStrings.confirmare));

            if (ok) {

                final String location = LoggerFactory$1.getLoadDialogLocation(host.panel, "Selectati fisierul de importat", "txt");

                // The path string is passed as it is; no File object is built here, unlike the xls
                // imports.
                if (location != null) {

                    EditNirPanel.importTextFile(host.parentPanel, location);
                }
            }
        }
    }
}
