/*
 * Writes messages to standard output; all three writing methods lock the same logger instance, so
 * one caller's output is not split by another caller of this logger.
 */
package unnamed;

import java.util.Date;

public class StdoutLogger {

    private Date lastUpdate = new Date();

    public StdoutLogger() {
    }

    /**
     * Synchronized so that lines from concurrent callers are not interleaved.
     */
    public synchronized void print(String inMsg) {
        System.out.println(inMsg);
    }

    public final synchronized void logException(Exception e) {
        this.logWithTimestamp(e.getMessage());
        // The stack trace goes to standard error, not to standard output like the message line
        // before it.
        e.printStackTrace();
    }

    public final synchronized void logWithTimestamp(String inMsg) {
        // Records the time of the last logged message; the date object is reused rather than
        // replaced.
        lastUpdate.setTime(System.currentTimeMillis());
        print(inMsg);
    }

    public void noOp() {

    }

}
