/*
 * Holds no state and only calls TableService.init each time its event fires.
 */
package unnamed;

/**
 * Event hook that reinitialises the table service whenever it fires.
 */
public final class TableServiceInitListener implements IntEventListener {

    @Override
    public final void onEvent() {
        TableService.init();
    }
}
