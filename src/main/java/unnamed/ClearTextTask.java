/*
 * Runnable that blanks the notice label of the panel held by the given FidelityNoticeClearThread.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

final class ClearTextTask implements Runnable {
	private FidelityNoticeClearThread thread;

	ClearTextTask(FidelityNoticeClearThread thread) {
		this.thread = thread;
	}

	public final void run() {
		FidelityFoPanel.getNoticeLabel(this.thread.panel).setText("");
	}
}
