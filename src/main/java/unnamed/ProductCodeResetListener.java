/*
 * Clear action for codBareField: it empties the field's text, returns focus to it, and resets the
 * panel's produsePrincipaleSelector.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProductCodeResetListener implements ActionListener
{
	final private TouchMain6OrderPanel owner;

	ProductCodeResetListener (TouchMain6OrderPanel callerPanel)
	{
		owner = callerPanel;
	}

	@Override
	final public void actionPerformed (ActionEvent ae)
	{
		owner.codBareField.setText ("");
		owner.codBareField.requestFocus ();
		owner.produsePrincipaleSelector.reset ();
	}
}
