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

		if (row >= salesLines.size () || column >= owner.detailsPanel.columnNames.length)
		{
			return null;
		}

		ProductRecord2 productLine = (ProductRecord2) salesLines.elementAt (row);

		// The price is worked out again for every cell read, even when the column does not use it.
		double unitPrice = 0;
		if (productLine.barcode > 0)
		{
			// e recipe

			try
			{
				int rowCount = 0;
				// A positive barcode with recipe rows is costed from its recipe; otherwise it is
				// priced as stock. A MissingItemsException leaves the price at 0.
				if ((rowCount = OrderManager.getInstance ().getRowCount (productLine.barcode)) > 0)
				{
					Vector costLines = new Vector ();
					unitPrice = OrderManager.getInstance ().computeRecipeCost (rowCount, new MissingItemsException (), costLines);
				}
				else // e stock - trebuie gasit pret
				{
					int stockId = OrderManager.getInstance ().getStockIdChecked (productLine.barcode);
					unitPrice = NirManager.getDeputyManager ().priceForStock (stockId, AppConfig3.getInstance ().calculPretUseCurrentLot);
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
			unitPrice = NirManager.getDeputyManager ().priceForStock (productLine.quantity, AppConfig3.getInstance ().calculPretUseCurrentLot);
		}

		switch (column)
		{
			case 0:
				return productLine.productName;
			case 1:
				return NumberFormats.formatLegacy (productLine.unitPrice);
			case 2:
				return productLine.unit;
			case 3:
				return NumberFormats.formatFixed (unitPrice);
			case 4:
				// Value = amount × unit price; for example 0.6 × 10.00 gives 6.00.
				return NumberFormats.formatFixed (productLine.unitPrice * unitPrice);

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
