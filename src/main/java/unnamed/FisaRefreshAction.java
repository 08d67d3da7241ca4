package unnamed;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FisaRefreshAction implements Refreshable
{
    private EditFisaPanel panel;

    public FisaRefreshAction(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void refresh()
    {
        EditFisaPanel.getClientsComboModel(panel).setItems(ClientManager.getInstance().getAllClients());
    }
}
