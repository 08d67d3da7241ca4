/*
 * Closes the price dialog without setting its salvat flag, so the caller treats the entered values
 * as not saved.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    final class EditPriceCancelListener implements ActionListener {

    private EditPriceDialog dialog;

    EditPriceCancelListener(EditPriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
