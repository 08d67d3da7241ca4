/*
 * Handles a press on one client button in a group. Every button in the shared vector is painted
 * black, then the pressed one red, so only the pressed button ends up highlighted; its bare label
 * is then handed to the selection handler.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

final class ClientButtonListener implements ActionListener {
	private Vector buttons;
	private JButton button;
	private ClientSelectionHandler target;
	private String label;

	/**
	 * The dialog argument is not stored; only the button group, the pressed button, the handler
	 * and the label are kept.
	 */
	ClientButtonListener(SplitProductsDialog aThis, Vector buttons2, JButton left, ClientSelectionHandler clientSelector, String label2) {
		this.buttons = buttons2;
		this.button = left;
		this.target = clientSelector;
		this.label = label2;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		for (JButton b: (Vector<JButton>) buttons) {
			b.setForeground(Color.BLACK);
		}
		button.setForeground(Color.RED);
		target.select(label);
	}
}
