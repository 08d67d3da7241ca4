/*
 * Maps each IssuedInvoice row to client name, receipt key, issue date, status name, and amount,
 * VAT and total in fixed format, matching FacturiEmisePrintSource column for column.
 */
package unnamed;

/**
 * Read-only table model over a vector of IssuedInvoice rows; column order must match the table
 * headers.
 */
public final class FacturiEmiseTableModel implements RowTableModel {
	public final Object getValueAt(final int rowIndex, final int colIndex,
			java.util.Vector data) {
		// Rows must be IssuedInvoice; any other type throws ClassCastException.
		final IssuedInvoice rec = (IssuedInvoice)(data
				.elementAt(rowIndex));
		switch (colIndex) {
		case 0:
			return rec.clientName;
		case 1:
			return rec.getReceiptKey();
		case 2:
			// The date goes through the shared dashDateFormat; a null issueDate makes format throw
			// NullPointerException.
			return DateFormats3.dashDateFormat.format(rec.issueDate);
		case 3:
			return InvoiceLogic.getInstance().getStatusName(rec.status);
		case 4:
			return AppUtils.formatFixed(rec.amount);
		case 5:
			return AppUtils.formatFixed(rec.vat);
		case 6:
			return AppUtils.formatFixed(rec.total);
		}
		// Any column outside 0 to 6 shows as empty.
		return null;
	}

	/**
	 * Every cell is read-only, so setValueAt below is never expected to change data.
	 */
	public final boolean isCellEditable(final int rowIndex, final int colIndex) {
		return false;
	}

	public final void setValueAt(Object arg0, int arg1, int arg2,
			java.util.Vector arg3) {
	}
}
