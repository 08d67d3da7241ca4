/*
 * Builds a strip of opaque, centred, grey-bordered labels, one per legend text, each showing its
 * colour as background with black or white text picked by brightness.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Legend of the colours a table uses: one coloured label per text, laid out on the given number of
 * rows.
 */
public class ColorLegendPanel extends JPanel {

    public ColorLegendPanel(String[] texts, Color[] colors) {
        this(texts, colors, 1);
    }

    public ColorLegendPanel(String[] texts, Color[] colors, int rows) {
        // Math.max keeps at least one row, since GridLayout rejects zero rows and zero columns
        // together; with 0 columns they grow to fit, e.g. 7 items on 2 rows give 4 columns.
        super(new GridLayout(Math.max(1, rows), 0, 4, 2));
        for (int i = 0; i < texts.length; i++) {
            // When colors is shorter than texts, the extra labels get null and keep the default
            // label colours.
            addItem(texts[i], i < colors.length ? colors[i] : null);
        }
    }

    public ColorLegendPanel(Map<String, Color> colorsByText) {
        // Three fixed columns and as many rows as needed; labels follow the map's iteration order.
        super(new GridLayout(0, 3, 4, 2));
        for (Map.Entry<String, Color> e : colorsByText.entrySet()) {
            addItem(e.getKey(), e.getValue());
        }
    }

    private void addItem(String text, Color color) {
        JLabel label = new JLabel(text, JLabel.CENTER);
        label.setOpaque(true);
        if (color != null) {
            label.setBackground(color);
            // dark backgrounds get white text
            double luminance = 0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue();
            // Example: red (255, 0, 0) gives 0.299 × 255 ≈ 76.2, below 128, so white text; yellow
            // (255, 255, 0) gives about 225.9, so black text.
            label.setForeground(luminance < 128 ? Color.WHITE : Color.BLACK);
        }
        label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        add(label);
    }
}
