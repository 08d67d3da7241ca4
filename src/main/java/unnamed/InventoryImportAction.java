/*
 * Menu action that imports an inventory spreadsheet into the warehouse currently selected in the
 * parent panel, after the user confirms and then picks an xls file.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

final class InventoryImportAction implements ActionListener {

    private ImportMenuMouseAdapter host;

    InventoryImportAction(final ImportMenuMouseAdapter host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        final Warehouse warehouse;

        // The warehouse is read first because its name goes into the confirmation text and it is
        // also the import target.
        warehouse = (Warehouse) EditNirPanel.getMagazii(host.parentPanel).getSelectedItem();


        final boolean ok = (LoggerFactory$1.confirmDialog(
                host.panel,
                "Importam inventar Ciel (la zi) in magazia \"" + warehouse.name + "\"",
                InterfaceStrings.confirmare));

        if (ok) {

            final String location = LoggerFactory$1.getLoadDialogLocation(host.panel,
                    "Selectati fisierul de importat", "xls");

            // Nothing is imported when the file dialog returns no location.
            if (location != null) {

                EditNirPanel.importLineItems(host.parentPanel, new File(location), warehouse);
            }
        }
    }
}
