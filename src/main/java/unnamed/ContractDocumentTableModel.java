/*
 * Shows each ContractDocument as seven read-only cells: employee, company, contract number,
 * operation, document name, date and details, reading the first three through the document's
 * contract.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only view of ContractDocument rows; columns 0 to 6 must stay in step with
 * DocumentReportModel.formatValue.
 */
public final class ContractDocumentTableModel implements RowTableModel {
  @Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

  @Override
	public final void setValueAt(Object value, int row, int col,
	    Vector data) {
	}

  @Override
	public final Object getValueAt(int row, int col, Vector data) {
    final ContractDocument o = (ContractDocument) data
        .elementAt(row);
		switch (col) {
		case 0:
			// The contract and its employee and company must be set, or this line throws
			// NullPointerException.
			return o.contract.getAngajat().toString();
		case 1:
			return o.contract.getCompanie().toString();
		case 2:
			return o.contract.getNumarContract();
		case 3:
			// name() gives the enum constant as declared, not a display text.
			return o.operation.name();
		case 4:
			return o.documentName;
		case 5:
			// A null date would fail here, so every row needs one.
			return DateFormats3.dashDateFormat.format(o.date);
		case 6:
			return o.details;
		default:
			return null;
		}
	}
}
