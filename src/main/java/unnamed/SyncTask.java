/*
 * Timer task that calls updateBulkEfacturaStatus on InvoiceLogic and commits its dbSession. An SQL
 * or I/O failure is printed and rolled back, and the session is closed after every run, whatever
 * the outcome.
 */
package unnamed;

import java.io.IOException;
import java.sql.SQLException;
import java.util.TimerTask;

public final class SyncTask extends TimerTask {
	private InvoiceLogic owner;

	public SyncTask(InvoiceLogic owner2) {
		owner = owner2;
	}

    @Override
    public final void run() {
        try {
			owner.updateBulkEfacturaStatus();
			owner.dbSession.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			try{
				owner.dbSession.rollback();
			} catch (SQLException e1){
				e1.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
			try{
				owner.dbSession.rollback();
			} catch (SQLException e1){
				e1.printStackTrace();
			}
		} finally {
			owner.dbSession.close();
		}
    }
}
