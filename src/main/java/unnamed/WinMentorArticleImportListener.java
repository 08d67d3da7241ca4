/*
 * Imports article mappings from a WinMentor text file and turns the messages collected during the
 * import into a report. AccountingExporter fills a shared message vector. The messages are then
 * logged and written to a fixed errors file in the temp directory, or a no-errors line is written
 * instead. The file is opened with the desktop's default application when that is supported.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *
 * Importul articolelor din WinMentor
 *
 */
public final class WinMentorArticleImportListener implements ActionListener {

	private JPanel panel;

	public WinMentorArticleImportListener(JPanel panel) {
		this.panel = panel;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {
           final boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Importam articolele din Winmentor", InterfaceStrings.confirmare);
                if (confirmed) {
		final String importLocation = LoggerFactory$1.getLoadDialogLocation(panel, "Alegeti fisierul de articole", "txt");
		if (importLocation != null) {
            final AccountingExporter importer = AccountingExporter.getInstance();
            // Passed to importMappingCsv and read after it returns.
            final Vector mesaje = new Vector();
                importer.importMappingCsv(importLocation, panel,mesaje);
                try {
                     final String errorFilePath = FileHelper.getTempDir() + File.separator + "erori_import_winmentor.txt";
                    if (mesaje.size() > 0) {
                        // Initial capacity only; the buffer grows if the messages exceed it.
                        final StringBuffer fileContent = new StringBuffer(65535);
                        for (Iterator it = mesaje.iterator(); it.hasNext();) {
                            String mesaj = (String) it.next();
                            AppLogger.logWarning(importer, mesaj);
                            // Windows line endings, one message per line.
                            fileContent.append(mesaj + "\r\n");
                        }
                        FileHelper.writeFileSafely(errorFilePath, fileContent.toString());
                    }
                    else {
                        FileHelper.writeFileSafely(errorFilePath, "Export efectuat fara erori sau avertizari !");
                    }
                    // Skipped on systems without Desktop support; the report stays on disk.
                    if (Desktop.isDesktopSupported()) Desktop.getDesktop().open(new File(new File(errorFilePath).getAbsolutePath()));
                }
               catch (IOException ex) {
                   AppLogger.logException(importer, ex);
                }
                // Shown even when writing or opening the report threw, since that exception is
                // only logged.
                LoggerFactory$1.okDialog(panel, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        }
        }
    }

}
