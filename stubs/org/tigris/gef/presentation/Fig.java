// Stand-in for GEF's org.tigris.gef.presentation.Fig (the GEF graph editing library is not served
// by any registry): a figure with bounds, fill and line colours, drawn by its editor's canvas.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import org.tigris.gef.base.Editor;

public class Fig implements Cloneable, Serializable {
	protected int _x;
	protected int _y;
	protected int _w;
	protected int _h;
	private Color fillColor = Color.WHITE;
	private Color lineColor = Color.BLACK;
	private transient Editor editor;

	public Fig() {
	}

	public Fig(int x, int y, int w, int h) {
		_x = x;
		_y = y;
		_w = w;
		_h = h;
	}

	public void paint(Graphics g) {
		g.setColor(fillColor);
		g.fillRect(_x, _y, _w, _h);
		g.setColor(lineColor);
		g.drawRect(_x, _y, _w, _h);
	}

	public Dimension getMinimumSize() {
		return new Dimension(0, 0);
	}

	/** Menu items shown on a right click; none by default. */
	public Vector getPopUpActions(MouseEvent me) {
		return new Vector(0);
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public int getX() {
		return _x;
	}

	public int getY() {
		return _y;
	}

	public int getWidth() {
		return _w;
	}

	public int getHeight() {
		return _h;
	}

	public void setX(int x) {
		_x = x;
	}

	public void setY(int y) {
		_y = y;
	}

	public void setLocation(int x, int y) {
		_x = x;
		_y = y;
	}

	public void setSize(int w, int h) {
		_w = w;
		_h = h;
	}

	public void setBounds(int x, int y, int w, int h) {
		_x = x;
		_y = y;
		_w = w;
		_h = h;
	}

	public boolean contains(int x, int y) {
		return x >= _x && x <= _x + _w && y >= _y && y <= _y + _h;
	}

	public void translate(int dx, int dy) {
		_x += dx;
		_y += dy;
	}

	/** Asks the editor showing this fig to repaint. */
	public void damage() {
		if (editor != null)
			editor.damageAll();
	}

	/** Removes the fig from the editor showing it. */
	public void deleteFromModel() {
		if (editor != null)
			editor.remove(this);
	}

	public Editor getEditor() {
		return editor;
	}

	public void setEditor(Editor editor) {
		this.editor = editor;
	}

	@Override
	public Object clone() {
		try {
			Fig copy = (Fig) super.clone();
			copy.editor = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
