/*
 * Prompts for a free-text note on the panel's current order. It stores the note as the card status
 * of the order's client through SubscriptionManager, prefixed with the current date and minute.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

final class AddOrderNoteListener implements ActionListener
{
    AddOrderNoteListener(final LivrariOrderPanel tableOrderPanel, final JPanel parentPanel) {
        this.owner = tableOrderPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // ensureOrder runs before order is read. A client id of zero or less skips the prompt
        // entirely.
        this.owner.ensureOrder();
        if (this.owner.order.idClient > 0) {
            final String input = JOptionPane.showInputDialog(this.parentPanel, InterfaceStrings.detalii, "");
            // JOptionPane returns null on cancel, and then nothing is stored. An empty entry is
            // still saved with its timestamp.
            if (input != null) {
                SubscriptionManager.getInstance().setCardStatus(DateFormats3.isoDateMinuteFormat.format(new Date()) + ": " + input, this.owner.order.idClient);
            }
        }
    }

    private JPanel parentPanel;
    private LivrariOrderPanel owner;
}
