/*
 * Shutdown-hook thread that closes a TcpProtocol's connection when the JVM exits.
 */
package unnamed;

final class TcpShutdownHook extends Thread{
	private TcpProtocol com;
	
	TcpShutdownHook(TcpProtocol protocol) {
		com=protocol;
	}

	public final void run() {
		com.currentSequence();
	}
}
