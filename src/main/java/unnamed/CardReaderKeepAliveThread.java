/*
 * Runs forever and sends event 701 with the card id to the module's object listeners every ten
 * seconds. An interrupt only cuts one sleep short, and the loop then carries on.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.tcpcardreader.Module;

public final class CardReaderKeepAliveThread extends Thread {
	private String cardId;
	private Module module;

	public CardReaderKeepAliveThread(Module module, String cardId) {
		this.module = module;
		this.cardId = cardId;
	}

	public final void run() {
		while (true) {
			module.notifyObjectListeners(701, cardId);
			try {
				Thread.sleep(10000L);
			} catch (InterruptedException ignored) {
			}
		}
	}
}
