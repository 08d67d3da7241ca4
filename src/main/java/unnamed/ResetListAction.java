package unnamed;

import ro.ixsanix.promo.gui.PromotiiClientiList;

/**
 * Event listener that resets the given PromotiiClientiList through resetList each time onEvent
 * fires.
 */
public final class ResetListAction implements IntEventListener
{
	private PromotiiClientiList list;

	public ResetListAction(PromotiiClientiList list)
	{
		this.list = list;
	}

	@Override
	public final void onEvent()
	{
		PromotiiClientiList.resetList(this.list);
	}
}
