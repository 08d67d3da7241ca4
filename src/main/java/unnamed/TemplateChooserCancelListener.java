/*
 * Cancel handler that sets selected to null before dispose, so code reading the dialog's choice
 * after it closes never sees an earlier pick.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the choice so callers see null after Cancel.
 */
final class TemplateChooserCancelListener implements ActionListener{
	private TemplateChooserDialog d;

	TemplateChooserCancelListener(TemplateChooserDialog d) {
		this.d=d;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		this.d.selected=null;
		this.d.dispose();
	}
	
}
