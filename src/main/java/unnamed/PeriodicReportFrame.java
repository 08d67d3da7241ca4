/*
 * Frame with command 0x45 and payload "0", unlike DailyReportFrame's "2".
 */
package unnamed;

/**
 * PrintPeriodicReport
 */
public final class PeriodicReportFrame extends EcrFrame {

    public PeriodicReportFrame() {
        command = 0x45;
        payload = "0".getBytes();
    }
}
