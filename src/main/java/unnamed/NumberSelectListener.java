/*
 * A button handler for NumberPickerDialog that stores its number in the dialog's selected field
 * and then disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberSelectListener implements ActionListener
{
    NumberSelectListener(final NumberPickerDialog dialog, final Integer number) {
        this.dialog = dialog;
        this.number = number;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The value is set before dispose so it is already in place when the dialog closes.
        this.dialog.selected = this.number;
        this.dialog.dispose();
    }

    private Integer number;
    private NumberPickerDialog dialog;
}
