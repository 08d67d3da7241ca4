/*
 * Queues a TablePanelRefreshTask on the Swing event thread every half second, without end.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel;

public final class TablePanelRefreshThread extends Thread
{
	final AfisajClientPanel clientPanel;

    public TablePanelRefreshThread(AfisajClientPanel clientPanel)
    {
    	this.clientPanel = clientPanel;
    }

	@Override
	public final void run()
	{
		for (;;)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException ignore) { }

			// invokeLater runs the Swing updates on the event thread instead of this one.
			SwingUtilities.invokeLater(new TablePanelRefreshTask(this));
		}
	}
}
