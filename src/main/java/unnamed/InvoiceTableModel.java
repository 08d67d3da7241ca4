/*
 * Maps Invoice3 rows to five read-only table columns: supplier, invoice number, NIR number,
 * issue-date text and formatted total.
 */
package unnamed;

import java.util.Vector;

public final class InvoiceTableModel implements RowTableModel
{
    @Override
    public final void setValueAt(Object valueAt, int mapped, int visible, Vector data)
    {
    }
    
    @Override
    public final boolean isCellEditable(int arg0, int arg1)
    {
        return false;
    }
    
    @Override
    public final Object getValueAt(int row, int column, Vector data)
    {
        Invoice3 invoiceable = ( Invoice3 )data.elementAt(row);
        switch (column)
        {
            case 3:
                return invoiceable.dataEmiteriiString;
            case 2:
                return invoiceable.nrNir;
            case 4:
                // The total is shown as formatted text from AppUtils.formatFixed, not as a number.
                return AppUtils.formatFixed(invoiceable.totalGeneral);
            case 1:
                return invoiceable.nrFactura;
            case 0:
                return invoiceable.furnizor;
        }
        // Any column outside 0 to 4 yields null.
        return null;
    }
}
