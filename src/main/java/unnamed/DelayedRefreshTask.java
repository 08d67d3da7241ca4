package unnamed;

final
        class DelayedRefreshTask implements Runnable {
    private TableOrderPanel2 parent;

    DelayedRefreshTask(TableOrderPanel2 parent) {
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
