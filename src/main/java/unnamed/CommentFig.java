/*
 * A diagram figure that fills its bounds with the fill colour and draws its text on top through a
 * TextDrawer; the text and font size setters call damage so the figure is redrawn.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import org.tigris.gef.presentation.Fig;

/**
 * Free text on a diagram, on a coloured box.
 */
public final class CommentFig extends Fig {
	private final TextDrawer drawer;
	/**
	 * transient, so it is left out when the figure is serialized.
	 */
	private transient DataInterface data;
	private Color textColor = Color.BLACK;

	public CommentFig(DataInterface data, int x, int y, int w, int h) {
		super(x, y, w, h);
		this.data = data;
		drawer = new TextDrawer(x, y, w, h);
	}

	public void setText(String text) {
		drawer.setText(text);
		damage();
	}

	public String getText() {
		return drawer.getText();
	}

	public void setFontSize(int size) {
		drawer.setFontSize(size);
		damage();
	}

	public int getFontSize() {
		return drawer.getFontSize();
	}

	public void setTextColor(Color c) {
		textColor = c;
		drawer.setColor(c);
	}

	public Color getTextColor() {
		return textColor;
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getFillColor());
		g.fillRect(_x, _y, _w, _h);
		// The drawer keeps the bounds it got at construction, so it is moved and resized on every
		// paint to follow the figure after a drag or resize.
		drawer.setLocation(_x, _y);
		drawer.setSize(_w, _h);
		drawer.draw(g);
	}
}
