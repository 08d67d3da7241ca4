/*
 * Requests a daily or periodic report; the chosen ReportType3 is sent as a one-byte payload.
 */
package unnamed;

public final class DailyReportCommand extends MercuryRequest {
    private ReportType3 type;

    /**
     * A null type falls back to DAILY_Z, so getPayload never reads id from null.
     */
    public DailyReportCommand(ReportType3 type) {
        super(MercuryCommandCode.DAILY_REPORT_AND_PERIODIC_REPORT);
        this.type = ((type == null) ? ReportType3.DAILY_Z : type);
    }

    public DailyReportCommand() {
        this(ReportType3.DAILY_Z);
    }

    @Override
    protected final byte[] getPayload() {
        final byte[] payload;
        (payload = new byte[1])[0] = this.type.id;
        return payload;
    }
}
