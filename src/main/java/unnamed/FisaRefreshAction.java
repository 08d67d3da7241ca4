/*
 * On each event, reloads the panel's clients combo with the full client list from ClientManager,
 * replacing the items shown before.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FisaRefreshAction implements IntEventListener
{
    private EditFisaPanel panel;

    public FisaRefreshAction(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onEvent()
    {
        EditFisaPanel.getClientsComboModel(panel).setItems(ClientManager.getInstance().getAllClients());
    }
}
