/*
 * Frame with command 0x45 and payload "2", unlike PeriodicReportFrame's "0".
 */
package unnamed;

/**
 * PrintDailyReport
 */
public final class DailyReportFrame extends EcrFrame {

    public DailyReportFrame() {
        command = 0x45;
        payload = "2".getBytes();
    }
}
