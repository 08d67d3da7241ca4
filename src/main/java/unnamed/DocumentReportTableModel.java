/*
 * Describes the documents report for printing or export. Column names come from the panel's static
 * columnNames, every column has width 1, and there are no footer labels. formatValue reads a
 * ClOrder and gives its name for column 0 and its document time, formatted with
 * DateFormats3.isoDateMinuteFormat, for column 1. Any other column yields null.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.DocumenteReportPanel;

public final class DocumentReportTableModel
implements ReportModel {

	private DocumenteReportPanel panel;

	public DocumentReportTableModel(final DocumenteReportPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final int getCount() {
		return DocumenteReportPanel.columnNames.length;
	}

	@Override
	public final int getFieldLength(final int column) {
		return 1;
	}

	@Override
	public final String getFieldName(final int column) {
		return DocumenteReportPanel.columnNames[column];
	}

	@Override
	public final String getLabelFor(final int i) {
		return "";
	}

	@Override
	public final String getTableName() {
		return panel.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return DocumenteReportPanel.buildParams(panel);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(final Object o, final int column) {
		// A null row throws for columns 0 and 1.
		final ClOrder row = (ClOrder) o;
		switch (column) {
		case 0:
			return row.name;
		case 1:
			return DateFormats3.isoDateMinuteFormat.format(row.timeDocument);
		default:
			return null;
		}
	}

}
