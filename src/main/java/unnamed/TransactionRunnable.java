package unnamed;

import java.sql.SQLException;

/**
 * On day close (event 6) deletes all messenger messages in a transaction: commit on success, rollback on SQLException,
 * and release in every case.
 */
final class TransactionRunnable implements IntEventListener {
    private MessengerStore messenger;
    
    TransactionRunnable(final MessengerStore messenger) {
        this.messenger = messenger;
    }
    
    @Override
    public final void onEvent() {
        final MessengerStore messenger = this.messenger;
        try {
            messenger.getMessengerDao().deleteAllStatement.execute();
            messenger.store.commit();
        }
        catch (SQLException ex) {
            AppLogger.logException(messenger, ex);
            try {
                // If the rollback also fails, that is logged too, and the store is still released.
                messenger.store.rollback();
            }
            catch (SQLException ex3) {
                AppLogger.logException(messenger, ex3);
            }
        }
        finally {
            messenger.store.release();
        }
    }
}
