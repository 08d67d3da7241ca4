/*
 * Prompts for a comment on the selected client and, when Validators.correctString accepts it,
 * prefixes it with the current time in isoDateMinuteFormat, stores it through
 * SubscriptionManager.setCardStatus for that client's id, and reloads the panel's history area via
 * showComments.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class AddCommentListener implements ActionListener {
    private ReservationPanel target;

    AddCommentListener(ReservationPanel target) {
        this.target = target;
    }

    public final void actionPerformed(ActionEvent e) {
        String msg;
        if (Validators.correctString(msg = JOptionPane.showInputDialog(SwingUtils.mainFrame, "Comentariu despre client", ""))) {
            Client c = (Client) this.target.clienti.getSelectedItem();
            String date = DateFormats3.isoDateMinuteFormat.format(new Date());
            SubscriptionManager.getInstance().setCardStatus(date + ": " + msg, c.getId());
            this.target.showComments(c.getId());
        }
    }
}
