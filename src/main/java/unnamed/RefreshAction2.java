package unnamed;

/**
 * Event hook that reinitialises the table service whenever it fires.
 */
public final class RefreshAction2 implements IntEventListener {

    @Override
    public final void onEvent() {
        TableService.init();
    }
}
