package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PricesReportRefresher implements Refreshable {

	private PricesReport rep;

	public PricesReportRefresher(PricesReport rep2) {
		this.rep = rep2;
	}

	@Override
	public final void refresh() {
		ProductCatalog pc = ProductCatalog.getInstance();
		Vector v = pc.loadPowerSearchProducts();
		PricesReport.getTableModel(rep).setRows(v);
	}
}
