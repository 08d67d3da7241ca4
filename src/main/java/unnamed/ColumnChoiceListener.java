/*
 * Button handler for ColumnPickerDialog that stores the column bound to its button as the dialog's
 * choice and then disposes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColumnChoiceListener implements ActionListener {
    private ColumnPickerDialog owner;
    private String column;
    
    ColumnChoiceListener(final ColumnPickerDialog dialog, final String column) {
        this.owner = dialog;
        this.column = column;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.selected = column;
        owner.dispose();
    }
}
