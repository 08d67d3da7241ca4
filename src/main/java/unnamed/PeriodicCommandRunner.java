/*
 * Every five seconds, rebuilds the tables panel's rows and pushes them into its model. When a
 * limit and a command are configured, the limit has passed since the last run, and any row has
 * unseen items, it runs the command through Runtime.exec and restarts the timer.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import ro.ixsanix.productie.gui.ProductieMese;
import ro.prinezo.utils.noarch.Validators;

/**
 * Refresheaza fereastra de tabela.
 */
public final class PeriodicCommandRunner implements Runnable {
	private ProductieMese owner = null;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            referinta la parent.
	 */
	public PeriodicCommandRunner(ProductieMese owner) {
		this.owner = owner;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		while (true) {
			try {
				// An interrupt only ends the current wait early. The loop itself never stops.
				Thread.sleep(5000);
			} catch (InterruptedException e2) {
			}
			Vector rows = this.owner.createRows();
			ProductieMese.getModel(owner).setRows(rows);
			OrderDao logic = ProductieMese.getLogic(this.owner);
			if (logic.defaultLimit > 0 && Validators.correctString(logic.filter)) {
				// defaultLimit is in seconds. With a limit of 60, the command can run again only
				// once 60000 ms have passed since createdAt.
				if (logic.createdAt + logic.defaultLimit * 1000 < System.currentTimeMillis()) {
					boolean somethingPending = false;
					for (int i = 0; i < rows.size(); i++) {
						ProductionSummary rowData = (ProductionSummary) rows.elementAt(i);
						if (rowData.hasUnseen) {
							somethingPending = true;
							break;
						}
					}
					if (somethingPending) {
						try {
							Runtime.getRuntime().exec(logic.filter);
							// The timer restarts only after a successful launch, so a failed exec
							// is tried again on the next five-second pass.
							logic.createdAt = System.currentTimeMillis();
						} catch (IOException e) {
							AppLogger.logException(logic, e);
						}
					}
				}
			}
		}
	}
}
