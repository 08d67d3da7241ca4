/*
 * Supplies the finished-product side of a production process. It gives the stocks whose tags match
 * the template's output tags and, for a given stock, the output records already saved for the
 * process instance.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.productieprocess.ProductieProcessTemplate;

final class FinishedProductSource implements StockLotSource {
	private ProductieProcessTemplate template;
	private ProcessInstance instance;

	FinishedProductSource(ProductieProcessTemplate template,
			ProcessInstance productieProcesInstance) {
		this.template = template;
		this.instance = productieProcesInstance;
	}

	@Override
	public final Vector<Stock> getStocks() {
		List list = template.getTagsOutput();
		return StockLogic.getInstance()
				.getStocksByTags(
						(String[]) list.toArray(new String[0]));
	}

	@Override
	public final List<ProductionItemRecord> getLots(Stock stock) {
		Map itemsByStock = ProductieProcessService.getInstance()
				.loadOutputsByProcess(instance.id);
		// The map is keyed by stock id. A found list is copied into a new Vector, and a stock with
		// no outputs gives an empty Vector, never null.
		final List nomenclatorProductList = (List) itemsByStock
				.get(stock.getId());
		if (nomenclatorProductList != null) {
			return new Vector(nomenclatorProductList);
		}
		return new Vector();
	}
}
