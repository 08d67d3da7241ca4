/*
 * Supplies a corrections report as a single pipe-delimited column, for copy-style output through
 * the ReportModel contract. getFieldName and formatValue both join their values with "|", so the
 * header and each row arrive as one string. The total label is read live from the panel's total
 * field, and the table name and parameter map come from the same panel.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;

public final class CorrectionsCopyModel
implements ReportModel {

	private CorrectionsPanel panel;

	public CorrectionsCopyModel(final CorrectionsPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * Only one column exists, because formatValue packs every field into column 0.
	 */
	public final int getCount() {
		return 1;
	}

	public final int getFieldLength(final int i) {
		return 1;
	}

	public final String getFieldName(final int i) {
		switch (i) {
		case 0:
			// The header names only three fields, while each row writes six: product, date,
			// quantity, unit price, value and operator.
			return InterfaceStrings.produs + "|" + InterfaceStrings.cantitate + "|"
			+ InterfaceStrings.valoare;
		default:
			return null;
		}
	}

	public final String getLabelFor(final int i) {
		switch (i) {
		case 0:
			// The total text is read at call time, so it matches whatever the panel last showed.
			return InterfaceStrings.total + ": " + CorrectionsPanel.getTotalField(panel).getText();
		default:
			return "";
		}
	}

	public final String getTableName() {
		return panel.getName();
	}

	public final Hashtable getFieldsMap() {
		return CorrectionsPanel.buildParams(panel);
	}

	public final boolean isEnabled() {
		return false;
	}

	public final String formatValue(final Object o, final int column) {
		final CorrectionRow entry = (CorrectionRow) o;
		// A null row yields null instead of throwing on the first field access.
		if (entry == null) {
			return null;
		}
		switch (column) {
		case 0:
			return entry.productName + "|" + entry.date
			+ "|" + entry.quantity
			+ "|"
			+ AppUtils.formatCurrency(entry.unitPrice)
			+ "|"
			+ AppUtils.formatFixed(entry.value)
			+ "|" + entry.user;
		default:
			return "";
		}
	}

}
