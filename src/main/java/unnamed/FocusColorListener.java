/*
 * Colours the owning panel's codBareField cyan while it holds keyboard focus and red once focus
 * leaves, so the colour shows whether input will reach the field.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusColorListener extends FocusAdapter
{
	final private TouchMain6OrderPanel owner;

	FocusColorListener (TouchMain6OrderPanel callerPanel)
	{
		owner = callerPanel;
	}

	@Override
	final public void focusGained (FocusEvent e)
	{
		owner.codBareField.setBackground (Color.CYAN);
	}

	@Override
	final public void focusLost (FocusEvent e)
	{
		owner.codBareField.setBackground (Color.RED);
	}
}
