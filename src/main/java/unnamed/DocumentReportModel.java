/*
 * Supplies the print layout for the documents report. Column count and names come from
 * HrDocumenteReport, widths come from a fixed table, and formatValue turns each row's
 * ContractDocument into the text for a column. The footer puts the total caption under column 0
 * and the row count of the report's table model under column 2; every other column gets an empty
 * label.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.hrSSM.gui.HrDocumenteReport;

/**
 * Print layout for the documents report; column order matches ContractDocumentTableModel.
 */
public final class DocumentReportModel implements ResourceSource {
	private HrDocumenteReport report;

	public DocumentReportModel(final HrDocumenteReport report) {
		this.report = report;
	}

	@Override
	public final int getCount() {
		return HrDocumenteReport.getColumnNames().length;
	}

	@Override
	public final int getFieldLength(final int column) {
		// Relative widths: columns 0 to 2 weigh 3, column 4 weighs 2, and every other index weighs
		// 1, including indexes above 7.
		switch (column) {
		case 0:
			return 3;
		case 1:
			return 3;
		case 2:
			return 3;
		case 3:
			return 1;
		case 4:
			return 2;
		case 5:
			return 1;
		case 6:
			return 1;
		case 7:
			return 1;
		}
		return 1;
	}

	@Override
	public final String getFieldName(final int column) {
		return HrDocumenteReport.getColumnNames()[column];
	}

	@Override
	public final String getLabelFor(final int column) {
		switch (column) {
		// The count is read from the report's table model at call time, so 12 listed documents
		// print "12".
		case 2:
			final ReportTableModel2 model = HrDocumenteReport
					.getTableModel(report);
			return model.data.size() + "";
		case 0:
			return InterfaceStrings.total;
		}
		return "";
	}

	@Override
	public final String getTableName() {
		return report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return HrDocumenteReport.getPrintCriteria(report);
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final String formatValue(final Object value,
			final int column) {
		final ContractDocument o = (ContractDocument) value;
		// A null row yields null for every column; casting null succeeds, so the check after the
		// cast is still reached.
		if (o == null) {
			return null;
		}
		switch (column) {
		case 0:
			return o.contract.getAngajat().toString();
		case 1:
			return o.contract.getCompanie().toString();
		case 2:
			return o.contract.getNumarContract();
		case 3:
			return o.operation.name();
		case 4:
			return o.documentName;
		case 5:
			return DateFormats3.dashDateFormat.format(o.date);
		case 6:
			return o.details;
		default:
			return null;
		}
	}
}
