/*
 * Supplies the printing layer with the daily sales report. Column names, print criteria and title
 * come from the report, and the footer label of each column is one of the report's total labels.
 * formatValue turns a DailySalesLine into the text of one cell. Columns 0 and 1 are name and
 * price, and columns from 2 on map to entries of the line's items, offset by 2.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.VanzariPeZileReport;

public final class DailySalesReportModel implements ResourceSource {

	private VanzariPeZileReport report;

	public DailySalesReportModel(VanzariPeZileReport report) {
		this.report = report;
	}

	@Override
	public final int getCount() {
		// The count follows the report's current column names, so it stays in step with
		// getFieldName.
		return VanzariPeZileReport.getColumnNames(report).length;
	}

	@Override
	public final int getFieldLength(int fieldNum) {
		return 1;
	}

	@Override
	public final String getFieldName(int j) {
		// j must be below getCount, or the array index is out of bounds.
		return VanzariPeZileReport.getColumnNames(report)[j];
	}

	@Override
	public final String getLabelFor(int col) {
		switch (col) {
			case 0:
				// The footer of column 0 shows the generic total caption, not a sum.
				return InterfaceStrings.total;

			case 1:
				return VanzariPeZileReport.getTotalLabel(report).getText();

			// Columns from 2 on are the sections, whose total labels start at index 0.
			default:
				return VanzariPeZileReport.getTotalLabels(report)[col - 2]
					.getText();
		}
	}

	@Override
	public final String getTableName() {
		return this.report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return VanzariPeZileReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object context, int col) {
		DailySalesLine line = (DailySalesLine) context;
		switch (col) {
			case 0:
				return line.productName;

			case 1:
				return AppUtils.formatFixed(line.price);

			// A line with fewer items than columns shows 0 there, as the table model does.
			default:
				// For col 4 the index is 2. With items [1.5, 2.0] that is past the end, so the
				// cell reads 0.
				return col - 2 < line.items.size() ? AppUtils.formatFixed(((Double) line.items
					.elementAt(col - 2)).doubleValue()) : "0";
		}
	}

}
