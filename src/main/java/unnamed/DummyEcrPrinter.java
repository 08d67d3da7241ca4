/*
 * No-op EcrPrinter: printReceipt only writes a line to standard output and every other action does
 * nothing. It reports itself ready, but neither started nor enabled, and gives no payment codes.
 * Since isEnabled returns false, the interface's meaning is that no fiscal device is in use.
 */
package unnamed;

import java.util.Vector;

public final class DummyEcrPrinter implements EcrPrinter {

    public final void printReceipt(Vector lines, double discProc, Vector payments, PaymentType pt, Vector orderRemarks, String operName, int rn, String h, String c, String f) {
        System.out.println("dummy : print bon fiscal");
    }

    public final void printXReport() {
    }

    public final void printZReport() {
    }

    public final void cashMovement(double val, String type) {
    }

    public final boolean hasPendingReceipt() {
        return false;
    }

    public final void flush() {
    }

    public final void onClose() {
    }

    public final void setPrinterListener(OrderFilter listener) {
    }

    public final boolean isReady() {
        return true;
    }

    public final void onError(String errFn) {
    }

    public final boolean isStarted() {
        return false;
    }

    public final boolean isEnabled() {
        return false;
    }

    public final String getPaymentCode(String ourCode) {
        return null;
    }
}
