/*
 * Report kinds, each holding the byte that DailyReportCommand sends as its payload.
 */
package unnamed;

public enum ReportType3 {
    DAILY_Z((byte) 0x30),
    DAILY_X((byte) 0x32),
    PERIODIC_Z((byte) 0x38),
    PERIODIC_X((byte) 0x39),
    PRINT_ELECTRONIC_JOURNAL_WHEN_FULL((byte) 0x35);

    public byte id;

    ReportType3(byte id) {
        this.id = id;
    }
}
