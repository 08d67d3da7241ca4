/*
 * Lets the operator type a whole code in an input dialog, puts the trimmed text into the main
 * screen's code field and runs its code processing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

/**
 * "Cod" button: the code is typed in a dialog instead of key by key, then looked up.
 */
public final class CodDialogListener implements ActionListener {
    public CodDialogListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final String code = JOptionPane.showInputDialog(this.main, InterfaceStrings.cod, "");
        if (Validators.correctString(code)) {
            this.main.codValue.setText(code.trim());
            this.main.processCode();
        }
        // Runs on every path, also after cancel or rejected input, so focus always returns to the
        // up control.
        this.main.up.requestFocus();
    }

    private KeysTouchMain main;
}
