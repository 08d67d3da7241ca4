/*
 * Wraps another ActionListener: each action runs the delegate first and only then returns keyboard
 * focus to the owning panel's codBareField, so that field receives the keystrokes that follow.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChainedActionListener implements ActionListener
{
	final private TouchMain6OrderPanel owner;
	final private ActionListener delegate;

	ChainedActionListener (TouchMain6OrderPanel callerPanel, ActionListener delegate)
	{
		owner = callerPanel;
		this.delegate = delegate;
	}

	@Override
	final public void actionPerformed (ActionEvent e)
	{
		delegate.actionPerformed (e);
		owner.codBareField.requestFocus ();
	}
}
