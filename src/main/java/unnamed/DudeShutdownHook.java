/*
 * Shutdown-hook thread that closes a DudeProtocol's connection when the JVM exits.
 */
package unnamed;

final class DudeShutdownHook extends Thread{
	private DudeProtocol com;
	
	DudeShutdownHook(DudeProtocol protocol) {
		com=protocol;
	}

	public final void run() {
		com.currentSequence();
	}
}
