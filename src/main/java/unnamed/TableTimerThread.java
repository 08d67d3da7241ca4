package unnamed;

/**
 * Polls the table row every 5 seconds until stopped is set. It sends one warning when the end is
 * less than 10 minutes away, and reports expiry on every poll after the end time has passed.
 */
public final class TableTimerThread extends Thread {
	//time to wait before checking db for updates
	private long pollIntervalMs;
	//time before expiry to warn the user about
	private long warnThresholdMs;
	private TableService service;
	//the table to monitor
	private int tableId;
	//object to notify when the table time runs out
	private StatusListener callback;
	
	/**
	 * Written by TableService.closeTable from another thread.
	 */
	boolean stopped = false;
	
	public TableTimerThread(TableService service, int tableId, StatusListener callback) {
		this.service = service;
		this.pollIntervalMs = 5000;
		this.tableId = tableId;
		this.warnThresholdMs = 10 * 60000; //warn 10 minutes before expiry
		this.callback = callback;
		this.setName("Jocuri masa " + tableId);
	}
	
	@Override
	public final void run() {
		boolean warned = false;
		while(!stopped) {
			try {
				Thread.sleep(pollIntervalMs);
			}
			catch(InterruptedException ie) {
			}
			
			//fetch db data
			long now = System.currentTimeMillis();
			GameTableInfo table = service.getTable(tableId);
			// Once expired, onMessage fires on every 5-second poll until the table is closed. A
			// null table, such as after a failed query, throws here and ends the thread.
			if(table.endTime < now) {
				callback.onMessage(table.tableName);
			}
			else if (table.endTime < now+warnThresholdMs){
				// Whole minutes, truncated. For example, 599999 ms gives 9.
				int minutesRemaining = (int) ((table.endTime - now) / 1000 / 60);
				if(!warned) {
					callback.onStatusChanged(minutesRemaining,table.tableName);
					warned = true;
				}
			}
			else {
				// Clearing the flag lets the warning fire again if the end time is pushed back out
				// and later approaches once more.
				warned = false;
			}
		}
	}
}
