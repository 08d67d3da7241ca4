/*
 * Panel whose only child is a combo box placed at BorderLayout.CENTER, so it fills the panel. Its
 * items are set once, in the constructor, through LoggerFactory$1.replaceItemsForCombo.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import com.j256.ormlite.logger.LoggerFactory$1;

/**
 * A combo of the searchable products, with an "all" entry first; the chosen one is read from
 * produseCombo.
 */
public final class ProductChooser extends JPanel {
    /**
     * Public and final so callers read the choice straight from the combo.
     */
    public final JComboBox produseCombo = new JComboBox();

    public ProductChooser(Vector products) {
        super(new BorderLayout());
        LoggerFactory$1.replaceItemsForCombo(produseCombo, products, true);
        add(produseCombo, BorderLayout.CENTER);
    }
}
