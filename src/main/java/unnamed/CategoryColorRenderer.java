/*
 * Renderer that colors unselected rows of the categories table with each Categorie's own color,
 * taking the row from the panel's table model.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;

/**
 * Paints each category row in the category's color (selected rows keep the selection colors).
 */
public final class CategoryColorRenderer extends DefaultTableCellRenderer {
    private final CategoriesPanel panel;

    public CategoryColorRenderer(CategoriesPanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The super call sets the text and, for selected cells, the selection colors, which this
        // method leaves as they are.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            Categorie c = (Categorie) CategoriesPanel.getTableModel(panel).data.elementAt(table.convertRowIndexToModel(row));
            // A category with no color paints white; the text gets the inverted color so it
            // contrasts with the background.
            Color color = c.getColor() == null ? Color.WHITE : c.getColor();
            setBackground(color);
            setForeground(SwingUtils.invertColor(color));
        }
        return this;
    }
}
