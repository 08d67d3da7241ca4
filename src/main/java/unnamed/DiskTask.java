/*
 * Refreshes the disk table on a schedule. PeriodicTask's loop waits getDelay, then calls execute,
 * which replaces the DiskPanel model rows with DiskLogic.getDisks().
 */
package unnamed;

import ro.ixsanix.monitor.gui.DiskPanel;

public final class DiskTask extends PeriodicTask
{
    private DiskPanel diskPanel;
    
    public DiskTask(DiskPanel diskPanel)
    {
        super();
        interval = 10000L;
        this.diskPanel = diskPanel;
    }
    
    protected final long getDelay()
    {
        TimeSource timePanel;
        // Hours and minutes are converted to milliseconds. Example: 0 h 5 min gives 300000; 0 h 0
        // min gives 0, so the 10000 ms floor wins.
        long delay = ((timePanel = diskPanel.timePanel).getHours() * 60 + timePanel.getMinutes()) * 60 * 1000;
        return Math.max(interval, delay);
    }
    
    public final void execute()
    {
        diskPanel.model.setRows(DiskLogic.getDisks());
    }
}
