/*
 * Read-only three-column view over a Vector of ProductRecord2 lines. It keeps the vector it is
 * given, so code that appends to _recipeItems must call fireTableDataChanged for the table to
 * redraw.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The ingredient lines of a recipe (ProductRecord2: name, quantity in unitPrice, unit in barcode),
 * shown read-only.
 */
public final class RecipeIngredientsTableModel extends AbstractTableModel {

    private static final String[] COLUMNS = { InterfaceStrings.denumire, InterfaceStrings.cantitate, "UM" };

    public Vector _recipeItems;

    public RecipeIngredientsTableModel(Vector items) {
        _recipeItems = items;
    }

    @Override
    public int getRowCount() {
        return _recipeItems.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProductRecord2 item = (ProductRecord2) _recipeItems.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return item.productName;
            case 1:
                // The quantity is formatted as fixed-point text; every column index above 1
                // returns the unit.
                return AppUtils.formatFixed(item.unitPrice);
            default:
                return item.barcode;
        }
    }
}
