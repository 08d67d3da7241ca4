/*
 * Lets a table show ImageRecord rows and writes edits straight into the record objects held in the
 * row vector, so no separate copy step is needed to keep them.
 */
package unnamed;

import java.util.Vector;

/**
 * Row model for the attribute table: column 0 shows the record's description and column 1 its
 * title.
 */
final class ProductAttributeTableModel
implements RowTableModel {
    @Override
    public final Object getValueAt(int inRow, int inColumn, Vector inVector) {
        // The cast fails for a row that is not an ImageRecord.
        ImageRecord imageRecord = (ImageRecord)inVector.elementAt(inRow);
        switch (inColumn) {
            case 0: {
                return imageRecord.description;
            }
            case 1: {
                return imageRecord.title;
            }
        }
        // Columns past 1 show null.
        return null;
    }

    /**
     * Only column 1, the value, can be edited.
     */
    @Override
    public final boolean isCellEditable(int inRow, int inColumn) {
        if (inColumn == 1) {
            return true;
        }
        return false;
    }

    @Override
    public final void setValueAt(Object inObject, int inRow, int inColumn, Vector inVector) {
        // Edits write directly into the title of the row's record and ignore every other column.
        if (inColumn == 1) {
            ((ImageRecord)inVector.elementAt(inRow)).title = (String)inObject;
            // The value is cast to String, so the editor must supply a String or the cast throws.
            return;
        }
    }
}
