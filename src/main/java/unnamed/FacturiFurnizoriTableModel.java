/*
 * Presents InvoiceBalanceRow entries from the supplied row vector as six formatted columns and
 * lets the payment column be typed into. An accepted edit writes the parsed text into the row's
 * rate field and then has the report rebuild its payment list. The report passed to the
 * constructor is therefore shared state that every accepted edit touches.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;
import ro.prinezo.utils.noarch.Validators;

/**
 * Table model for supplier invoices; only column 5, the payment amount, is editable.
 */
public final class FacturiFurnizoriTableModel implements RowTableModel {
    /**
     * Report whose payment list is rebuilt after each accepted edit; it is never reassigned after
     * construction.
     */
    private FacturiFurnizoriReport report;

    public FacturiFurnizoriTableModel(FacturiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final Object getValueAt(int rowIndex, int colIndex, Vector data) {
        // Columns 0 to 5 are date, code, amount, paid, balance and payment; any other index gives
        // null.
        InvoiceBalanceRow row = (InvoiceBalanceRow) data.elementAt(rowIndex);
        switch (colIndex) {
            case 0:
                // Column 0 shows startDate through the shared dash date format.
                return DateFormats3.dashDateFormat.format(row.startDate);
            case 1:
                return row.code;
            case 2:
                return AppUtils.formatFixed(row.amount);
            case 3:
                return AppUtils.formatFixed(row.paid);
            case 4:
                return AppUtils.formatFixed(row.balance);
            case 5:
                return AppUtils.formatFixed(row.rate);
        }
        return null;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex) {
        // Editability depends only on the column, so every row's payment cell accepts edits.
        if (colIndex == 5) {
            return true;
        }
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int colIndex, Vector data) {
        // Edited values arrive as strings; text that fails the double check is dropped and the old
        // amount stays.
        String value = (String) aValue;
        // rowIndex indexes the same vector that getValueAt reads, so the edited row is the one
        // displayed.
        InvoiceBalanceRow row = (InvoiceBalanceRow) data.elementAt(rowIndex);
        if (Validators.correctDouble(value)) {
            // Only rate is written here; amount, paid and balance are left untouched by the edit.
            row.rate = NumberParser.parseDouble(value);
            // The payment list is rebuilt after every accepted edit so totals follow the table.
            FacturiFurnizoriReport.buildPaymentList(report);
        }
    }

}
