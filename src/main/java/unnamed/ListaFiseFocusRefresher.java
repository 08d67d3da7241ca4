/*
 * Focus listener that asks the given list panel's loader to reload each time that panel gains
 * focus; losing focus does nothing at all.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.ListaFisePanel;

/**
 * Reloads the list every time the panel gains focus, so edits made in other tabs appear.
 */
public final class ListaFiseFocusRefresher implements FocusListener
{
	private ListaFisePanel	panel;

	public ListaFiseFocusRefresher(ListaFisePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void focusGained(FocusEvent event)
	{
		ListaFisePanel.getListLoader(panel).reload();
	}

	@Override
	public void focusLost(FocusEvent event)
	{
	}
}
