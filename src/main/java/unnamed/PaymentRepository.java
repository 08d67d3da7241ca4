/*
 * Saves and reads order payments and records fiscal receipt status through a PaymentImpl DAO that
 * is fetched per connection from the shared DatabaseManager cache. Methods that throw SQLException
 * leave commit and rollback to the caller. savePaymentSafely, getPaymentsSafely and onStatusUpdate
 * close their own unit of work and release the connection in a finally block. One lazily created
 * instance is shared through getInstance.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.store.cl.PaymentImpl;

public final class PaymentRepository implements ReceiptCallback {
	private static PaymentRepository instance = null;
	DatabaseManager dbManager = DatabaseManager.getInstance();

	/**
	 * Loops until the cache returns a DAO for the current connection, asking cacheObject to
	 * register one by class name whenever the lookup gives null. Synchronized, so only one thread
	 * at a time runs this lookup-and-register loop on the instance.
	 */
	synchronized PaymentImpl getPaymentImpl() {
		PaymentImpl dao = null;
		DbConnection con = dbManager.getConnection();

		// registers the DAO for this connection until it is available
		while (dao == null) {
			dao = (PaymentImpl) dbManager.getCachedObject(PaymentImpl.class, con);
			if (dao == null) {
				dbManager.cacheObject(PaymentImpl.class.getName(), con);
			}
		}

		return dao;
	}

	private PaymentRepository() {

	}

	public synchronized static PaymentRepository getInstance() {
		if (instance == null) {
			instance = new PaymentRepository();
		}
		return instance;
	}

	public void savePayment(Order2 order, PaymentEntry2 pe) throws SQLException {

		// Passes 0 as the last argument, where savePaymentItems and persistPayment pass pe.pid.
		getPaymentImpl().addPayment(order.id, pe.paymentTypeId, pe.amount, pe.comment, 0);
	}

	public void savePaymentItems(Order2 order, PaymentEntry2 pe, Vector<PromoItem> items) throws SQLException {

		getPaymentImpl().addPayment(order.id, pe.paymentTypeId, pe.amount, pe.comment, pe.pid);

		// Read right after addPayment, so it is the id of the payment row just inserted, and every
		// promo item id below is linked to it.
		int lastId = dbManager.getConnection().getLastInsertId();

		for (PromoItem item : items) {
			// Runs the statement once per id in each PromoItem; an empty items vector adds only
			// the payment row.
			for (Integer itemId : item.ids) {
				PaymentImpl dao = getPaymentImpl();
				dao.salePaymentStatement.setInt(1, lastId);
				dao.salePaymentStatement.setInt(2, itemId);
				dao.salePaymentStatement.execute();
			}
		}
	}

	public void updatePaymentIds(final int idOrder, final int pid, final int idTipPlata) throws SQLException {

		PaymentImpl dao = getPaymentImpl();
		// pid and idTipPlata are each bound to two placeholders, in the parameter order the
		// statement expects.
		dao.paymentIdsStatement.setInt(1, idOrder);
		dao.paymentIdsStatement.setInt(2, pid);
		dao.paymentIdsStatement.setInt(3, pid);
		dao.paymentIdsStatement.setInt(4, idTipPlata);
		dao.paymentIdsStatement.setInt(5, idTipPlata);
		dao.paymentIdsStatement.execute();

	}

	/**
	 * On SQLException the work is logged and rolled back, not rethrown; the connection is released
	 * on both paths.
	 */
	public void savePaymentSafely(Order2 order, PaymentEntry2 payment) {
		try {
			persistPayment(order, payment);

			dbManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);
			}
		} finally {
			dbManager.release();
		}
	}

	public void persistPayment(Order2 order, PaymentEntry2 payment) throws SQLException {
		// Ids are updated even when the amount is zero; a new payment row is added only when
		// NumberParser.isNonZero(amount) holds.
		updatePaymentIds(order.id, payment.pid, payment.paymentTypeId);
		if (NumberParser.isNonZero(payment.amount)) {
			getPaymentImpl().addPayment(order.id, payment.paymentTypeId, payment.amount, payment.comment, payment.pid);
		}
	}

	public Vector<PaymentEntry2> getPayments(final int idOrder) throws SQLException {
		// Binds -1 as pid, to both pid placeholders of the select.
		return getPaymentsForRange(idOrder, -1);
	}

	public Vector<PaymentEntry2> getPaymentsForRange(final int idOrder, final int pid) throws SQLException {

		Vector<PaymentEntry2> v = new Vector<PaymentEntry2>();

		PaymentImpl dao = getPaymentImpl();
		dao.selectPaymentsStatement.setInt(1, idOrder);
		dao.selectPaymentsStatement.setInt(2, pid);
		dao.selectPaymentsStatement.setInt(3, pid);
		ResultSet rs = dao.selectPaymentsStatement.executeQuery();

		// Builds each entry from columns idTipPlata, suma, map_ecr, name, comment and
		// client_index, in that constructor order.
		while (rs.next()) {
			v.add(new PaymentEntry2(rs.getInt("idTipPlata"), rs.getDouble("suma"), rs.getString("map_ecr"), rs.getString("name"), rs.getString("comment"), rs.getInt("client_index")));
		}
		rs.close();

		return v;
	}

	/**
	 * Returns an empty vector when the query fails; commit and release run in finally on both
	 * paths.
	 */
	public Vector<PaymentEntry2> getPaymentsSafely(final int idOrder, final int pid) {
		Vector<PaymentEntry2> v = new Vector<PaymentEntry2>();

		try {
			v = getPaymentsForRange(idOrder, pid);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {

			{
				try {
					dbManager.commit();
				} catch (SQLException e) {
					AppLogger.logException(this, e);
				}
				dbManager.release();
			}
		}
		return v;
	}

	public static double sumAmounts(Vector v) {
		double s = 0;
		for (int i = 0; i < v.size(); i++) {
			PaymentEntry2 pe = (PaymentEntry2) v.elementAt(i);
			// Entries with paymentTypeId -1 are left out; for example, amounts 10 (type 1), 5
			// (type -1) and 2.5 (type 3) sum to 12.5. Each element is cast to PaymentEntry2.
			if (pe.paymentTypeId != -1) {
				s += pe.amount;
			}
		}
		return s;
	}

	@Override
	public synchronized void onStatusUpdate(int order, int nrBon, int zBon, int printerId, BonStatus bs, String uniqueOrderId, int nrBonWithinCurrentZ) {
		// A negative receipt or Z number returns at once, with no write, commit or release.
		if (nrBon < 0 || zBon < 0) {
			return;
		}
		try {
			AppLogger.logFine(this, "IdOrder: " + order + " idCasa: " + printerId + " nrZ : " + zBon + " nrBon: " + nrBon + " explain : " + bs + " UNIQUE ORDER ID : " + uniqueOrderId + " nrBonWithinCurrentZ " + nrBonWithinCurrentZ);

			PaymentImpl dao = getPaymentImpl();
			dao.bonFiscalStatement.setInt(1, order);
			dao.bonFiscalStatement.setInt(2, printerId);
			dao.bonFiscalStatement.setInt(3, zBon);
			dao.bonFiscalStatement.setInt(4, nrBon);
			// Binds order, printer, Z number, receipt number and the status code in that order,
			// then commits the single write.
			dao.bonFiscalStatement.setInt(5, bs.code);
			dao.bonFiscalStatement.execute();

			dbManager.commit();

		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				dbManager.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}
		} finally {
			dbManager.release();
		}
	}
}
