/*
 * Assembles characters typed in quick succession into the panel's code buffer and submits the
 * finished code. Capture starts on a start key, or on any key when no start keys are set. It ends
 * on a stop key or, with auto-submit off, once the buffer reaches loyaltyCodeLength. The capturing
 * flag, code and start-match state all live on the panel and are reset after each submit.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class KeyBufferListener implements KeyListener {
	private FidelityFoPanel panel;

	private long lastKeyTime;

	private Vector startKeys;

	private Vector stopKeys;

	public KeyBufferListener(FidelityFoPanel panel, Vector startKeys,
			Vector stopKeys) {
		this.panel = panel;
		this.startKeys = startKeys;
		this.stopKeys = stopKeys;
		this.lastKeyTime = System.currentTimeMillis();
	}

	public final void keyTyped(KeyEvent e) {
		boolean stop = false;
		long currentTime;
		// A gap of more than 3000 ms since the previous key drops any partial code, so the next
		// key is judged as a possible start.
		if ((currentTime = System.currentTimeMillis()) > this.lastKeyTime + 3000) {
			FidelityFoPanel.setCapturing(panel,false);
			FidelityFoPanel.setCode(panel,"");
		}

		lastKeyTime = currentTime;
		char key = e.getKeyChar();
		System.out.println("char: " + key + " code : " + e.getKeyCode()
				+ " keychar : " + e.getKeyChar() + " codAutentificare : " + FidelityFoPanel.getCode(panel));
		if (!FidelityFoPanel.isCapturing(panel)) {
			if (startKeys.size() > 0) {
				// Each start or stop string is matched by its first character only, so every entry
				// must be non-empty. Keys that match no start key are ignored.
				for (int i = 0; i < startKeys.size(); i++)
					if (key == ((String) startKeys.elementAt(i)).charAt(0)) {
						FidelityFoPanel.setCapturing(panel, true);
						// The starting character is kept as the first character of the code.
						FidelityFoPanel.setCode(panel,String.valueOf(key));
						FidelityFoPanel.setStartMatched(panel, true);
						return;
					}
			} else {
				FidelityFoPanel.setCapturing(panel,true);
				FidelityFoPanel.setCode(panel,String.valueOf(key));
				FidelityFoPanel.setStartMatched(panel, false);
				return;
			}
		}else{
			// start intercepting codes
			FidelityFoPanel.setCode(panel,FidelityFoPanel.getCode(panel) + key);
			String printableKey = "Key : \"" + key + "\"";
			System.out.println(printableKey);
			AppLogger.logDebug(this, printableKey);
			if (stopKeys.size() > 0) {
				for (int i = 0; i < stopKeys.size() && !stop; i++) {
					if (key == ((String) stopKeys.elementAt(i)).charAt(0)) {
						stop = true;
					}
				}
			}
			// The stop key is appended before this test, so it is part of the submitted code. For
			// example, with loyaltyCodeLength 8 and auto-submit off, the code is submitted on the
			// seventh key after the start key.
			if ((stop == true && FidelityFoPanel.getCode(panel).length() > 0)
					|| (!FidelityFoPanel.isAutoSubmit(panel)  && FidelityFoPanel.getCode(panel).length() >= AppConfig3
							.getInstance().loyaltyCodeLength)) {
					AppLogger.logDebug(this, "Am citit : \"" + FidelityFoPanel.getCode(panel) + "\"");
					System.out.println("Am citit : \"" + FidelityFoPanel.getCode(panel) + "\"");
					FidelityFoPanel.submitCode(panel, FidelityFoPanel.getCode(panel));
					FidelityFoPanel.setCapturing(panel,false);
					FidelityFoPanel.setStartMatched(panel, false);
					FidelityFoPanel.setCode(panel,"");
			}
		}
	}	

	public final void keyReleased(KeyEvent e) {
	}

	public final void keyPressed(KeyEvent e) {
	}
}
