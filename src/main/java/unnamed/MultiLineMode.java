/*
 * GEF editor mode whose press, drag and release handlers share the last point and a drawing flag;
 * each drag step becomes a LineFig added to the editor.
 */
package unnamed;

import java.awt.event.MouseEvent;

import org.tigris.gef.base.Mode;

/**
 * Free-hand drawing tool: while the mouse is dragged, each move adds a short line.
 */
public final class MultiLineMode extends Mode {
	private int lastX;
	private int lastY;
	private boolean drawing;

	public MultiLineMode() {
	}

	@Override
	public void mousePressed(MouseEvent me) {
		lastX = me.getX();
		lastY = me.getY();
		drawing = true;
	}

	@Override
	public void mouseDragged(MouseEvent me) {
		// A drag before any press, or one that has not moved, adds nothing, so zero-length lines
		// are never created.
		if (!drawing || (me.getX() == lastX && me.getY() == lastY))
			return;
		editor.add(new LineFig(lastX, lastY, me.getX(), me.getY()));
		lastX = me.getX();
		lastY = me.getY();
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		drawing = false;
		// Releasing ends the stroke and calls the Mode's done().
		done();
	}
}
