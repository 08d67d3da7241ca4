/*
 * Menu action that imports NIR lines from an xls file into the parent panel, after the user
 * accepts the column layout shown in the prompt.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class NirXlsImportAction implements ActionListener {

    private ImportMenuMouseAdapter host;

    NirXlsImportAction(final ImportMenuMouseAdapter host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        final boolean ok = (LoggerFactory$1.confirmDialog(
                host.panel,
                "Fisierul trebuie sa aiba coloanele \"magazia,categoria,numeprodus,unitate masura,codbare,cantitate,pretachizitie,pretvanzare" + "\". Continuam",
                InterfaceStrings.confirmare));

        if (ok) {

            final String location = LoggerFactory$1.getLoadDialogLocation(host.panel, "Selectati fisierul de importat", "xls");

            // The import runs only when the dialog returns a location, and the path is wrapped in
            // a File for the panel.
            if (location != null) {

                EditNirPanel.importExcelFile(host.parentPanel, new File(location));
            }
        }
    }   
}
