// Stand-in for GEF's org.tigris.gef.base.ModeBroom (alignment): a horizontal drag lines the
// selected figs up on the x where the mouse is let go, a vertical drag on the y.
package org.tigris.gef.base;

import java.awt.event.MouseEvent;

import org.tigris.gef.presentation.Fig;

public class ModeBroom extends Mode {
	private int startX;
	private int startY;

	public ModeBroom() {
	}

	@Override
	public void mousePressed(MouseEvent me) {
		startX = me.getX();
		startY = me.getY();
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		boolean horizontal = Math.abs(me.getX() - startX) >= Math.abs(me.getY() - startY);
		for (Fig f : editor.getSelectionManager().getSelectedFigs()) {
			if (horizontal)
				f.setX(me.getX());
			else
				f.setY(me.getY());
		}
		editor.damageAll();
	}
}
