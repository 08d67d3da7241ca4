/*
 * Sends a download's feedback to the UI: error and info dialogs are parented on the report table,
 * reached through the listener's parent, and the file is handed to the desktop for opening.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import ro.ixsanix.hrSSM.gui.HrDocumenteReport;

final class DownloadFeedback implements FileOperationCallback {
  private DownloadDocumentListener listener;

  DownloadFeedback(DownloadDocumentListener listener) {
    this.listener = listener;
  }

  @Override
  public final void showError(String message, String title) {
    LoggerFactory$1.errorDialog(
      listener.parent.report.table,
        message, title);
  }

  @Override
  public final void showMessage(String message, String title) {
    LoggerFactory$1.okDialog(listener.parent.report.table,
          message, title);
  }

  @Override
  public final void openFile(File f) {
    try {
      Desktop.getDesktop().open(f);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
