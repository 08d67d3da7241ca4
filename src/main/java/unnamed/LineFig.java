/*
 * Line figure placed on the diagram by LineMode, built from its two end points.
 */
package unnamed;

import org.tigris.gef.presentation.FigLine;

/**
 * A plain line drawn on a diagram (walls, counters).
 */
public final class LineFig extends FigLine {
	public LineFig(int x1, int y1, int x2, int y2) {
		super(x1, y1, x2, y2);
	}
}
