package unnamed;

/**
 * Thread responsable with connecting to the ECR and printing the queued orders
 */
final class EcrPrintingThread extends Thread {
    /**
     * The interface this thread connects and drives.
     */
    private EcrInterface2 ecr;

    /**
     * Creates a PrinterThread bound to the specified printer
     *
     * @param ecr - printer bound to this thread
     */
    EcrPrintingThread(EcrInterface2 ecr) {
        super();
        this.ecr = ecr;
    }

    /**
     * Connects to the printer and, if it is still running, processes the receipts
     */
    @Override
    public final void run() {
        // The connection result is ignored; the running flag decides whether receipts are
        // processed, since reconnect stops the ECR when it gives up.
        ecr.reconnect(true);
        if (ecr.running) {
            ecr.processReceipts();
        }
    }
}
