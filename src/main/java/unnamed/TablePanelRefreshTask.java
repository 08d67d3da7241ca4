/*
 * Refreshes the owner's table panel and repaints its background; TablePanelRefreshThread posts it
 * to the Swing event thread.
 */
package unnamed;

final class TablePanelRefreshTask implements Runnable
{
	private TablePanelRefreshThread owner;
	
	TablePanelRefreshTask(TablePanelRefreshThread owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.clientPanel.tablePanel.refresh();
		owner.clientPanel.background.repaint();
	}
}
