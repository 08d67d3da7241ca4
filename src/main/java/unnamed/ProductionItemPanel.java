/*
 * The base panel for one production item, shown as a read-only, red, bold quantity field. The
 * constructor stores the item's context and shows the quantity. It attaches an ItemClickHandler
 * that sends presses to the subclass's itemClicked, then builds the tooltip from getItemData.
 * After an item is saved, its owner sets the item id and refreshes the tooltip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.stocks.Stock;

public abstract class ProductionItemPanel extends JPanel implements ItemClickListener
{
  protected JTextField qtyF=new JTextField(6);
  protected StockLot lot;
  protected Date expira;
  protected boolean locked=false;
  protected int idProductieItem;
  protected Stock stock;
  protected Warehouse magazie;
  protected Date dataProductiei;
  protected ProductionItemsPanel parent;
  
  protected ProductionItemPanel(ProductionItemsPanel owner,int fontSize1, double qty, Stock p, 
		  Warehouse wh, Date d, boolean locked1,int itemId,StockLot l) 
  {
	  parent=owner;
	  locked=locked1;
	  idProductieItem=itemId;
	  stock=p;
	  magazie=wh;
	  dataProductiei=d;
	  lot=l;
	  setLayout(new MigLayout());
	  qtyF.setFont(new Font(null,Font.BOLD,fontSize1));
	  qtyF.setForeground(Color.RED);
	  qtyF.setText(StringUtils.formatNumber(qty));
	  qtyF.setEnabled(false);
	  qtyF.setEditable(false);
	  // The locked flag is copied into the handler, so clicks on an item created locked never
	  // reach itemClicked.
	  qtyF.addMouseListener(new ItemClickHandler(this, locked, this));
	  this.add(qtyF,"grow");
	  // Runs during construction, so getItemData overrides may use only fields that this
	  // constructor has already set.
	  refreshToolTip();
  }
  
  public abstract ProductionItemData getItemData();
  /**
   * The text is "ID_item=" plus the id, for example "ID_item=7" for item 7 with no lot; when a lot
   * is set, its id, number and expiry date are added.
   */
  public final void refreshToolTip()
  	{
	    ProductionItemData data=getItemData();
		String toolTip="ID_item="+data.productionItemId; 
		if(data.lot!=null) 
			toolTip+=", LOT {ID="+lot.getLotId()+", NR=\""+lot.lotNumber+"\", Expira="+
		                       DateFormats3.dashDateFormat.format(lot.expiryDate)+"}"; 
		setToolTipText(toolTip);
		qtyF.setToolTipText(toolTip);
  }

public final double getQuantity() {
	String s=qtyF.getText();
	// Throws NumberFormatException if the field holds non-numeric text.
	return Double.parseDouble(s);
}

public final void setIdProductieItem(int itemId)
	{
		// getItemData and the delete in SingleLotProductionPanel.processItem both use this id.
		idProductieItem=itemId;
	}

}
