/*
 * Row model for the attribute table in which each row is an ImageRecord. Column 0 shows the
 * record's description read-only. Column 1 shows its title and is the only editable cell, and
 * edits are written straight back into the record.
 */
package unnamed;

import java.util.Vector;

final class RecipeAttributeTableModel implements RowTableModel
{
    @Override
    public final Object getValueAt(int row, int col, Vector rows)
    {
        ImageRecord img = (ImageRecord) rows.elementAt(row);
        switch (col) {
        case 0:
            return img.description;
        case 1:
            return img.title;
        default:
            return null;
        }
    }

    @Override
    public final boolean isCellEditable(int row, int col)
    {
        return col == 1;
    }

    @Override
    public final void setValueAt(Object val, int row, int col, Vector rows)
    {
        // Writes to any column other than 1 are ignored, matching isCellEditable.
        if (col != 1) {
            return;
        }

        ImageRecord img = (ImageRecord) rows.elementAt(row);
        img.title = (String) val;
    }
}
