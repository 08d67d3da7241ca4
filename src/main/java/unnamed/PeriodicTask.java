/*
 * A daemonless worker thread that loops forever. Each round it sleeps for the larger of interval
 * and getDelay(), then calls execute(). Subclasses override execute and getDelay, and may change
 * interval as a lower bound.
 */
package unnamed;

public class PeriodicTask extends Thread
{
    protected long interval;

    public PeriodicTask()
    {
        interval = 3000L;
    }

    public void run()
    {
        do
        {
            // The base getDelay returns 30000, so the base class waits at least 30 s, whatever
            // interval is.
            long sleep = Math.max(interval, getDelay());
            try
            {
                sleep(sleep);
            }
            catch(InterruptedException e) { }
            try
            {
                execute();
                System.out.println("refresh\n");
            }
            catch(Throwable t)
            {
                // Errors from execute are logged and the loop continues with the next round.
                AppLogger.logThrowable(this, t);
            }
        } while(true);
    }

    public void execute() { }

    protected long getDelay()
    {
        return 30000L;
    }
}
