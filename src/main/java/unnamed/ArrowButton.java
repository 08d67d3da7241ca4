/*
 * Draws a toggle button that paints a small filled triangle over its normal content, and keeps a
 * reference to the MultiSelectField it belongs to.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JToggleButton;

final class ArrowButton extends JToggleButton {

    final MultiSelectField owner;

    ArrowButton(final MultiSelectField field, final String text) {
        super(text);

        owner = field;
    }

    @Override
    protected final void paintChildren(final Graphics g) {
        // The triangle is drawn after the children so it sits on top of the button text. The
        // quarter sizes use integer division first: a 40x20 button gives width 10 and height 5, so
        // the points are (10,5), (20,15) and (30,5), a downward-pointing triangle.
        super.paintChildren(g);
        Dimension size = getSize();
        double width = (double) (size.width / 4);
        double height = (double) (size.height / 4);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.fillPolygon(new int[] {(int) width, (int) (width * 2), (int) (width * 3)},
                new int[] {(int) height, (int) (height * 3), (int) height}, 3);
    }

}
