/*
 * Supplies cell values for the materials table. For each request it first works out a unit price
 * for the row's material, from the recipe cost, a stock lookup by product, or a direct stock
 * price. It then returns the name, quantity, unit, price, or quantity times price for the
 * requested column.
 */
package unnamed;

import java.util.Vector;

final class MaterialsValueProvider implements RowTableModel
{
	final private MaterialsListPanel owner;

	MaterialsValueProvider (MaterialsListPanel callerPanel)
	{
		owner = callerPanel;
	}

	@Override
	final public Object getValueAt (int row, int column, Vector salesLines)
	{
		if (salesLines == null)
		{
			return null;
		}

		// A row or column past the end gives an empty cell instead of an exception.
		if (row >= salesLines.size () || column >= owner.detailsPanel.columnNames.length)
		{
			return null;
		}

		ProductRecord2 productLine = (ProductRecord2) salesLines.elementAt (row);

		double unitPrice = 0;
		// A positive minimum is treated as a product id; otherwise the record's quantity field is
		// passed to stockPrice as the stock id.
		if (productLine.minimum > 0)
		{
			// e recipe

			try
			{
				int rowCount = 0;
				// A positive product id with recipe rows is costed from its recipe; otherwise it is
				// priced as stock. A MissingItemsException leaves the price at 0.
				if ((rowCount = OrderManager.getInstance ().getRowCount (productLine.minimum)) > 0)
				{
					Vector costLines = new Vector ();
					unitPrice = OrderManager.getInstance ().computeRecipeCost (rowCount, new MissingItemsException (), costLines);
				}
				else // e stock - trebuie gasit pret
				{
					int stockId = OrderManager.getInstance ().getStockIdChecked (productLine.minimum);
					unitPrice = OrderManager.getInstance ().stockPrice (stockId, AppConfig3.getInstance ().calculPretUseCurrentLot);
				}
				if (false)
				{
					throw (MissingItemsException) null;
				}

			}
			catch (MissingItemsException ex)
			{
				AppLogger.logException (this, ex);
			}
		}
		else
		{
			// e stock

			// trebuie gasit pret
			unitPrice = OrderManager.getInstance ().stockPrice (productLine.quantity, AppConfig3.getInstance ().calculPretUseCurrentLot);
		}

		// The price is worked out before the switch, so even the name cell repeats the lookup.
		// Example: a unitPrice field of 2.5 and a price of 4 put formatFixed(10.0) in column 4.
		switch (column)
		{
			case 0:
				return productLine.productName;
			case 1:
				return AppUtils.formatCurrency (productLine.unitPrice);
			case 2:
				return productLine.barcode;
			case 3:
				return AppUtils.formatFixed (unitPrice);
			case 4:
				return AppUtils.formatFixed (productLine.unitPrice * unitPrice);

		}

		return null;
	}

	@Override
	final public boolean isCellEditable (int arg0, int arg1)
	{
		return false;
	}

	@Override
	final public void setValueAt (Object arg0, int arg1, int arg2, Vector arg3)
	{
	}
}
