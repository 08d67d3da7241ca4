// Stand-in for GEF's org.tigris.gef.presentation.FigLine: a straight line between two points.
package org.tigris.gef.presentation;

import java.awt.Graphics;
import java.awt.geom.Line2D;

public class FigLine extends Fig {
	protected int _x2;
	protected int _y2;

	public FigLine(int x1, int y1, int x2, int y2) {
		super(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
		_x2 = x2 - x1;
		_y2 = y2 - y1;
		startX = x1 - _x;
		startY = y1 - _y;
	}

	private int startX;
	private int startY;

	public int getX1() {
		return _x + startX;
	}

	public int getY1() {
		return _y + startY;
	}

	public int getX2() {
		return getX1() + _x2;
	}

	public int getY2() {
		return getY1() + _y2;
	}

	public void setEnd(int x2, int y2) {
		int x1 = getX1(), y1 = getY1();
		_x = Math.min(x1, x2);
		_y = Math.min(y1, y2);
		_w = Math.abs(x2 - x1);
		_h = Math.abs(y2 - y1);
		startX = x1 - _x;
		startY = y1 - _y;
		_x2 = x2 - x1;
		_y2 = y2 - y1;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getLineColor());
		g.drawLine(getX1(), getY1(), getX2(), getY2());
	}

	@Override
	public boolean contains(int x, int y) {
		return Line2D.ptSegDist(getX1(), getY1(), getX2(), getY2(), x, y) <= 3.0;
	}
}
