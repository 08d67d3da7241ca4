package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the owner's dialog; owner.dialog must already exist when the button is clicked.
 */
final class DialogCloseListener2 implements ActionListener {
	private ProcurementPanel owner;
	DialogCloseListener2(ProcurementPanel owner) {
		this.owner = owner;
	}
	   @Override
	   public final void actionPerformed(ActionEvent e) {
           owner.dialog.dispose();
       }
}
