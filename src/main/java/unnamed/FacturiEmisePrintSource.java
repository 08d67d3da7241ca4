/*
 * Describes the issued-invoices report for printing. getFieldName takes headers from
 * FacturiEmiseReport.columnNames, and formatValue turns each IssuedInvoice into seven column
 * strings. getLabelFor builds the totals row, and getFieldsMap passes on the report's print
 * criteria. Column formats mirror FacturiEmiseTableModel, so the printout matches the table.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.facturi.gui.FacturiEmiseReport;

/**
 * Print source for the issued-invoices report: seven columns and a totals row.
 */
public final class FacturiEmisePrintSource implements ResourceSource {
	private FacturiEmiseReport report;
	public FacturiEmisePrintSource (final FacturiEmiseReport report) {
		this.report = report;
	}
	
	public final int getCount() {
		// Must match the cases in getLabelFor and formatValue; each column index from 0 to 6 has a
		// case in both.
		return 7;
	}
	/**
	 * Every column reports a field length of 1, whatever its index.
	 */
	public final int getFieldLength(final int i) {
		return 1;
	}
	public final String getFieldName(final int i) {
		// Indexes columnNames directly, so an index past its end throws
		// ArrayIndexOutOfBoundsException.
		return FacturiEmiseReport.columnNames[i];
	}
	/**
	 * Totals row: a label in column 0, blanks in 1 to 3, and in 4 to 6 the text currently shown in
	 * the report's total labels.
	 */
	public final String getLabelFor(final int i) {
            switch(i) {
            case 0: return InterfaceStrings.total;
            case 1: return "";
            case 2: return "";
            case 3: return "";
            case 4: return FacturiEmiseReport.getTotalLabel(report).getText();
            case 5: return FacturiEmiseReport.getTotalTVALabel(report).getText();
            case 6: return FacturiEmiseReport.getTotalGeneralLabel(report).getText();
            }
            // Indexes outside 0 to 6 give null.
            return null;
	}
        /**
         * Name and criteria are read from the report on every call.
         */
        public final String getTableName() {
            return report.getName();
        }
        public final Hashtable getFieldsMap() {
            return FacturiEmiseReport.getPrintCriteria(report);
        }
        
    /**
     * Always reports this source as disabled.
     */
    public boolean isEnabled() {
        return false;
    }
    public final String formatValue(final Object obj,final int colNo) {
        // Each row object must be an IssuedInvoice; anything else throws ClassCastException.
        final IssuedInvoice rec = (IssuedInvoice) obj;
        switch (colNo) {
        case 0: return rec.clientName;
        case 1: return rec.getReceiptKey();
        case 2: return DateFormats3.dashDateFormat.format(rec.issueDate);
        case 3:
            // getInstance runs only for its effect before the static getStatusName lookup; its
            // result is discarded.
            InvoiceLogic.getInstance();
            return InvoiceLogic.getStatusName(rec.status);
        case 4: return AppUtils.formatFixed(rec.amount);
        case 5: return AppUtils.formatFixed(rec.vat);
        case 6: return AppUtils.formatFixed(rec.total);
        default:
            return null;
        }
    }
}
