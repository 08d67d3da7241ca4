/*
 * A production item whose click works only while the process is NEW. If productieByLotOnly is also
 * set, it opens a lot chooser for the stock, bounded by the getPriceWithTag value, and the result
 * comes back through LotSelectionCallback. The item is then passed to processItem whether or not a
 * chooser was shown.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;

public final class LotSelectingItemPanel extends ProductionItemPanel {


	public LotSelectingItemPanel(ProductionItemsPanel owner,int fontSize1, double qty, Stock p, Warehouse wh, Date d, int itemId, boolean locked, StockLot l) 
	{
		super(owner,fontSize1, qty, p, wh, d, locked,itemId,l);
	}
	
	@Override
	public ProductionItemData getItemData() {
        ProductionItemData produsData=new ProductionItemData();
        // The displayed quantity, rounded half up to three decimals.
        produsData.quantity=RoundingUtils.roundHalfUp(Double.parseDouble(qtyF.getText()), 3);
        produsData.lot=lot;
        produsData.expiryDate=expira;
        produsData.locked = locked;
        produsData.productionItemId=idProductieItem; 
		return produsData;
	}

	@Override
	public void itemClicked(ProductionItemPanel item) 
	{
		// Once the process has left NEW, a click skips lot choice but still passes the item to
		// processItem.
		if(parent.getProductionProcess().state==ProductieProcessState.NEW)
		{
		  int p_index=stock.getId();
		  String tipMagazie=magazie.type;
		  if(tipMagazie==null) tipMagazie="DEFAULT";
		  Double maxQty=PriceManager.getInstance().getPriceWithTag(p_index, tipMagazie);
		  if(AppConfig3.getInstance().productieByLotOnly)
		  {
			SelectionCallback cb=new LotSelectionCallback(this, item, this);
			AddressPicker.chooseLot(this, maxQty, p_index, cb, stock.getLabel());
		  }
		}
		  parent.processItem(item);		
	}
}
