/*
 * Manages the output items of one production process. It builds an expiry-aware panel for each
 * item and loads saved output records into panels. Processing an item persists it. An item with a
 * near-zero quantity has its output row deleted and committed, and its panel removed on the Swing
 * event thread. Any other item is given this panel's stock and, if it has no lot yet, a new output
 * lot, then it is saved and the returned id is written back to the panel. The new lot is built
 * from the template's lot format, the production date, the product code and the input lots that
 * still hold a quantity.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.productieprocess.ProductieProcessDao;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

public final class FinishedProductItemPanel extends ProductionItemsPanel {

	public FinishedProductItemPanel(ProcessInstance productieProcesInstance,
			Stock nomenclatorCategory, Warehouse magazie, Date dataProductie,
			ProductionItemsListPanel owner) {
		super(productieProcesInstance,
				nomenclatorCategory, 18, 3, magazie, dataProductie,
				owner);
	}

	@Override
	public final ProductionItemPanel createItem(int idProductieItem,
			double quantity, final Stock nomenclatorCategory,
			Warehouse magazie, Date dataProductie, int fontSize,
			boolean printed, StockLot stockLot) {
		return new ExpiryItemPanel(this, idProductieItem,
				quantity, nomenclatorCategory, magazie, dataProductie,
				fontSize, printed, stockLot);
	}

	@Override
	protected final void loadItems(List items) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			// Each element is cast to ProductionOutputRecord, so the list must hold only output
			// records; any other element type throws ClassCastException.
			ProductionItemRecord record = (ProductionOutputRecord) it.next();
			addItem(fontSize, record.amount, magazie,
					dataProductiei, record.code, record.printed, 3, record.reference);
		}
	}

	@Override
	protected final void processItem(ProductionItemPanel item) {
		// A near-zero quantity means the item is dropped, so its output row is deleted rather than
		// saved.
		if (AppUtils.isNearZero(item.getQuantity())) {
			ProductieProcessService service = ProductieProcessService.getInstance();
			int idProductieItem = item.idProductieItem;
			try {
				ProductieProcessDao dao = service.getDao();
				dao.deleteOutputItem.setInt(1, idProductieItem);
				dao.deleteOutputItem.execute();
				// Commit comes only after the delete has run. On SQLException a rollback runs
				// instead, and the finally block releases the connection in every case.
				service.connectionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(service, e);
				try {
					if (false) {
						throw (SQLException) null;
					}
					service.connectionManager.rollback();
				} catch (SQLException e1) {
					AppLogger.logException(service, e);
				}
			} finally {
				service.connectionManager.release();
			}
			// Removal is queued with invokeLater so the panel changes on the event dispatch
			// thread. It is queued even when the delete failed, because the exception is only
			// logged.
			SwingUtilities.invokeLater(new ProductionItemRemover(this, item));
			// Returning here skips the save below, so a zero-quantity item is never written back.
			return;
		}
		ProductionItemData itemData = item.getItemData();
		// The data to be saved always takes this panel's stock, whatever stock the item held
		// before.
		itemData.stock = stock;
		// A lot is created only when the item has none, so an item that already carries a lot
		// keeps it.
		if (item.lot == null) {
			ProductieProcessService service = ProductieProcessService.getInstance();
			String outputLotFormat = productieProcesInstance.template.getOutputLotFormat();
			Map lotFields = new Hashtable();
			Stock itemStock = itemData.stock;
			Product product = StockLogic.getInstance().getProductForStock(itemStock.getId());
			String codProdus = new StringBuilder().append(product.getCod()).toString();
			lotFields.put("dataproductiei", DateFormats3.lotDateFormat.format(dataProductiei));
			lotFields.put("codprodus", codProdus);
			Map inputsByStock = service.loadInputsByProcess(productieProcesInstance.id);
			// Lots of the inputs that still have a quantity
			Vector inputLots = new Vector();
			// Walks every input record of the process across all stocks, keeping only records that
			// have a lot and a non-zero amount.
			for (Iterator it = inputsByStock.keySet().iterator(); it.hasNext();) {
				for (ProductionInputRecord input : (List<ProductionInputRecord>) inputsByStock
						.get((Integer) it.next())) {
					ProductionItemRecord record = input;
					StockLot inputLot = record.reference;
					if (inputLot != null && AppUtils.isNonZero(record.amount)) {
						inputLots.add(inputLot);
					}
				}
			}
			ClientPersJuridica company = AppContext.getInstance().getCompany();
			// The template's single-input-lot flag goes in together with the collected input lots
			// and the date and product-code fields.
			final StockLot stockLot = StockLogic.getInstance().createOutputLot(
					dataProductiei, company, itemData, outputLotFormat, inputLots,
					productieProcesInstance.template.isSingleInputLot(), lotFields);
			itemData.lot = stockLot;
			// Both the saved data and the panel hold the new lot, so a later call sees item.lot
			// set and does not create a second lot.
			item.lot = stockLot;
		}
		// saveOutputTx returns the item's id, which is stored on the panel so that later calls
		// refer to the saved row.
		item.setIdProductieItem(ProductieProcessService.getInstance()
				.saveOutputTx(productieProcesInstance.id, itemData));
		item.refreshToolTip();
	}
}
