/*
 * Refreshable hook for the prices report: each refresh loads the product list again from
 * ProductCatalog.loadPowerSearchProducts and replaces all rows of the report's table model with
 * it.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesReportRefresher implements Refreshable {

	private PricesReport rep;

	public PricesReportRefresher(PricesReport rep) {
		this.rep = rep;
	}

	@Override
	public final void refresh() {
		ProductCatalog pc = ProductCatalog.getInstance();
		Vector v = pc.loadPowerSearchProducts();
		PricesReport.getTableModel(rep).setRows(v);
	}
}
