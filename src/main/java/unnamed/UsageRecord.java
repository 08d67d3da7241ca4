package unnamed;

import java.sql.Timestamp;

/**
 * Counters and time bounds for one interval of readings; no field is kept in sync by this class.
 */
public final class UsageRecord {
	/**
	 * Nr de citiri cu valoare valida
	 */
	public int successCount;
	/**
	 * Nr citiri cu valoare vida
	 */
	public int failureCount;
	/**
	 * suma contoarelor de vali si Invalid
	 */
	public int totalCount;
	/**
	 * prima citire facuta
	 */
	public Timestamp startTime, 
	/**
	 * ultima citire facuta in interval
	 */
	endTime;
}
