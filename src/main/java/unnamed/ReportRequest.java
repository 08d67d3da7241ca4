/*
 * Carries a report type on top of FiscalBase; a null type, including the one from the no-argument
 * constructor, becomes DAILY_Z.
 */
package unnamed;

public final class ReportRequest extends FiscalBase {
    public ReportType3 type;

    public ReportRequest(ReportType3 type) {
        this.type = ((type == null) ? ReportType3.DAILY_Z : type);
    }

    public ReportRequest() {
        this(null);
    }
}
