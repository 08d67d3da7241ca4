/*
 * Key listener for the owning panel: each key press is only logged, with its key code and
 * character, to standard output and the debug log, while each release passes its key code to
 * removeSalesByClient. Typed events do nothing.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyCodeListener implements KeyListener
{
	final private TouchMain6OrderPanel owner;

	KeyCodeListener (TouchMain6OrderPanel callerPanel)
	{
		owner = callerPanel;
	}

	@Override
	final public void keyPressed (KeyEvent e)
	{
		System.out.println ("keycode " + e.getKeyCode () + " keychar \"" + e.getKeyChar () + "\"");
		AppLogger.logDebug (this, "keycode " + e.getKeyCode () + " keychar \"" + e.getKeyChar () + "\"");
	}

	@Override
	final public void keyReleased (KeyEvent e)
	{
		owner.removeSalesByClient (e.getKeyCode ());
	}

	@Override
	final public void keyTyped (KeyEvent e)
	{
	}
}
