/*
 * Turns each SubscriptionType row into six display strings, reading its fields directly and
 * resolving its product id to a name through the ProductCatalog cache.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only table model for contract types; columns are name, period, product name, sessions,
 * renew and graced.
 */
public final class ContractTypeTableModel implements RowTableModel
{

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector rows)
    {
        // Rows must hold SubscriptionType; elementAt throws for an index outside the vector.
        SubscriptionType record = (SubscriptionType) rows.elementAt(rowIndex);

        switch (columnIndex)
        {
        case 0:
            return record.name;
        case 1:
            // Numbers are returned as strings for display.
            return ""+ record.period;
        case 2:
            // Looks the product up in the catalog cache by id and shows its name.
            return ProductCatalog.getInstance().findCachedProduct(record.productId).getName();
        case 3:
            return ""+ record.sessions;
        case 4:
            return ""+ record.renew;
        case 5:
            return ""+ record.graced;
        }
        // Any column index outside 0 to 5 gives an empty cell.
        return null;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    /**
     * Empty because isCellEditable always returns false.
     */
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows)
    {
    }

}
