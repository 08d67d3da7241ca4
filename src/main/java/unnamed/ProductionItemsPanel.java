/*
 * The base panel for all input items of one stock in a production process. The constructor lays
 * out a "+ label" button whose AddLotListener adds items. Subclasses build item panels in
 * createItem, load them from records in loadItems, and save or drop them in processItem. addItem
 * keeps the items list in step with the panel's children. collectItemData gathers the data of
 * unlocked items, each tagged with this panel's stock.
 */
package unnamed;

import java.awt.Font;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.stocks.Stock;

public abstract class ProductionItemsPanel extends JPanel
{
   protected Stock stock;
   protected int fontSize;
   protected Warehouse magazie;
   protected Date dataProductiei;
   protected ProcessInstance productieProcesInstance;
   
   protected ProductionItemsListPanel parentListAdapter;

   /**
    * Item panels in the order they were added.
    */
   List<ProductionItemPanel> items=new Vector<ProductionItemPanel>();
   
   public abstract ProductionItemPanel createItem(int fontSize,double qty,Stock stock,
		                Warehouse w,Date d,int item_id,boolean locked,StockLot lot);
   
   protected final ProductionItemPanel addItem(int fontSize, double qty, 
		   Warehouse w,Date d,int item_id,boolean locked, int itemsPerRow,StockLot lot)
		{
	        // Every item gets this panel's stock.
	        ProductionItemPanel produsItem=createItem(fontSize, qty, stock, w, d, item_id,locked,lot);
	        items.add(produsItem);
	        String constrain="grow";
	        // The button spans two cells, so an item ends a row when the item count plus two is a
	        // multiple of itemsPerRow. With 3 per row, the first item (1+2=3) ends the first row,
	        // and after that every third item does.
	        if((items.size()+2)%itemsPerRow==0) constrain="grow,wrap";
	        this.add(produsItem,constrain);
	        revalidate();
	        return produsItem;
		}
   
   protected abstract void loadItems(List items);
   protected abstract void processItem(ProductionItemPanel item);
   
   protected ProductionItemsPanel(ProcessInstance proces,Stock s, int fontSize1,int itemsPerRow1, Warehouse w,
		   Date d,ProductionItemsListPanel adapter)
   {
	  productieProcesInstance=proces;
	  stock=s;
	  fontSize=18;
	  magazie=w;
	  dataProductiei=d;
	  parentListAdapter=adapter;
	  this.setLayout(new MigLayout());
	  this.setBorder(new EtchedBorder());
	  JButton addLot=new JButton("<html> + "+s.getLabel()+"</html>");
	  addLot.addActionListener(new AddLotListener(this,18, w, d, 3));
	  addLot.setFont(new Font(null,Font.BOLD,18));
	  this.add(addLot, "span 2,grow");
	  this.setBorder(new EtchedBorder());
  }

public final List<ProductionItemData> collectItemData() 
{
	List<ProductionItemData> items1=new Vector<ProductionItemData>();

    for(Iterator<ProductionItemPanel> it=items.iterator();it.hasNext();)
	{
	    ProductionItemPanel item= it.next();

        // Locked items are skipped, so the returned list can be shorter than items.
        if(!item.locked)
        {
            ProductionItemData produsData=item.getItemData();
            produsData.stock=stock;
        	items1.add(produsData);
        }
	}

	return items1;
}

public final ProcessInstance getProductionProcess() {
	return productieProcesInstance;
}

}
