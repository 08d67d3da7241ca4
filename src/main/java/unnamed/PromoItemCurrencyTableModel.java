/*
 * Table model over the inherited _sales vector of PromoItem rows. initColumns sets four String
 * columns, and getValueAt builds each cell's text from the row's PromoItem. The cells show an HTML
 * name-and-code cell, the summed discounts, the total discount as currency, and a currency found
 * by the row's clientId.
 */
package unnamed;

/**
 * Sales table model with product, quantity, value and currency columns
 */
public final class PromoItemCurrencyTableModel extends PromoItemTableModel {
    
    /** creates the special columns for this model */
    @Override
	protected final void initColumns() {
        // Four columns are declared here, so getValueAt only ever receives column indices 0 to 3.
        _columnNames = new String[] { InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.valoare, InterfaceStrings.valute };
        // All four columns are typed as String because getValueAt always returns text, including
        // the quantity and the amount.
        _columnTypes = new Class[] { String.class, String.class, String.class , String.class };
    }
    
    /** returns the value at column and row. */
    @Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
        if (_sales == null) return null;
        
        // Out-of-range rows or columns return null instead of throwing, so a stale repaint after
        // the sales vector shrinks stays harmless.
        if (rowIndex >= _sales.size() || rowIndex < 0 || columnIndex < 0 || columnIndex >= _columnNames.length) return null;
        
        String value = "";
        
        // Every element of _sales must be a PromoItem, or this cast throws.
        final PromoItem sale = (PromoItem)_sales.elementAt(rowIndex);
        String name;
        switch (columnIndex) {
            // A null name or code is printed as the text "null" inside the cell.
            case 0: name = sale.productName;
                    final String code = sale.code;
                    // The product cell is HTML so the name (bold) and code (italic) render on two
                    // lines within one cell.
                    value = "<html><b>" + name + "</b><br/><i>(" + code + " )</i></html>";
                    break;
            // Both discounts are added before formatting; for example, 10 and 5 are shown as
            // formatFixed(15).
            case 1: value += AppUtils.formatFixed(sale.discount + sale.extraDiscount);
                    break;
            // The amount is formatted with two decimals.
            case 2: value += AppUtils.formatCurrency(sale.totalDiscount());
                    break;
            // Column 3 calls CurrencyDao for each cell it builds, passing clientId to getByStock,
            // and appends the result's string form to the empty value.
            case 3: value += CurrencyDao.getInstance().getByStock(sale.clientId);
                    break;
        }
        return value;
    }

}
