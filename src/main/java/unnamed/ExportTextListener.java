/*
 * Menu action that writes the result of ClientManager.getClientNames for the partners selected in
 * the report to a .txt location picked in a save dialog, then reports success. The popup menu is
 * hidden whether or not a location was chosen.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class ExportTextListener implements ActionListener {

    private PersJuridicaPopupListener parent;
    private JPopupMenu menu;

    ExportTextListener(final PersJuridicaPopupListener parent,
            final JPopupMenu menu) {
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String destFile;
        if ((destFile = LoggerFactory$1.getSaveDialogLocation(this.parent.component,
                InterfaceStrings.alegetiFisierulDestinatie, "txt")) != null) {
            // The chosen path is passed on as a string, not wrapped in a File as in the Excel
            // export.
            ClientManager.getInstance()
                    .getClientNames(destFile, 
                    PersJuridicaReport.getSelectedPartners(parent.report));
            LoggerFactory$1.okDialog(this.parent.component, "Export efectuat", InterfaceStrings.succes);
        }
        this.menu.setVisible(false);
    }
}
