/*
 * Holds one picker panel so a PatientField can update its details box.
 */
package unnamed;

public final class PatientPanelRef {

    PatientPickerPanel panel;

    PatientPanelRef(PatientPickerPanel p) {
        panel = p;
    }
}
