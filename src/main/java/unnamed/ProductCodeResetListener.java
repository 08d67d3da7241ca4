package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProductCodeResetListener implements ActionListener
{
	final private TouchOrderPanel2 owner;

	ProductCodeResetListener (TouchOrderPanel2 callerPanel)
	{
		owner = callerPanel;
	}

	@Override
	final public void actionPerformed (ActionEvent ae)
	{
		// Clears the barcode text, returns focus to the field and then resets the main product
		// selector.
		owner.codBareField.setText ("");
		owner.codBareField.requestFocus ();
		owner.produsePrincipaleSelector.reset ();
	}
}
