/*
 * Handles the edit button. When the field holds a person, it records the id and client and raises
 * mustEdit. The dialog closes either way, and with no choice, selected keeps its earlier value.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersFizica;

final class SelectAndEditListener implements ActionListener {

    private PatientPickerPanel panel;

    SelectAndEditListener(PatientPickerPanel p) {
        panel = p;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ClientPersFizica result;
        if ((result = panel.pacienti.selected) != null) {
            panel.selected = result.getId();
            panel.selectedClient = result;
            panel.mustEdit = true;
        }
        if (panel.dialog != null) {
            panel.dialog.dispose();
        }
    }
}
