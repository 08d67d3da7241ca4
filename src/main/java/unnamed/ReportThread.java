/*
 * Runs owner.runOrderTask on its own thread with the values given to the constructor;
 * owner.settings is read when run executes, not when the thread is built.
 */
package unnamed;

import java.util.Vector;

final class ReportThread extends Thread {
	private Order2 transaction;
	private boolean flag;
	private Vector reportIds;
	private Vector catIds;
	private int count;
	private OrderManager owner;

	ReportThread(OrderManager owner, Order2 transaction, boolean flag,
			Vector reportids, Vector catids, int count) {
		super();
		this.owner = owner;
		this.transaction = transaction;
		this.flag = flag;
		this.reportIds = reportids;
		this.catIds = catids;
		this.count = count;
	}

	@Override
	public final void run() {
		owner.runOrderTask(transaction, flag,
				owner.settings, reportIds, catIds, count);
	}
}
