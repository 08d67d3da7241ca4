/*
 * Asks the service for the next fisa number and writes it into the barcode field as decimal text.
 * Height, width, diameter and DOT are cleared so that earlier dimensions do not carry over.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Action listener that generates a new fisa code and clears the dimension fields.
 */
public final class NewFisaListener implements ActionListener {
    private EditFisaPanel panel;

    public NewFisaListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        int nextId = HotelAnvelopeService.getInstance().nextFisaNumber();
        // The model selection and wear field are not touched here.
        EditFisaPanel.getCodBare(panel).setText(String.valueOf(nextId));
        EditFisaPanel.getInaltime(panel).setText("");
        EditFisaPanel.getLatime(panel).setText("");
        EditFisaPanel.getDiametru(panel).setText("");
        EditFisaPanel.getDot(panel).setText("");
    }
}
