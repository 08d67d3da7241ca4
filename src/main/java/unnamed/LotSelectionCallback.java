/*
 * Receives the lot chooser's result for an item. With a lot, it asks for a quantity bounded by the
 * chosen amount and writes that quantity, or 0 on cancel, to the item's field. It then stores the
 * lot on the item. onCancelled reports that the product has no lot available.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

final class LotSelectionCallback implements SelectionCallback
{
	private double maxQty;
	private ProductionItemPanel item;
	private Component parentComponent;
	private LotSelectingItemPanel owner;
	
	LotSelectionCallback(LotSelectingItemPanel owner1,ProductionItemPanel item1,Component parentComponent1)
	{
		owner=owner1;
		maxQty=0;
		item=item1;
		parentComponent=parentComponent1;
	}
	
	@Override
	public void onQuantityChosen(Double chosenQty, StockLot l) 
	{
		// A null lot leaves the item's quantity and lot unchanged.
		if(l!=null)
		{
			
			String descriere=AddressPicker.describeLot(l);
			Double qty=AddressPicker.askQuantity(owner.stock.getLabel(),
					chosenQty, chosenQty, null);
			if(qty!=null)
			{
				item.qtyF.setText(StringUtils.formatNumber(qty));
			}
			else
			{
				item.qtyF.setText("0");
			}
			item.lot=l;		    	
		}
		
	}

	@Override
	public void onCancelled() {
		LoggerFactory$1.errorDialog(parentComponent,
                "Produsul "+owner.stock.getLabel()+" nu are nici un lot disponibil ",
                InterfaceStrings.nuPotContinua);
	}

}
