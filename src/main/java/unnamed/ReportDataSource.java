package unnamed;

import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Report source that delegates to NirManager.loadVatByClient (payments registered in the period).
 */
public final class ReportDataSource implements ReportSource {
	private NirManager owner;
	
	public ReportDataSource(NirManager owner) {
		this.owner = owner;
	}

	@Override
	public final Hashtable<DiscountRate, TaxRate> getStatistics(Timestamp startTimestamp, Timestamp endTimestamp, int storageReportType) {
		return owner.loadVatByClient(startTimestamp, endTimestamp, storageReportType);
	}
}
