/*
 * Handles the save button of EditPriceDialog. Both text fields must hold numbers and a warehouse
 * must be chosen. Only then are the parsed values stored on the dialog, salvat set and the dialog
 * closed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

    final class EditPriceSaveListener implements ActionListener {

    private JTextField quantityField;
    private JTextField priceField;
    private EditPriceDialog dialog;

    EditPriceSaveListener(EditPriceDialog dialog, JTextField edit, JTextField pr) {
        this.dialog = dialog;
        quantityField = edit;
        priceField = pr;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each failed check returns with the dialog still open, so the user can correct the entry.
        if (!SwingUtils.checkDoubleField(quantityField)) {
            return;
        }
        if (!SwingUtils.checkDoubleField(priceField)) {
            return;
        }
        if (dialog.magaziiCombo.getSelectedItem() == null) {
            LoggerFactory$1.errorDialog(dialog.parent, "Alegeti magazia", InterfaceStrings.nuPotContinua);
            return;
        }

        // The values are parsed only after the checks pass, so the dialog's fields are never
        // overwritten with partial input.
        String qs = quantityField.getText(), ps = priceField.getText();
        dialog.cantitate = NumberParser.parseDouble(qs);
        dialog.pret = NumberParser.parseDouble(ps);
        dialog.salvat = true;
        dialog.dispose();
    }
}
