/*
 * Supplies per-rate tax totals for a time range and report type; implementations may throw
 * SQLException.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

public interface ReportSource {
	public Hashtable<DiscountRate, TaxRate> getStatistics(Timestamp startTimestamp, Timestamp endTimestamp, int storageReportType) throws SQLException;
}
