/*
 * Event listener that reloads the given PromotiiClientiList through reloadList each time onEvent
 * fires.
 */
package unnamed;

import ro.ixsanix.promo.gui.PromotiiClientiList;

public final class ReloadListAction implements IntEventListener
{
	private PromotiiClientiList list;

	public ReloadListAction(PromotiiClientiList list)
	{
		this.list = list;
	}

	@Override
	public final void onEvent()
	{
		PromotiiClientiList.reloadList(this.list);
	}
}
