package unnamed;

import java.util.Vector;

/**
 * One-column, read-only adapter in which each row's value is its element's string form.
 */
final class ItemCellAdapter implements RowTableModel
{

    /**
     *
     * @param rowIndex int
     * @param columnIndex int
     * @param data Vector
     * @return Object
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector data)
    {
        // The column index is ignored because the model has a single column.
        return data.elementAt(rowIndex).toString();
    }

    /**
     *
     * @return boolean
     * @param rowIndex int
     * @param columnIndex int
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /**
     *
     * @param value Object
     * @param rowIndex int
     * @param columnIndex int
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector data)
    {}
}
