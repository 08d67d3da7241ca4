/*
 * Specializes the production item list for raw materials: each stock category gets a
 * SingleLotProductionPanel. hasMultipleLots reports whether a template that requires one input lot
 * has items spread over more than one lot number.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import ro.ixsanix.stocks.Stock;

public final class RawMaterialsPanel extends ProductionItemsListPanel {

	public RawMaterialsPanel(String title, StockLotSource dataInterface,
			Warehouse magazie, Date dataProductie,
			ProcessInstance productieProcesInstance) {
		super(title, dataInterface, magazie, dataProductie,
				productieProcesInstance);
	}

	@Override
	protected final ProductionItemsPanel createItemPanel(
			ProcessInstance productieProcesInstance,
			Stock nomenclatorCategory, final Warehouse magazie,
			Date dataProductiei, ProductionItemsListPanel owner) {
		return new SingleLotProductionPanel(productieProcesInstance,
				nomenclatorCategory, magazie, dataProductiei, owner);
	}

	@Override
	protected final boolean hasMultipleLots() {
		// If a single input lot is required, check that all inputs reference the same lot
		Map hashtable = new Hashtable();
		ProcessInstance instance = productieProcesInstance;
		if (instance.template.isSingleInputLot()) {
			for (Iterator it = allItems.iterator(); it.hasNext();) {
				ProductionItemsPanel itemsPanel = (ProductionItemsPanel) it.next();
				for (Iterator it2 = itemsPanel.items.iterator(); it2.hasNext();) {
					ProductionItemPanel itemPanel = (ProductionItemPanel) it2.next();
					// Using the lot number as both key and value turns the map into a set of
					// distinct numbers. Two items on lot A and one on lot B give size 2, so the
					// method returns true. Every item must carry a lot with a non-null number,
					// because Hashtable rejects null keys.
					hashtable.put(itemPanel.lot.lotNumber, itemPanel.lot.lotNumber);
				}
			}

			if (hashtable.size() > 1)
				return true;
		}

		// Templates without the single-lot rule always report false.
		return false;
	}

}
