/*
 * Closes the form's dialog on Cancel without touching the save or print flags, so the generator
 * returns null and writes no file.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

    private DocumentFormPanel form;

    CancelButtonListener(DocumentFormPanel d) {
        super();
        this.form = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.form.parent.dispose();
    }
}
