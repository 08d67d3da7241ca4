/*
 * Describes the corrections report as a table for printing or export. The column count and names
 * come from the panel's static columnNames, and relative widths come from getFieldLength.
 * formatValue maps six CorrectionRow fields to columns 0 to 5: product, quantity, unit price,
 * value, date and user. The footer shows the word total under column 0 and the panel's total text
 * under column 3.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;

public final class CorrectionsTableModel
implements ReportModel {

	// this is the report panel
	private CorrectionsPanel panel;

	public CorrectionsTableModel(final CorrectionsPanel panel) {
		super();
		this.panel = panel;
	}

	public final int getCount() {
		return CorrectionsPanel.columnNames.length;
	}

	/**
	 * The date column gets 4 units and the user column gets 3. Every other column, including any
	 * index outside 0 to 5, gets 1.
	 */
	public final int getFieldLength(final int i) {
		switch (i) {
		case 0:
			return 1;
		case 1:
			return 4;
		case 2:
			return 1;
		case 3:
			return 1;
		case 4:
			return 1;
		case 5:
			return 3;
		default:
			return 1;
		}
	}

	public final String getFieldName(final int i) {
		return CorrectionsPanel.columnNames[i];
	}

	/**
	 * Column 3 is the value column in formatValue, so the total lines up under the values.
	 */
	public final String getLabelFor(final int i) {
		switch (i) {
		case 0:
			return InterfaceStrings.total;
		case 3:
			return CorrectionsPanel.getTotalField(panel).getText();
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
		// There is no null check here, unlike the copy model, so a null row throws for columns 0
		// to 5.
		final CorrectionRow entry = (CorrectionRow) o;
		switch (column) {
		case 0:
			return entry.productName;
		case 1:
			return AppUtils.formatFixed(entry.quantity);
		case 2:
			return AppUtils.formatCurrency(entry.unitPrice);
		case 3:
			return AppUtils.formatFixed(entry.value);
		case 4:
			return entry.date;
		case 5:
			return entry.user;
		default:
			return null;
		}
	}

}
