/*
 * Runnable that waits half a second and then has the parent refresh its client text. An
 * interrupted sleep only ends the wait early.
 */
package unnamed;

final
        class DelayedRefreshTask implements Runnable {
    private TableOrderScreen parent;

    DelayedRefreshTask(TableOrderScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        parent.refreshClientText();
    }
}
