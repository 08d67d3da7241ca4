package unnamed;

import java.util.Vector;

/**
 * Contract between order handling and fiscal printer drivers.
 */
public interface EcrPrinter {

    public void printReceipt(Vector<ReceiptData> lines, double discProc, Vector<Payment> payments, PaymentType pt,
            Vector<String> orderRemarks, String operatorName, int receiptNumber, String ecrModel,
            String appVersion, String versionStatus);

    public void printXReport();

    public void printZReport();

    public void cashMovement(double amount, String type);

    public boolean hasPendingReceipt();

    public void flush();

    public void onClose();

    public void setPrinterListener(OrderFilter listener);

    public boolean isReady();

    public void onError(String errFn);

    public boolean isStarted();

    /**
     * Returns the device payment code for an application payment name, or null when none applies.
     */
    public String getPaymentCode(String ourCode);

    /**
     * Whether a fiscal device is in use (the cash loading and receipt commands are offered then).
     */
    public default boolean isEnabled() {
        return true;
    }

    /**
     * Cancels the fiscal receipt of the given series; registers that can't cancel ignore it.
     */
    public default void cancelReceipt(String series) {
    }

    /**
     * Shows a value (a weight, an amount) with its unit on the device's display, where it has one.
     */
    public default void showValue(double value, String unit) {
    }

    /**
     * Clears what the driver keeps about the last operations.
     */
    public default void reset() {
    }
}
