/*
 * Runs forever and, every ten minutes, marks as not fiscal each order paid with the payment type
 * whose code is configured in tipPlataRosu. It reads the matching order ids through the order
 * manager's prepared statement, updates each order, and commits once at the end. On an SQL failure
 * it logs the error and rolls back, and the transaction is released in every case.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.prinezo.utils.noarch.Validators;

public final class PendingCardSyncThread extends Thread {
	public final void run() {
		while (true) {
			String code;
			// When no code is configured, the cycle does nothing but sleep.
			if (Validators.correctString(code = AppConfig3.getInstance().tipPlataRosu)) {
				OrderManager orderManager = OrderManager.getInstance();
				PaymentType tipPlata;
				// An unknown code logs a warning and skips this cycle.
				if ((tipPlata = TipPlataService.getInstance().findByCode(code)) != null) {
					try {
						Vector<Object> orderIds = new Vector<Object>();
						ClDaoImpl dao = orderManager.getClDao();
						dao.selectOrderIdsByPaymentType.setInt(1, tipPlata.id);
						ResultSet rs = dao.selectOrderIdsByPaymentType.executeQuery();

						// All ids are collected and the result set is closed before any
						// setNotFiscal call runs.
						while (rs.next()) {
							orderIds.add(Integer.valueOf(rs.getInt(1)));
						}

						rs.close();
						for (Object orderId : orderIds) {
							OrderManager.getInstance().setNotFiscal(((Integer) orderId).intValue());
						}

						orderManager.transactionManager.commit();
					} catch (SQLException e) {
						AppLogger.logException(orderManager, e);
						try {
							orderManager.transactionManager.rollback();
						} catch (SQLException rollbackException) {
							AppLogger.logException(orderManager, e);
						}
					} finally {
						// Release runs after a commit and after a rollback alike, so the
						// transaction is freed on every cycle that reaches the database.
						orderManager.transactionManager.release();
					}
				} else {
					AppLogger.logWarning(orderManager, "TP is null!!");
				}
			}

			try {
				Thread.sleep(600000L);
			} catch (InterruptedException e) {
			}
		}
	}
}
