// Stand-in for GEF's org.tigris.gef.presentation.FigCircle: an ellipse inside the fig's bounds.
package org.tigris.gef.presentation;

import java.awt.Graphics;

public class FigCircle extends Fig {

	public FigCircle(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getFillColor());
		g.fillOval(_x, _y, _w, _h);
		g.setColor(getLineColor());
		g.drawOval(_x, _y, _w, _h);
	}

	@Override
	public boolean contains(int x, int y) {
		if (_w <= 0 || _h <= 0)
			return false;
		double dx = (x - (_x + _w / 2.0)) / (_w / 2.0);
		double dy = (y - (_y + _h / 2.0)) / (_h / 2.0);
		return dx * dx + dy * dy <= 1.0;
	}
}
