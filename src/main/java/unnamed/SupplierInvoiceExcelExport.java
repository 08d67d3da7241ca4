/*
 * Writes supplier invoice balance rows to a spreadsheet through the jxl library, one row per
 * InvoiceBalanceRow. The six cells match, in order, the six headers in
 * FacturiFurnizoriReport.columnNames. The sheet takes its name from the report.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class SupplierInvoiceExcelExport extends SheetExporter {
    private FacturiFurnizoriReport report;

    /**
     * excel export for the supplier invoices report
     */
    public SupplierInvoiceExcelExport(FacturiFurnizoriReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void writeRow(Object object, WritableSheet s, int row) {
        InvoiceBalanceRow rr = (InvoiceBalanceRow) object;
        Label l;
        jxl.write.Number n;

        try {
            // Column 0 is the start date as text and column 1 is the code, also as text.
            l = new Label(0, row, DateFormats3.dashDateFormat.format(rr.startDate));
            s.addCell(l);

            l = new Label(1, row, rr.code);
            s.addCell(l);

            // The amount, paid, balance and rate go in as numeric cells, so the spreadsheet can
            // compute with them.
            n = new jxl.write.Number(2, row, rr.amount);
            s.addCell(n);

            n = new jxl.write.Number(3, row, rr.paid);
            s.addCell(n);

            n = new jxl.write.Number(4, row, rr.balance);
            s.addCell(n);

            n = new jxl.write.Number(5, row, rr.rate);
            s.addCell(n);
        } catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final void formatSheet(WritableSheet s, int noColumns, int from,
        int howMany) {
    }

    @Override
    public final String[] getHeaders() {
        // These are the same headers SupplierInvoiceTableModel uses, so the exported columns match
        // the on-screen ones.
        return FacturiFurnizoriReport.columnNames;
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet s) {
        return 0;
    }
}
