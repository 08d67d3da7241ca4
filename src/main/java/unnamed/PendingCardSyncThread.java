package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.prinezo.utils.noarch.Validators;

/**
 * Every 10 minutes marks all orders paid with the configured payment type as not fiscal.
 */
public final class PendingCardSyncThread extends Thread {
	public final void run() {
		while (true) {
			String str;
			// Nothing is done while the payment type setting is blank.
			if (Validators.correctString(str = AppConfig3.getInstance().tipPlataRosu)) {
				OrderManager localOrderManager = OrderManager.getInstance();
				PaymentType localTipPlata;
				if ((localTipPlata = TipPlataService.getInstance().findByCode(str)) != null) {
					try {
						Vector<Object> localVector = new Vector<Object>();
						ClDaoImpl localClDaoImpl = localOrderManager.getClDao();
						int j = localTipPlata.id;

						localClDaoImpl.selectOrderIdsByPaymentType.setInt(1, j);
						ResultSet localResultSet = localClDaoImpl.selectOrderIdsByPaymentType.executeQuery();

						while (localResultSet.next()) {
							int i = 0;
							// Ids are collected first and the result set closed before updates
							// run.
							localVector.add(Integer.valueOf(i = localResultSet.getInt(1)));
						}

						localResultSet.close();
						for (Object localObject : localVector) {
							OrderManager.getInstance().setNotFiscal(((Integer) localObject).intValue());
						}

						// One commit covers all orders, so a failure rolls back every update of
						// this pass.
						localOrderManager.transactionManager.commit();
					} catch (SQLException localSQLException1) {
						AppLogger.logException(localOrderManager, localSQLException1);
						try {
							localOrderManager.transactionManager.rollback();
						} catch (SQLException localSQLException2) {
							AppLogger.logException(localOrderManager, localSQLException1);
						}
					} finally {
						localOrderManager.transactionManager.release();
					}
				} else {
					AppLogger.logWarning(localOrderManager, "TP is null!!");
				}
			}

			try {
				// Interrupts are ignored, so the thread never stops on its own.
				Thread.sleep(600000L);
			} catch (InterruptedException localInterruptedException) {
			}
		}
	}
}
