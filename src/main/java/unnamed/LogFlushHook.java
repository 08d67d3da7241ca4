/*
 * Shutdown-hook thread that, at JVM exit, hands the listener's buffered text, if any, to
 * AppLogger.logError.
 */
package unnamed;

final class LogFlushHook extends Thread {
    private ResponseListener logger;

    LogFlushHook(ResponseListener logger) {
	super();
	this.logger = logger;
    }

    public final void run() {
    	if (this.logger.buffer.length()>0) {
         AppLogger.logError(this, this.logger.buffer.toString());
    	}     
    }
}
