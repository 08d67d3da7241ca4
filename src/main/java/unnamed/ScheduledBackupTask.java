/*
 * Periodic task whose period is read from a TimePanel on each getDelay call, so the panel's
 * current hours and minutes apply rather than those at construction.
 */
package unnamed;

public final class ScheduledBackupTask extends PeriodicTask
{
    private TimePanel timePanel;
    
    public ScheduledBackupTask(TimePanel timePanel)
    {
        super();
        this.timePanel = timePanel;
    }
    
    /**
     * Interval from the panel: 1 h 30 min gives (60+30)*60*1000 = 5,400,000 ms; never below
     * interval, 3000 ms by default.
     */
    protected final long getDelay()
    {
        // Computed in int, so past about 596 hours the product overflows before being widened.
        long delay = (timePanel.getHours() * 60 + timePanel.getMinutes()) * 60 * 1000;
        return Math.max(interval, delay);
    }
    public final void execute()
    {
        // Each run prints a notice and then asks DbBackup to back up "monitor".
        System.out.println("Must do backup");
        DbBackup.backup("monitor");
    }
}
