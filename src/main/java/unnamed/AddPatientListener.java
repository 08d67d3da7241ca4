/*
 * Handles the new-patient button by setting selected to -1 and raising mustAdd, then closes the
 * owning dialog when one is attached.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddPatientListener implements ActionListener {

    private PatientPickerPanel panel;

    AddPatientListener(PatientPickerPanel p) {
        panel = p;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.selected = -1;
        panel.mustAdd = true;
        if (panel.dialog != null) {
            panel.dialog.dispose();
        }
    }
}
