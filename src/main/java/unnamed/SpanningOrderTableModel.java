/*
 * Reads each row from _sales as a PromoItem: column 0 shows the product name, column 1 the line's
 * toHtml text and column 2 the formatted totalDiscount. Headers and column classes come from
 * static arrays built once when the class loads. Every cell is read-only and setValueAt ignores
 * writes, so the view changes only when _sales is replaced or changed and the table is notified.
 */
package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Read-only table model over a vector of sale lines with three text columns; the first column
 * declares a span of four for renderers that honour ColumnSpanSource.
 */
public final class SpanningOrderTableModel extends AbstractTableModel implements ColumnSpanSource {
    /**
     * Public and shared by every instance, so changing an entry changes every table's header.
     */
    public static final String[] columnNames = new String[3];
    public static final Class[] columnClasses;
    /**
     * Never assigned in this class, so the table has zero rows until code that can reach this
     * field sets it.
     */
    protected Vector _sales;

    static {
        columnNames[0] = InterfaceStrings.produs;
        columnNames[1] = InterfaceStrings.cantitate;
        columnNames[2] = InterfaceStrings.valoare;
        Class[] classArray = new Class[3];
        classArray[0] = String.class;
        classArray[1] = String.class;
        classArray[2] = String.class;
        columnClasses = classArray;
    }

    public final int getColumnCount() {
        return 3;
    }

    public final int getRowCount() {
        // A null _sales counts as an empty table.
        if (_sales == null) {
            return 0;
        }
        return _sales.size();
    }

    public final Object getValueAt(int row, int column) {
        // Out-of-range rows or columns and a null vector give null instead of throwing, so a stale
        // repaint after the list shrinks is harmless.
        if ((_sales == null) || (row>=_sales.size()) || row<0 || column<0 || column>=3) {
            return null;
        }
        // The cast expects every element to be a PromoItem.
        PromoItem line = (PromoItem) _sales.elementAt(row);
        String value = "";
        switch (column) {
            case 0:
                value = (line).productName;
                String description;
                // The description is appended in parentheses only when it passes the validator, so
                // a blank one leaves the bare name.
                if (Validators.correctString(description = (line).description)) {
                    // For example, name Pizza with description mare gives "Pizza (mare)".
                    value += " (" + description + ")";
                }
                break;
            case 1:
                // The quantity column shows whatever toHtml returns for the line.
                value += line.toHtml();
                break;
            case 2:
                // totalDiscount is formatted by AppUtils.formatFixed.
                value += AppUtils.formatFixed(line.totalDiscount());
                break;
        }
        return value;
    }

    public final boolean isCellEditable(int row, int column) {
        // Always false, so no cell editor ever opens.
        return false;
    }

    public final Class getColumnClass(int column) {
    	// Columns past the third report String; a negative column still indexes the array and
    	// throws.
    	if(column>=3) return String.class;
        return columnClasses[column];
    }

    /**
     * Ignores writes, matching the read-only cells.
     */
    public final void setValueAt(Object value, int row, int column) {
    }

    public final String getColumnName(int column) {
    	// Columns past the last name get an empty header.
    	if(column>=columnNames.length) return "";
        return columnNames[column];
    }

	@Override
	public final int getSpan(int column) 
	        {
				// For example, getSpan(0) is 4 and getSpan(2) is 1.
				switch(column)
				{
					case 0:
						return 4;
					default:
						return 1;
				}
	        }

}
