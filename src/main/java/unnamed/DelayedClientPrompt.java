package unnamed;

final class DelayedClientPrompt extends Thread {
    private TouchMain6OrderPanel orderPanel;

    DelayedClientPrompt(TouchMain6OrderPanel panel) {
        orderPanel = panel;
    }

    @Override
    public final void run() {
        try {
            // A half-second pause comes before the check; an interrupt just ends the wait early.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        // The check runs under the panel lock on the event thread, so the client dialog opens only
        // if there is still no order or the order has no client.
        javax.swing.SwingUtilities.invokeLater(() -> {
            synchronized (orderPanel.syncObject) {
                if ((orderPanel.order == null) || (orderPanel.order.idClient <= 0)) {
                    orderPanel.clientButton.doClick();
                }
            }
        });
    }
}
