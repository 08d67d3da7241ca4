/*
 * Key listener that builds the card code across keystrokes. It keeps the partial code and the time
 * of the last character on the AccesFOPanel, so the code survives from one keyTyped call to the
 * next. A finished code goes to AccesFOPanel.handleCard.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Reads a card typed by a keyboard-wedge reader while the info panel has focus: characters coming
 * in quick succession make up the code, which is processed on Enter or once it reaches the
 * configured card length.
 */
public final class LeftPanelKeyListener implements KeyListener {

	/** A pause longer than this (ms) between two characters starts a new code. */
	static final long MAX_PAUSE = 500;

	private final AccesFOPanel panel;

	public LeftPanelKeyListener(AccesFOPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void keyTyped(KeyEvent e) {
		long now = System.currentTimeMillis();
		String code = AccesFOPanel.getCodAutentificare(panel);
		// A late keystroke drops the partial code, so stray typing before a scan does not become
		// part of the card.
		if (now - AccesFOPanel.getLastCharRead(panel) > MAX_PAUSE) {
			code = "";
		}
		AccesFOPanel.setLastCharRead(panel, now);
		char ch = e.getKeyChar();
		// The timestamp has already been updated even for Enter. The stored code is cleared before
		// handleCard, and Enter with no pending code does nothing.
		if (ch == '\n' || ch == '\r') {
			AccesFOPanel.setCodAutentificare(panel, "");
			if (code.length() > 0) {
				AccesFOPanel.handleCard(panel, code);
			}
			return;
		}
		code += ch;
		// With a length of 8, the eighth quick character processes the code without waiting for
		// Enter; a length of 0 or less means only Enter ends a code.
		int length = AppConfig3.getInstance().loyaltyCodeLength;
		if (length > 0 && code.length() >= length) {
			AccesFOPanel.setCodAutentificare(panel, "");
			AccesFOPanel.handleCard(panel, code);
			return;
		}
		AccesFOPanel.setCodAutentificare(panel, code);
	}

	@Override
	public final void keyPressed(KeyEvent e) {
	}

	@Override
	public final void keyReleased(KeyEvent e) {
	}
}
