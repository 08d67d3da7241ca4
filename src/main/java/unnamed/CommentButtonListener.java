/*
 * Button handler of the access front-office panel: checks that a client is selected, asks for the
 * comment text, stores it through SubscriptionManager and reloads the panel's comment list for
 * that client.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Adds a comment to the current client and shows the client's comments again.
 */
public final class CommentButtonListener implements ActionListener {

	private final AccesFOPanel panel;

	public CommentButtonListener(AccesFOPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int idClient = AccesFOPanel.getIdClient(panel);
		// An id of zero or less means no client, so the error is reported through
		// LoggerFactory$1.errorDialog and no input dialog opens.
		if (idClient <= 0) {
			LoggerFactory$1.errorDialog(panel, "Nici un client selectat", InterfaceStrings.nuPotContinua);
			return;
		}
		String comment = JOptionPane.showInputDialog(panel, "Comentariu", "");
		// Cancel gives null, and blank text is dropped as well, so nothing is stored for either.
		if (comment == null || comment.trim().length() == 0) {
			return;
		}
		// setCardStatus stores the text in comments_clienti for the client id.
		SubscriptionManager.getInstance().setCardStatus(comment, idClient);
		AccesFOPanel.reloadComments(panel, idClient);
	}
}
