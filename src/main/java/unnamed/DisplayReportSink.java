/*
 * Sends register errors and questions both to the application log and to the given display.
 * Everything else is inherited from DialogReportSink.
 */
package unnamed;

import ro.ixsanix.ecr.datecsgen4.DisplayTypeInterface;

/**
 * Register events of the 2018 Datecs driver: errors and questions go to the chosen display (a dialog
 * on a desktop, the log when headless); receipts are reported like for the other drivers.
 */
public final class DisplayReportSink extends DialogReportSink {

    private final DisplayTypeInterface display;

    public DisplayReportSink(AbstractEcrPrinter printer, DisplayTypeInterface display) {
        super(printer);
        this.display = display;
    }

    @Override
    public void showError(String text) {
        AppLogger.logWarning(printer, "ECR : " + text);
        display.showError(text);
    }

    @Override
    public boolean askConfirm(String text) {
        AppLogger.logInfo(printer, "ECR : " + text);
        // The line is logged before the user sees the question, and the display's answer is
        // returned unchanged.
        return display.askConfirm(text);
    }
}
