/*
 * A production item that, when clicked, asks for a quantity and sets an expiry date for its stock.
 * The quantity dialog is bounded by the value getPriceWithTag returns for the stock and the
 * warehouse type. The date is the production date plus the product's ZileExpirare attribute, or
 * else it comes from a date prompt. Cancelling the quantity sets it to 0. In either case the item
 * then goes to the owning panel's processItem.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

public final class ExpiryItemPanel extends ProductionItemPanel implements ItemClickListener {

	public ExpiryItemPanel(ProductionItemsPanel owner,int fontSize, double qty, Stock produs, Warehouse w,  Date d,int itemId,boolean locked,StockLot lot) 
	{
		super(owner,fontSize, qty, produs, w, d, locked,itemId,lot);
	}
	
	@Override
	public ProductionItemData getItemData() {
        ProductionItemData produsData=new ProductionItemData();
        // Parses the displayed text and rounds it half up to three decimals, so "1.23456" becomes
        // 1.235; non-numeric text makes parseDouble throw.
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
		int p_index=stock.getId();
		  String tipMagazie=magazie.type;
		  // A warehouse with no type uses the "DEFAULT" tag.
		  if(tipMagazie==null) tipMagazie="DEFAULT";
		  Double maxQty=PriceManager.getInstance().getPriceWithTag(p_index, tipMagazie);		   
		  Double qty=AddressPicker.askQuantity(stock.getLabel(),maxQty, maxQty, null);
		  if(qty!=null)
		  {
			item.qtyF.setText(StringUtils.formatNumber(qty));
			Date ex=null;
			int idAtribut;
			// The attribute map is read only for a positive id. A ZileExpirare value that passes
			// correctInteger is added in days, so "5" with a production date of the 1st gives the
			// 6th.
			if((idAtribut=StockLogic.getInstance().getProductId(p_index) )>0)
			{
			  String zileExpirare0=ProductCatalog.getInstance().getAttributeMap(idAtribut).get("ZileExpirare");
			  if(Validators.correctInteger(zileExpirare0))
			  {
			      int zileExpirare=Integer.parseInt(zileExpirare0); 
			      ex=LoggerFactory$1.addDaysToDate(dataProductiei, zileExpirare);
			  }
			}
			// Without a usable attribute, the user enters the date, starting from the production
			// date.
			if(ex==null) ex=LoggerFactory$1.dateInputDialog(this, dataProductiei,DateFormats3.dashDateFormat,
					"Introduceti Data de expirare (sau configurati ZileExpirare pentru automatizare)");
			item.expira=ex;
		  }
		  else
		  {
			 item.qtyF.setText("0");
		  }
		  parent.processItem(item);		
	}
}
