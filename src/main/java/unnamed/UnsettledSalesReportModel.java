/*
 * Describes the unsettled sales report to the printing layer. It has three columns named by the
 * report's static column names: product, unit and amount. Footer labels are empty strings, and
 * formatValue renders one cell of an UnsettledSale.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.VanzariNedescarcateReport;

public final class UnsettledSalesReportModel implements ResourceSource {
	private VanzariNedescarcateReport report;

	public UnsettledSalesReportModel(VanzariNedescarcateReport report) {
		this.report = report;
	}

	@Override
	public final int getCount() {
		String[] columnNames = VanzariNedescarcateReport.columnNames;
		// The count is fixed at 3 and is not taken from columnNames.length. formatValue handles
		// only columns 0 to 2.
		return 3;
	}

	@Override
	public final int getFieldLength(int fieldNum) {
		return 1;
	}

	@Override
	public final String getFieldName(int j) {
		return VanzariNedescarcateReport.columnNames[j];
	}

	@Override
	public final String getLabelFor(int col) {
		return "";
	}

	@Override
	public final String getTableName() {
		return this.report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return VanzariNedescarcateReport.getPrintCriteria(this.report);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object context, int col) {
		UnsettledSale item = (UnsettledSale) context;

		switch (col) {
			case 0:
				return item.productName;

			case 1:
				return item.unitName;

			case 2:
				// The amount goes through formatCurrency.
				return AppUtils.formatCurrency(item.amount);
		}
		// Any other column gives null.
		return null;
	}
}
