package unnamed;

import java.util.Vector;

/**
 * Runs the default packing pass on its own thread so the caller does not wait for it.
 */
final class ReportThread extends Thread {
	private Order2 transaction;
	private boolean flag;
	private Vector reportIds;
	private Vector catIds;
	private int count;
	private OrderManager owner;

	ReportThread(OrderManager xorderlogic, Order2 transaction, boolean xflag,
			Vector reportids, Vector catids, int count) {
		super();
		this.owner = xorderlogic;
		this.transaction = transaction;
		this.flag = xflag;
		this.reportIds = reportids;
		this.catIds = catids;
		this.count = count;
	}

	@Override
	public final void run() {
		// Passes the owner's current settings as read when the thread runs, not when it was built.
		owner.runOrderTask(transaction, flag,
				owner.settings, reportIds, catIds, count);
	}
}
