/*
 * Bound to one report and one dialog at construction; whichever editor calls refresh ends the edit
 * session, and a second call disposes the already disposed dialog and reloads the report again.
 */
package unnamed;

import javax.swing.JDialog;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * Refresh callback that closes its dialog and then reloads the articles table.
 */
public final class StockDialogCloseCallback implements EditDoneCallback {
    private ArticoleReport report;
    private JDialog dialog;

    public StockDialogCloseCallback(ArticoleReport report, JDialog dialog) {
        this.report = report;
        this.dialog = dialog;
    }

    @Override
    public final void refresh() {
        // The dialog is disposed before the reload, so the table is rebuilt with the dialog
        // already gone.
        dialog.dispose();
        report.loadReport();
    }
}
