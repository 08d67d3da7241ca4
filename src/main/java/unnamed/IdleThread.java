/*
 * A thread whose run does nothing, so it ends as soon as it starts.
 */
package unnamed;

public final class IdleThread extends Thread {
	@Override
	public final void run() {
	}
}
