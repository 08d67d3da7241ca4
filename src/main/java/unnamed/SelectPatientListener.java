/*
 * Handles the OK button. It copies the chosen person's id and client into the panel when one
 * exists, then closes the dialog. With no choice, selected stays as it was, which is -1 by
 * default.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersFizica;

final class SelectPatientListener implements ActionListener {

    private PatientPickerPanel panel;

    SelectPatientListener(PatientPickerPanel p) {
        panel = p;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ClientPersFizica result;
        if ((result = panel.pacienti.selected) != null) {
            panel.selected = result.getId();
            panel.selectedClient = result;

        }
        if (panel.dialog != null) {
            panel.dialog.dispose();
        }
    }
}
