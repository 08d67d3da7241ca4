/*
 * Gives fixed print metadata for the markup report. The table name comes from the report message,
 * every field is width 1 with an empty label, and values are formatted as name, sale price,
 * purchase price and the three margin figures.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;

/**
 * Describes the six report columns for printing; column names come from AdaosReportPanel.COLUMNS.
 */
public final class ReportTableSpec implements ResourceSource {

	@Override
	public final int getCount() {
		String[] headers = AdaosReportPanel.COLUMNS;
		// The count is fixed at 6, so COLUMNS must hold at least six entries for getFieldName to
		// cover that range.
		return 6;
	}

	@Override
	public final int getFieldLength(int col) {
		return 1;
	}

	@Override
	public final String getFieldName(int col) {
		return AdaosReportPanel.COLUMNS[col];
	}

	@Override
	public final String getLabelFor(int col) {
		return "";
	}

	@Override
	public final String getTableName() {
		return AppUtils.formatMessage(InterfaceStrings.raportAdaos, new String[0]);
	}

	@Override
	public final Hashtable getFieldsMap() {
		return new Hashtable();
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object source, int col) {
		// Uses the same column order as the Excel row writer. Unlike the table adapter, values are
		// formatted even for inactive rows, and an index outside 0 to 5 gives null.
		ProductPricing pricing = (ProductPricing) source;
		switch (col) {
		case 0:
			return pricing.name;
		case 1:
			return AppUtils.formatFixed(pricing.salePrice);
		case 2:
			return AppUtils.formatFixed(pricing.purchasePrice);
		case 3:
			return AppUtils.formatFixed(pricing.marginValue);
		case 4:
			return AppUtils.formatFixed(pricing.marginRatio);
		case 5:
			return AppUtils.formatFixed(pricing.marginPercent);
		default:
			return null;
		}
	}
}
