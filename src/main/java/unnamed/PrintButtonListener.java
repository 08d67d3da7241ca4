/*
 * Handles the print button: after an optional confirmation, marks the form for both saving and
 * printing, then closes its dialog so the generator can continue.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.utils.noarch.Validators;

final class PrintButtonListener implements ActionListener {

    private DocumentFormPanel form;

    PrintButtonListener(DocumentFormPanel d) {
        super();
        this.form = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        boolean print = true;
        if (Validators.correctString(this.form.printMessage)) {
            // Declining the confirmation leaves the flags unset and the dialog open.
            boolean confirm = LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, this.form.printMessage, InterfaceStrings.confirmare);
            if (!confirm) {
                print = false;
            }
        }
        if (print) {
            // Save must be set as well, because the generator checks save before print; print
            // alone would still give null.
            this.form.save = true;
            this.form.print = true;
            this.form.parent.dispose();
        }
    }
}
