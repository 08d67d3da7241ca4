/*
 * Checks whether the hosts in the network monitor table are reachable. Instead of PeriodicTask's
 * sleep loop, run polls every 800 ms against nextRunTime. When that time passes, the next deadline
 * is set and pingHosts marks every monitored row as unknown, then probes each one. execute pulls
 * nextRunTime to now, which starts a scan at the next poll and stops a running one early.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.monitor.gui.ReteaPanel;

public final class NetworkCheckTask extends PeriodicTask
{
    private Long nextRunTime;
    private ReteaPanel reteaPanel;

    public NetworkCheckTask(ReteaPanel alertePanel)
    {
        super();
        nextRunTime = System.currentTimeMillis() + 10000L;
        reteaPanel = alertePanel;
        interval = 10000L;
        // The deadline is built from the TimePanel's hours and minutes, with a floor of 10000 ms.
        nextRunTime = System.currentTimeMillis() + getDelay();
    }

    public final void run()
    {
        do
            if(nextRunTime < System.currentTimeMillis())
            {
                // The next deadline is set before scanning, so the scan below can compare against
                // it.
                nextRunTime = System.currentTimeMillis() + getDelay();
                pingHosts(reteaPanel.model);
            } else
            {
                try
                {
                    sleep(800L);
                }
                catch(InterruptedException e) { }
            }
        while(true);
    }

    /**
     * Example: 0 h 2 min gives 120000 ms; 0 h 0 min gives 0, so the 10000 ms floor applies.
     */
    protected final long getDelay()
    {
        TimeSource timePanel;
        long delay = ((timePanel = reteaPanel.timePanel).getHours() * 60 + timePanel.getMinutes()) * 60 * 1000;
        return Math.max(interval, delay);
    }

    public final void execute()
    {
        nextRunTime = System.currentTimeMillis();
    }

    /**
     * Runs in two passes. The first marks every monitored row unknown, so the table shows pending
     * state. The second probes each row's host and port and fires a row update per row.
     */
    private synchronized void pingHosts(ReportTableModel2 model)
    {
        try
        {
            Vector t = model.data;
            int rowIndex = 0;
            for(Iterator i = t.iterator(); i.hasNext();)
            {
                MonitorRow monitorRow;
                if((monitorRow = (MonitorRow)i.next()).monitor)
                {
                    monitorRow.isUnknown = true;
                    model.fireTableRowsUpdated(rowIndex, rowIndex);
                }
                rowIndex++;
            }

            rowIndex = 0;
            // The scan stops once the deadline passes, either because it outran the delay or
            // because execute reset nextRunTime to now.
            for(Iterator i = t.iterator(); i.hasNext() && nextRunTime >= System.currentTimeMillis();)
            {
                MonitorRow monitorRow;
                if((monitorRow = (MonitorRow)i.next()).monitor)
                {
                    boolean isReachable = LoggerFactory$1.isReachable(monitorRow.host, monitorRow.getPortNumber());
                    monitorRow.setReachable(isReachable);
                    model.fireTableRowsUpdated(rowIndex, rowIndex);
                }
                rowIndex++;
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }
}
