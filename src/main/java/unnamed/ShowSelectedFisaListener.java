package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import ro.ixsanix.restaurant.modules.hotelanvelope.HotelAnvelopePanel;

/**
 * Action listener that clears the form; if a fisa was being edited, it also
 * switches back to the fise tab and refreshes it.
 */
public final class ShowSelectedFisaListener implements ActionListener {
    private EditFisaPanel panel;

    public ShowSelectedFisaListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Both branches clear the form with loadFisa(null). Only when an existing fisa was open
        // does the user go back to the fise tab, which is refreshed.
        if (EditFisaPanel.getFisaToEdit(panel) != null) {
            panel.loadFisa(null);
            HotelAnvelopePanel hotelPanel = EditFisaPanel.getHotelPanel(panel);
            hotelPanel._tabbedPane.setSelectedComponent(hotelPanel.fisePanel);
            // Refresh after switching tabs so the list shows any change made to the fisa that was
            // being edited.
            hotelPanel.fisePanel.reload();
        } else {
            panel.loadFisa(null);
        }
    }
}
