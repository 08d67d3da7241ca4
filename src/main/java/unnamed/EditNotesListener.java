/*
 * Edits the order's detalii text in an input dialog prefilled with its current value, and saves
 * the result through the owner's updateOrderDetails.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

final class EditNotesListener implements ActionListener {
    private TableActionsPanel owner;
    private JPanel panel;

    EditNotesListener(TableActionsPanel owner, JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        if (this.owner.order == null) {
            return;
        }

        String msg = this.owner.order.detalii;

        // A null detalii value is shown as an empty field.
        if (msg == null) {
            msg = "";
        }

        String note = JOptionPane.showInputDialog(this.panel, "Observatii pacient", msg);

        // A null result means the dialog was cancelled, so nothing is changed or saved.
        if (note != null) {
            this.owner.order.detalii = note;
            this.owner.logic.updateOrderDetails(this.owner.order);
        }
    }
}
