/*
 * Turns each RecipeEntry into four read-only cells: subcategory, product name, price as currency
 * text, and internal use as a Boolean.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * Rows of the recipes list (RecipeEntry): category, product, price and internal use.
 */
public final class RecipeRowMapper implements RowTableModel {
    private RecipesPanel panel;

    public RecipeRowMapper(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
        RecipeEntry row = (RecipeEntry) data.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return row.subcategory;
            case 1:
                return row.productName;
            case 2:
                return AppUtils.formatCurrency(row.price);
            default:
                // Any column index from 3 up returns the Boolean, and a row object that is not a
                // RecipeEntry makes the cast fail.
                return Boolean.valueOf(row.internalUse);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Together with the no-op setValueAt, this means edits never reach the data.
        return false;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
    }
}
