package unnamed;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FisaSyncAction implements Refreshable
{
    private EditFisaPanel panel;

    public FisaSyncAction(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void refresh()
    {
        HotelAnvelopeService service = HotelAnvelopeService.getInstance();
        EditFisaPanel.getModelsComboModel(panel).setItems(service.getAllFise());
    }
}
