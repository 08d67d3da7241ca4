package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

/**
 *
 * Importul transferurilor din Ciel (excel)
 *
 */
public final class TransferExcelImportListener implements ActionListener {

        private JPanel panel;

	public TransferExcelImportListener(JPanel panel) {
            this.panel = panel;
	}

	/**
	 * Reads the chosen xls file row by row through the transfer parser; a file that cannot be read
	 * is logged and reported as a failed import.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
            final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Export din Ciel (transferuri) excel . Confirmati", "Continuam");
            if (confirmed) {

            final String transferLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de transferuri", "xls");
            if (transferLocation != null) {
                    final ImportContext context = new ImportContext();
                    try {
                    LoggerFactory$1.readExcel(new File(transferLocation), new TransferDocumentParser(context));
                } catch (IOException ex) {
                    AppLogger.logException(context, ex);
                    LoggerFactory$1.okDialog(panel, "Import esuat", "Eroare");
                    return;
                } catch (BiffException ex) {
                    AppLogger.logException(context, ex);
                    LoggerFactory$1.okDialog(panel, "Import esuat", "Eroare");
                    return;
                }

            // The success dialog appears only when reading the file succeeded.
            LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
            }

        }
	}
}
