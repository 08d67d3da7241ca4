/*
 * A button handler that moves the panel's fisa to the RESTITUIRE_PRINTED state through
 * EditFisaPanel.changeState.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;

/**
 * Action listener that sets the fisa to RESTITUIRE_PRINTED state.
 */
public final class PrintedRestitutionListener implements ActionListener {
    private EditFisaPanel panel;

    public PrintedRestitutionListener(EditFisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The state change and anything it saves are handled entirely by changeState.
        EditFisaPanel.changeState(panel, FisaState.RESTITUIRE_PRINTED);
    }
}
