package unnamed;

import java.util.Date;

public class ConsoleLogger2 {

    private Date lastUpdate = new Date();

    public ConsoleLogger2() {
    }

    /**
     * Synchronized so that lines from concurrent callers are not interleaved.
     */
    public synchronized void print(String inMsg) {
        System.out.println(inMsg);
    }

    public final synchronized void logException(Exception e) {
        this.logWithTimestamp(e.getMessage());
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
