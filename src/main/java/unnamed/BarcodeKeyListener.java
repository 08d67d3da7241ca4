/*
 * Turns key releases into a code stored on a CounterPanel. A start key begins capture, and each
 * later character is appended to the panel's code. An end key or a tenth character finishes the
 * code and passes it to processCard. The started flag and the code both live on the panel, so
 * capture state carries over between events.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.counterclienti.gui.CounterPanel;

public final class BarcodeKeyListener implements KeyListener {
	private Vector startKeys;
	private Vector endKeys;
	private CounterPanel panel;

	@Override
	public final void keyPressed(final KeyEvent event) {
	}

	@Override
	public final void keyReleased(final KeyEvent event) {
		final char keyChar = event.getKeyChar();
		System.out.println("char: " + keyChar + " code : " + event.getKeyCode());
		if (!CounterPanel.isCodStarted(panel)) {
			// Each element must be a String, and only its first character is compared, so an empty
			// String would throw here.
			for (int i = 0; i < startKeys.size(); i++) {
				final String keyStartCharString = (String) startKeys.elementAt(i);
				final char keyStartChar = keyStartCharString.charAt(0);
				// The start character becomes the first character of the code, so it counts toward
				// the ten-character limit.
				if (keyChar == keyStartChar) {
					CounterPanel.setCodStarted(panel, true);
					CounterPanel.setCodAutentificare(panel, String.valueOf(keyChar));
					break;
				}
			}
		} else {
			// The end character is appended before it is recognised, so it stays in the processed
			// code; e.g. start key ';' then '1', '2' and end key '?' gives ";12?".
			CounterPanel.setCodAutentificare(panel, CounterPanel.getCodAutentificare(panel) + keyChar);
			AppLogger.logDebug(this, "Key : \"" + keyChar + "\"");
			boolean ending = false;
			for (int j = 0; j < endKeys.size(); j++) {
				if (ending) {
					break;
				}
				final String keyEndCharString = (String) endKeys.elementAt(j);
				final char keyEndChar = keyEndCharString.charAt(0);
				if (keyChar == keyEndChar) {
					ending = true;
				}
			}
			// the code ends on an end key or after 10 characters
			if (!ending && CounterPanel.getCodAutentificare(panel).length() < 10) {
				return;
			}
			AppLogger.logDebug(this, "Am citit : \"" + CounterPanel.getCodAutentificare(panel) + "\"");
			System.out.println("Am citit : \"" + CounterPanel.getCodAutentificare(panel) + "\"");
			// The flag is cleared first, so the next key release is tested against the start keys
			// again.
			CounterPanel.setCodStarted(panel, false);
			CounterPanel.processCard(panel, CounterPanel.getCodAutentificare(panel));
		}
	}

	@Override
	public final void keyTyped(final KeyEvent arg0) {
	}

	/**
	 * The second argument becomes the start keys and the third becomes the end keys.
	 */
	public BarcodeKeyListener(final CounterPanel pnl, final Vector value, final Vector startKey) {
		panel = pnl;
		startKeys = value;
		endKeys = startKey;
	}
}
