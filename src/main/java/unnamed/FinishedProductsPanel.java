/*
 * Specializes the production item list for finished products: each stock category gets a
 * FinishedProductItemPanel, and the list never reports multiple lots.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.stocks.Stock;

public final class FinishedProductsPanel extends ProductionItemsListPanel {

	public FinishedProductsPanel(String title, StockLotSource dataInterface,
			Warehouse magazie, Date dataProductiei, ProcessInstance productieProcesInstance) {
		super(title, dataInterface, magazie, dataProductiei, productieProcesInstance);
	}

	@Override
	protected final ProductionItemsPanel createItemPanel(
			ProcessInstance productieProcesInstance,
			Stock nomenclatorCategory, Warehouse magazie,
			Date dataProductiei, ProductionItemsListPanel owner) {
		return new FinishedProductItemPanel(
				productieProcesInstance,
				nomenclatorCategory, magazie, dataProductiei, owner);
	}

	@Override
	protected final boolean hasMultipleLots() {
		// Returns false whatever the items hold, so output lots get no single-lot check of the
		// kind the raw-material list makes.
		return false;
	}
}
