/*
 * Public-field holder keyed by tableId; its times compare directly as longs.
 */
package unnamed;

/**
 * One row of table timing; the times are epoch milliseconds as compared in TableTimerThread.
 */
public final class GameTableInfo {
	
	public int tableId;

	public String tableName;

	public long startTime;

	public long endTime;

	public long lastUpdate;

}
