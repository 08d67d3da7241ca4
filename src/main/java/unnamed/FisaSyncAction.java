/*
 * On each event, refills the panel's models combo with every fisa that HotelAnvelopeService
 * returns, replacing whatever the combo listed before.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

public final class FisaSyncAction implements IntEventListener
{
    private EditFisaPanel panel;

    public FisaSyncAction(EditFisaPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onEvent()
    {
        HotelAnvelopeService service = HotelAnvelopeService.getInstance();
        EditFisaPanel.getModelsComboModel(panel).setItems(service.getAllFise());
    }
}
