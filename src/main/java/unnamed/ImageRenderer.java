/*
 * Draws a notification level as an icon on a label. The colour is chosen from the level, the icon
 * is a filled circle sized from the label's font, and the level's name becomes the tooltip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Shows a notification level on a label as a coloured dot: green for INFO, orange for WARN, red
 * for ALERT; the level's name is the tooltip.
 */
final class ImageRenderer {

    private ImageRenderer() {
    }

    static void render(final NotificationLevel level, JLabel label) {
        // Any level other than ALERT or WARN gets the green colour.
        final Color color = level == NotificationLevel.ALERT ? Color.RED
                : level == NotificationLevel.WARN ? Color.ORANGE : new Color(0, 160, 0);
        // The dot is at least 12 pixels across. A 16-point font gives 16, a 10-point font gives
        // 12, and a label with no font gives 12.
        final int size = Math.max(12, label.getFont() == null ? 12 : label.getFont().getSize());
        label.setIcon(new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Draws on a copy of the Graphics, disposed afterwards, so the antialiasing hint
                // and colour do not stay on the caller's Graphics.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(color);
                g2.fillOval(x, y, size, size);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return size;
            }

            @Override
            public int getIconHeight() {
                return size;
            }
        });
        label.setToolTipText(level.name());
    }
}
