package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Report source that delegates to NirManager.loadCollectedVat (payments on the invoices issued in
 * the period, whenever made), which may throw SQLException.
 */
public final class CheckedReportDataSource implements ReportSource {
	private NirManager owner;
	
	public CheckedReportDataSource(NirManager owner) {
		this.owner = owner;
	}

	@Override
	public final Hashtable<DiscountRate, TaxRate> getStatistics(Timestamp startTimestamp, Timestamp endTimestamp, int storageReportType) throws SQLException {
		return owner.loadCollectedVat(startTimestamp, endTimestamp, storageReportType);
	}
}
