/*
 * Repeatedly fetches from SubscriptionManager the contracts matching a status condition of -1 and
 * calls syncContract on each. It then sleeps intervalMillis before the next pass.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class PeriodicRefreshThread extends Thread
{
	private SubscriptionManager dataManager;
	private long intervalMillis;
	
	public PeriodicRefreshThread(SubscriptionManager dataManager, long intervalMillis)
	{
		this.dataManager = dataManager;
		this.intervalMillis = intervalMillis;
	}
	
	@Override
	public final void run()
	{
		boolean done = false;
		while (!done)
		{
			Hashtable conditions = new Hashtable();
			conditions.put(LabelConstants.statusLabel, -1);
			
			Vector result = dataManager.findContracts(conditions);

			for (int i=0; i<result.size(); i++)
			{
				ContractRecord cr = (ContractRecord) result.elementAt(i);
				dataManager.syncContract(cr);
			}

			// An interrupt only ends the current sleep early; the loop has no exit.
			try { Thread.sleep(intervalMillis); } catch (InterruptedException ignore) {}
		}
	}
}
