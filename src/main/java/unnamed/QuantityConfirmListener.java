/*
 * On confirm, loads the current input into the order for the first account from ClientManager. The
 * quantity is the valid number typed in kp, or null if there is none. If the load succeeds while
 * both the preorder and order tables are still empty, it clicks clientButton.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class QuantityConfirmListener implements ActionListener
{
	final private TouchMain6OrderPanel owner;
	private Component target;

	QuantityConfirmListener (TouchMain6OrderPanel callerPanel, Component callerComp)
	{
		owner = callerPanel;
		target = callerComp;
	}

	@Override
	final public void actionPerformed (ActionEvent e)
	{
		Vector clients = ClientManager.getInstance ().getAccounts ();

		Double quantity = null;
		if (Validators.correctDouble (owner.kp.valueS))
		{
			quantity = owner.kp.value;
			owner.kp.reset ();
		}

		// clients.get(0) requires at least one account to exist.
		if (owner.loadIncarcare (target, (IdentifiedItem) clients.get (0), quantity))
		{
			boolean fillPlateau = owner.preorderTm.getSales().size () > 0 || owner.orderTm.getSales().size () > 0;
			if (!fillPlateau)
			{
				owner.clientButton.doClick ();
			}
		}
	}
}
