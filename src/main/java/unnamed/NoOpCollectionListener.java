package unnamed;

import java.util.Collection;

/**
 * The message sender used while no SMS module has set one: messages go nowhere.
 */
public final class NoOpCollectionListener implements DocumentLogic {
    @Override
    public final void accept(String message, Collection recipients) {
    }
}
