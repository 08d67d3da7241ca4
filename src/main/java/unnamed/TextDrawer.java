/*
 * Holds a text, font, colour and box, and paints the text one line per '\n' segment.
 * getPreferredSize measures the lines with a throwaway image's metrics. draw centres each line
 * within whichever is wider, the box or the longest line.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Draws a multi-line label, each line centred, in a box whose preferred size fits the text.
 */
public final class TextDrawer {
	private int x;
	private int y;
	private int w;
	private int h;
	private String text = "";
	private Font font = new Font(Font.SANS_SERIF, Font.BOLD, 12);
	private Color color = Color.BLACK;

	public TextDrawer(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String getText() {
		return text;
	}

	public void setFontSize(int size) {
		// deriveFont changes only the size and keeps the bold sans-serif face.
		font = font.deriveFont((float) size);
	}

	public int getFontSize() {
		return font.getSize();
	}

	public void setColor(Color color) {
		this.color = color;
	}

	private Vector<String> lines() {
		return NumberParser.split(text, '\n');
	}

	/**
	 * Widest line by line height times the line count; a new object on every call.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(font);
		int width = 0;
		Vector<String> lines = lines();
		for (String line : lines)
			width = Math.max(width, fm.stringWidth(line));
		// Height is at least one line even when the split yields no lines.
		return new Dimension(width, fm.getHeight() * Math.max(1, lines.size()));
	}

	public void draw(Graphics g) {
		Graphics g2 = g.create();
		g2.setFont(font);
		g2.setColor(color);
		FontMetrics fm = g2.getFontMetrics();
		// The first baseline sits one ascent below y, so y is the top of the text.
		int lineY = y + fm.getAscent();
		int width = Math.max(w, getPreferredSize().width);
		for (String line : lines()) {
			// Example: width 100 and a 40-pixel line give an offset of 30 from x.
			g2.drawString(line, x + (width - fm.stringWidth(line)) / 2, lineY);
			lineY += fm.getHeight();
		}
		g2.dispose();
	}
}
