/*
 * Calls the owning panel's pollOrders about once a second for the whole life of the thread.
 */
package unnamed;

final class PollingThread extends Thread {

	private LivrariOrderPanel owner;

	PollingThread(LivrariOrderPanel le) {
		this.owner = le;
	}

	@Override
	public final void run() {
		while (true) {
			owner.pollOrders();

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
			}
		}
	}

}
