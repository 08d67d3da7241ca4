/*
 * Clamps the requested end timestamp to endDate when endDate is earlier, then asks the owner's
 * loadVatByClient for that range.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

/**
 * Aged debtors source counting only the collections made up to the report's end date.
 */
public final class AgedDebtorsByDate implements ReportSource {
    private NirManager owner;
    private Date endDate;

    public AgedDebtorsByDate(NirManager owner, Date endDate) {
        this.owner = owner;
        this.endDate = endDate;
    }

    @Override
    public final Hashtable<DiscountRate, TaxRate> getStatistics(Timestamp startTimestamp, Timestamp endTimestamp, int storageReportType) {
        Timestamp end = endTimestamp;
        // A null endDate, or one at or after the range end, leaves the range unchanged; for
        // example an end at time 1000 with endDate at 600 becomes 600.
        if (endDate != null && endDate.getTime() < end.getTime()) {
            end = new Timestamp(endDate.getTime());
        }
        return owner.loadVatByClient(startTimestamp, end, storageReportType);
    }
}
