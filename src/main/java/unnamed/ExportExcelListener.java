/*
 * Menu action that asks for a destination .xls file through a save dialog, writes the report's
 * contact data there with PersJuridicaReport.exportContactData and shows a success dialog. When
 * the dialog returns null nothing is exported. The popup is hidden in both cases.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

final class ExportExcelListener implements ActionListener {

    private PersJuridicaPopupListener parent;
    private JPopupMenu menu;

    ExportExcelListener(final PersJuridicaPopupListener parent,
            final JPopupMenu menu) {
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String destFile;
        if ((destFile = LoggerFactory$1.getSaveDialogLocation(this.parent.component,
                InterfaceStrings.alegetiFisierulDestinatie, "xls")) != null) {
            final File file = new File(destFile);
            PersJuridicaReport.exportContactData(parent.report, file);
            LoggerFactory$1.okDialog(this.parent.component, "Export efectuat", InterfaceStrings.succes);
        }
        this.menu.setVisible(false);
    }
}
