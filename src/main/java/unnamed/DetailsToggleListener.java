package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Action listener that toggles the enabled state of the rim details field
 * based on the <em>janta</em> checkbox, clearing its text.
 */
public final class DetailsToggleListener implements ActionListener {
    private EditFisaPanel panel;

    public DetailsToggleListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The rim details field is enabled only while janta is checked. Its text is cleared on
        // every toggle, so old details do not remain.
        EditFisaPanel.getDetaliiJanta(panel).setEnabled(EditFisaPanel.getJanta(panel).isSelected());
        EditFisaPanel.getDetaliiJanta(panel).setText("");
    }
}
