/*
 * An interactive FileOperationCallback for invoice downloads. Errors and messages become dialogs
 * over the report's main table or its dialog parent, and a produced file is opened with the
 * desktop's default application.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

final class ReportMessageHandler implements FileOperationCallback {
    private DownloadInvoiceAction owner;
    
    ReportMessageHandler (DownloadInvoiceAction action) {
        this.owner = action;
    }
    
    public void showError(final String fileName, final String message) {
        // The file name is passed as the dialog text and the message as the third argument, the
        // slot where other callers pass the title.
        LoggerFactory$1.errorDialog(FacturiEmiseReport.getMainTable(owner.owner.report), fileName, message);
    }

    public void showMessage(final String fileName, final String message) {
        LoggerFactory$1.okDialog(FacturiEmiseReport.getDialogParent(owner.owner.report), fileName, message);
    }

    public void openFile(final File f) {
        try {
            Desktop.getDesktop().open(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
