/*
 * Runnable that empties the message label of the fidelity panel reached through the clear thread's
 * order listener.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

final class MessageClearTask implements Runnable {
	private MessageClearThread clearThread;

	MessageClearTask(MessageClearThread clearThread) {
		this.clearThread = clearThread;
	}

	public final void run() {
		FidelityFoPanel.getMessageLabel(this.clearThread.orderAction.panel)
				.setMessage("");
	}
}
