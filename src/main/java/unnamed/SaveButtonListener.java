/*
 * Handles the save button: after an optional confirmation, marks the form as saved and closes its
 * dialog, without setting print.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.utils.noarch.Validators;

final class SaveButtonListener implements ActionListener {

    private DocumentFormPanel form;

    SaveButtonListener(DocumentFormPanel d) {
        super();
        this.form = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        boolean save = true;
        // A confirmation is asked only when the template gave a save message; declining it leaves
        // the dialog open.
        if (Validators.correctString(this.form.saveMessage)) {
            boolean confirm = LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, this.form.saveMessage, InterfaceStrings.confirmare);
            if (!confirm) {
                save = false;
            }
        }
        if (save) {
            // With print still false, the generator returns null and writes no output file.
            this.form.save = true;
            this.form.parent.dispose();
        }
    }
}
