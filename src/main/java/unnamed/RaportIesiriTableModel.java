/*
 * Maps column numbers 0 to 8 to OutgoingLine fields, returning values as stored: quantity, amount,
 * tax and discount come back boxed, and date stays a Date. Column numbers outside that range give
 * null. Every cell is read-only, and setValueAt ignores its input.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only table of OutgoingLine rows; columns follow the Excel exporter's order.
 */
public final class RaportIesiriTableModel implements RowTableModel {
    
    public final Object getValueAt(final int rowNo, final int colNo, final Vector data) {
        // rowNo must be a valid index into data, otherwise elementAt throws
        // ArrayIndexOutOfBoundsException.
        final OutgoingLine row = (OutgoingLine) data.elementAt(rowNo);
        
        switch (colNo){
            case 0 : return row.barcode; 
            case 1 : return row.description != null ? row.description : row.unit;
            case 2 : return row.code;
            case 3 : return row.quantity;
            case 4 : return row.date;
            case 5 : return row.amount;
            case 6 : return row.tax;
            case 7 : return row.discount;
            case 8 : return row.type;
            default : return null;
        }
    }
    public final boolean isCellEditable(final int rowNo,final  int colNo) {
        return false;
    }
    
    public final void setValueAt(final Object value, final int rowNo,final int colNo, final Vector data) {
        // do nothing
    }
    
    
    
}
