/*
 * Logs every register event under an "ECR : " prefix and shows errors and questions on the main
 * frame when a screen exists. Subclasses can override the handlers and reach the printer through
 * the protected field.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GraphicsEnvironment;

/**
 * Register events of a driver shown to the operator: errors in a dialog, questions as a yes/no
 * dialog (yes when no screen is attached); a cancelled receipt marks its order as not fiscal through
 * the printer's listener.
 */
public class DialogReportSink implements EcrEventListener {

    protected final AbstractEcrPrinter printer;

    public DialogReportSink(AbstractEcrPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void showError(String text) {
        AppLogger.logWarning(printer, "ECR : " + text);
        if (!GraphicsEnvironment.isHeadless()) {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, text, InterfaceStrings.eroare);
        }
    }

    @Override
    public boolean askConfirm(String text) {
        AppLogger.logInfo(printer, "ECR : " + text);
        if (GraphicsEnvironment.isHeadless()) {
            // With no screen no one can answer, so the question counts as accepted.
            return true;
        }
        return LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, text, "Casa de marcat");
    }

    @Override
    public void sendSale(int receiptNumber, int totalCents, int paymentType, String orderKey, int count, int paymentCode) {
        // A sale is only logged; paymentType, count and paymentCode are not used.
        AppLogger.logInfo(printer, "ECR : bon fiscal " + receiptNumber + " pentru " + orderKey + " total " + totalCents);
    }

    @Override
    public void sendCancel(String orderKey) {
        AppLogger.logInfo(printer, "ECR : bon anulat pentru " + orderKey);
        if (printer.printerListener != null && orderKey != null) {
            // The order key is cut with FileHelper.splitExtension and its first part kept; only an
            // all-digit part such as "42" reaches setNotFiscalSafe, anything else is skipped.
            String id = FileHelper.splitExtension(orderKey)[0];
            if (id.matches("\\d+")) {
                printer.printerListener.setNotFiscalSafe(Integer.parseInt(id));
            }
        }
    }
}
