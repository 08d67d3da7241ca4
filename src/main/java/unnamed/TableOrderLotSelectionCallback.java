/*
 * Holds the product, quantity and dialog owner captured when the lot choice began. Later it either
 * adds the product to the TableOrderScreen with the chosen price and lot, or reports the
 * cancellation.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

import ro.ixsanix.nomenclatura.Product;

final class TableOrderLotSelectionCallback implements SelectionCallback
{
	private TableOrderScreen panel;
	private Product product;
	private double quantity;
	private Component component;

	TableOrderLotSelectionCallback(TableOrderScreen panel, Product product,
			double quantity, Component panelComponent)
	{
		this.panel = panel;
		this.product = product;
		this.quantity = quantity;
		component = panelComponent;
	}

	/**
	 * Adds the product with the chosen price and, when a lot was picked, its description; a null
	 * lot leaves the description empty.
	 */
	@Override
	public final void onQuantityChosen(Double q, StockLot qs)
	{
		// The description starts empty, so a null lot still passes a non-null text on to the
		// screen.
		String lotDescription = "";
		if (qs != null) {
			lotDescription = AddressPicker.describeLot(qs);
		}
		// q is unboxed, so a null price throws here.
		panel.addProductWithPrice(product, quantity, q.doubleValue(),
				component, lotDescription, qs);
	}

	@Override
	public final void onCancelled()
	{
		// A cancelled choice is reported as the product having no available lot, and the error
		// names the product.
		LoggerFactory$1.errorDialog(
				component,
				(new StringBuilder())
						.append("Produsul ")
						.append(product.getName())
						.append(
								" nu are nici un lot disponibil ")
						.toString(),
				InterfaceStrings.nuPotContinua);
	}
}
