/*
 * Rubber-band line tool: a press starts a LineFig, each drag moves its end and repaints, and the
 * release adds it to the editor unless it has no length.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import org.tigris.gef.base.Mode;

/**
 * Drawing tool for a straight line: press at one end, let go at the other.
 */
public final class LineMode extends Mode {
	private LineFig line;

	public LineMode() {
	}

	@Override
	public void mousePressed(MouseEvent me) {
		line = new LineFig(me.getX(), me.getY(), me.getX(), me.getY());
	}

	@Override
	public void mouseDragged(MouseEvent me) {
		if (line != null) {
			line.setEnd(me.getX(), me.getY());
			editor.damageAll();
		}
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		if (line != null) {
			line.setEnd(me.getX(), me.getY());
			// A press and release at the same point gives zero width and height, so nothing is
			// added.
			if (line.getWidth() > 0 || line.getHeight() > 0)
				editor.add(line);
			line = null;
		}
		done();
	}

	@Override
	public void paint(Graphics g) {
		if (line != null)
			line.paint(g);
	}
}
