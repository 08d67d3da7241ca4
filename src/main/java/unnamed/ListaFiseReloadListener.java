/*
 * On each event, reloads the panel's client selector with the full client list from ClientManager.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.hotelanvelope.ListaFisePanel;

public final class ListaFiseReloadListener implements IntEventListener
{
	private ListaFisePanel	panel;

	public ListaFiseReloadListener(ListaFisePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onEvent()
	{
		ListaFisePanel.getClientSelector(panel).setItems(ClientManager.getInstance().getAllClients());
	}

}
