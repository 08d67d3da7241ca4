package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;
import com.google.gson.Gson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import ro.ixsanix.restaurant.gui.reports.SalesReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * The sales report's "Import vanzari JSON" button: reads a JSON array of receipts from a chosen file, imports each as a fiscal order
 * through OrderManager.importReceipt, then reloads the report.
 */
public final class JsonImportListener implements ActionListener {
    private final SalesReport report;

    public JsonImportListener(SalesReport report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String path = LoggerFactory$1.getLoadDialogLocation(report, "Import vanzari JSON", "json");
        if (!Validators.correctString(path)) return;
        int userId = AdministrationPanel.currentUser == null ? -1 : AdministrationPanel.currentUser.getId();
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            ReceiptRecord[] records = new Gson().fromJson(in, ReceiptRecord[].class);
            OrderManager manager = OrderManager.getInstance();
            for (ReceiptRecord record : records) {
                manager.importReceipt(record, -1, userId, true, false);
            }
            DatabaseManager.getInstance().commit();
        } catch (Exception ex) {
            DatabaseManager.getInstance().rollbackQuietly();
            AppLogger.logException(this, ex);
            LoggerFactory$1.errorDialog(report, ex.getMessage(), InterfaceStrings.eroare);
        }
        report.doStuff();
    }
}
