/*
 * Menu action that reads an xls file through the panel's item reader and then reports the outcome
 * in a dialog. Its column layout adds a supplier VAT rate and marks the sale price as optional, as
 * the bracketed column in the prompt shows.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class NirXlsValidatedImportAction implements ActionListener {

    private ImportMenuMouseAdapter host;

    NirXlsValidatedImportAction(final ImportMenuMouseAdapter host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        final boolean ok = (LoggerFactory$1.confirmDialog(
                host.panel,
                "Fisierul trebuie sa aiba coloanele \"magazia,categoria,numeprodus,unitate masura,codbare,cantitate,pretachizitie,cotaTvaFurnizor[,pretvanzare]" + "\". Continuam",
                InterfaceStrings.confirmare));

        if (ok) {

            final String location = LoggerFactory$1.getLoadDialogLocation(host.panel, "Selectati fisierul de importat", "xls");

            if (location != null) {

                // The amount of the returned result decides the message: any value above zero
                // gives the warning that the operation finished with errors, and zero or less
                // gives the success message.
                if (EditNirPanel.getExcelItems(host.parentPanel, new File(location)).amount > 0.0) {

                    LoggerFactory$1.errorDialog(EditNirPanel.getParentComponent(host.parentPanel),
                            "Operatie efectuata , dar cu erori . Consultati logul pentru detalii", InterfaceStrings.atentie);

                } else {

                    LoggerFactory$1.errorDialog(EditNirPanel.getParentComponent(host.parentPanel), "Operatie efectuata .", InterfaceStrings.succes);
                }
            }
        }
    }
}
