/*
 * The input panel for a template that allows a single input lot; it uses LotSelectingItemPanel
 * items, three per row. processItem saves a clicked item through saveInputTx and stores the
 * returned id. When the template has multiple lots or the quantity is near zero, it instead
 * deletes the stored input row in its own transaction and schedules removal of the panel on the
 * event thread.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import ro.ixsanix.productieprocess.ProductieProcessDao;
import ro.ixsanix.stocks.Stock;

public final class SingleLotProductionPanel extends ProductionItemsPanel
{
	@Override
	public final ProductionItemPanel  createItem(int fontSize1,double qty,Stock produs,Warehouse w,Date d,int itemId,boolean locked,StockLot lot) 
	{
		return new LotSelectingItemPanel(this,fontSize1,qty,produs,w, d, itemId, locked,lot);
	}
	
	@Override
	protected final void loadItems(List items)
	{
		for(Iterator it=items.iterator();it.hasNext();)
		{
			// Each record must be a ProductionInputRecord or the cast throws. Its amount, code,
			// printed flag and reference become the item's quantity, id, locked flag and lot.
			ProductionItemRecord zi=(ProductionInputRecord)it.next();
			addItem(fontSize,zi.amount,magazie,dataProductiei,zi.code,zi.printed, 3,zi.reference);
		}
	}
	
	@Override
	protected final void processItem(ProductionItemPanel item) 
	{
		boolean multipleLots=false;
		// With multiple lots and a positive quantity, the error is shown; because multipleLots is
		// true, the item then falls into the delete branch.
		if((multipleLots=parentListAdapter.hasMultipleLots()) && AppUtils.isPositive(item.getQuantity()))
		{
			LoggerFactory$1.errorDialog(this, "Acest template permite un singur lot de intrare !!", InterfaceStrings.nuPotContinua);
		}
		// For example, with a single lot, 2.5 is saved and 0 is deleted.
		if(!multipleLots && !AppUtils.isNearZero(item.getQuantity()))
		{
	        ProductionItemData produsData=item.getItemData();
	        produsData.stock=stock;
	        int itemId=ProductieProcessService.getInstance().saveInputTx(productieProcesInstance.id,produsData);
	        item.setIdProductieItem(itemId);
	        item.refreshToolTip();
		}
		else
		{
			// The item leaves the items list first, so collectItemData no longer includes it even
			// if the delete fails.
			items.remove(item);
			ProductieProcessService service=ProductieProcessService.getInstance();
			int itemId=item.idProductieItem;
			try
			{
				ProductieProcessDao dao=service.getDao();
				dao.deleteInputItem.setInt(1, itemId);
				dao.deleteInputItem.execute();
				service.connectionManager.commit();
			}
			catch(SQLException sqle)
			{
				AppLogger.logException(service, sqle);
				try
				{
					service.connectionManager.rollback();
				}
				catch(SQLException sqle1)
				{
					AppLogger.logException(service, sqle);
				}
			}
			finally
			{
				// The connection is closed after either the commit or the rollback.
				service.connectionManager.close();
			}
			// The panel is taken off the screen only after this handler returns.
			SwingUtilities.invokeLater(new ItemRemover(this,item));
		}
	}

	public SingleLotProductionPanel(ProcessInstance proces,Stock s, Warehouse w,Date d,ProductionItemsListPanel adapter) 
	{
		super(proces,s, 18,3, w, d, adapter);
		
	}
}
