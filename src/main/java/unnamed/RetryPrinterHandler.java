/*
 * Device event listener that surfaces errors on the frame and waits for the user. showError shows
 * the message and a retry button, then parks the calling thread on the frame's error lock;
 * askConfirm retries automatically after a pause.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class RetryPrinterHandler implements EcrEventListener {

    private MainFrame frame;

    public RetryPrinterHandler(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void showError(final String text) {
        MainFrame.showClientMessage(frame, text);
        MainFrame.getTryAgainButton(frame).setVisible(true);
        MainFrame.getTryAgainButton(frame).setEnabled(true);
        CashValidator.getInstance().active = true;
        // block until the user presses the retry button
        synchronized (MainFrame.getErrLock(frame)) {
            try {
                // wait releases the lock; the thread resumes on a notify on the same lock, a
                // spurious wakeup or a swallowed interrupt, and then hides the button.
                MainFrame.getErrLock(frame).wait();
            } catch (final InterruptedException e) {

            }
        }
        MainFrame.getTryAgainButton(frame).setVisible(false);
        MainFrame.getTryAgainButton(frame).setEnabled(false);
    }

    @Override
    public final boolean askConfirm(final String text) {
        // Takes no user input: it always returns true after sleeping 3 seconds, even if
        // interrupted.
        AppLogger.logFine(this, text + " RETRYING AFTER 3 seconds");
        try {
            Thread.sleep(3000);
        } catch (final InterruptedException e) {

        }
        return true;
    }

    /**
     * Both sale and cancel notifications are ignored by this listener.
     */
    @Override
    public final void sendSale(final int cota, final int grupa, final int op_paym_tip, final String prettyName, final int qty, final int value_cents) {
    }

    @Override
    public final void sendCancel(final String reason) {
    }

}
