/*
 * Each press may prompt for text and, if any is entered, adds a white 120 by 30 CommentFig at the
 * click point. done() is then called whether or not a fig was added.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Mode;

/**
 * Drawing tool for free text: a click asks for the text and places it there.
 */
public final class RectTextMode extends Mode {
	private final DataInterface dataInterface;

	public RectTextMode(DataInterface dataInterface) {
		this.dataInterface = dataInterface;
	}

	@Override
	public void mousePressed(MouseEvent me) {
		String text = null;
		// The prompt appears only when SwingUtils.interactive is false and a display exists;
		// otherwise text stays null and nothing is added.
		if (!SwingUtils.interactive && !java.awt.GraphicsEnvironment.isHeadless())
			text = JOptionPane.showInputDialog(SwingUtils.mainFrame, "Text");
		if (text != null && !text.isEmpty()) {
			CommentFig fig = new CommentFig(dataInterface, me.getX(), me.getY(), 120, 30);
			fig.setFillColor(Color.WHITE);
			fig.setText(text);
			editor.add(fig);
		}
		done();
	}
}
