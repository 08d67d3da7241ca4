/*
 * Hands the period and the storage report type straight to the owner's loadVatByClient and returns
 * its table unchanged; the owner is the only state kept.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Aged debtors source counting the collections of each period as they stand today.
 */
public final class AgedDebtorsDefault implements ReportSource {
    private NirManager owner;

    public AgedDebtorsDefault(NirManager owner) {
        this.owner = owner;
    }

    @Override
    public final Hashtable<DiscountRate, TaxRate> getStatistics(Timestamp startTimestamp, Timestamp endTimestamp, int storageReportType) {
        return owner.loadVatByClient(startTimestamp, endTimestamp, storageReportType);
    }
}
