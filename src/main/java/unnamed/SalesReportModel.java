/*
 * Describes the sales report to the printing layer as one packed column. The field name joins the
 * product, quantity and value captions with "|", and each SalesLine is formatted the same way. The
 * footer lists the report's summary rows, followed by the grand total.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.SalesReport;

public final class SalesReportModel implements ResourceSource {
	private SalesReport report;
	
	public SalesReportModel(SalesReport report) {
		this.report = report;
	}

	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final int getFieldLength(int fieldNum) {
		return 1;
	}

	@Override
	public final String getFieldName(int j) {
		switch (j) {
		case 0:
			return InterfaceStrings.produs +
				"|" + InterfaceStrings.cantitate +
				"|" + InterfaceStrings.valoare;
		}
		// Any j other than 0 has no name.
		return null;
	}

	@Override
	public final String getLabelFor(int col) {
		if (col == 0) {
			double total = SalesReport.getTotal(this.report);
			// The two arrays are read in parallel, so row 1 must be at least as long as row 0. For
			// example, {{"a","b"},{"1","2"}} gives "a 1\nb 2\n".
			String[][] rows = report.computeSummaryRows();

			String res = "";
			for (int j=0; j<rows[0].length; j++) {
				res += rows[0][j] + " " + rows[1][j] + "\n";
			}
			// After a blank line, the uppercased total caption is followed directly by the
			// formatted total, with no separator between them.
			res += "\n";
			res += InterfaceStrings.total.toUpperCase() +
				AppUtils.formatFixed(total);

			return res;
		}
		return "";
	}

	@Override
	public final String getTableName() {
		return this.report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return SalesReport.getPrintCriteria(this.report);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object context, int col) {
		if (col == 0) {
			SalesLine line = (SalesLine) context;

			String label = line.productName;
			double cantitate = line.quantity;
			String totalLinie = AppUtils.formatFixed(line.total);

			// Quantity goes through formatCurrency while the line total goes through formatFixed.
			return label +
				"|" + AppUtils.formatCurrency(cantitate) +
				"|" + totalLinie;
		}
		return "";
	}
}
