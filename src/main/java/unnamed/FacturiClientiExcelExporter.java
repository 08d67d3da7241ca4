/*
 * Writes the customer invoices report to an Excel sheet through the jxl library. As a
 * SheetExporter it takes its headers from the report's static column names and its sheet name from
 * the report's name, and it writes each InvoiceBalanceRow into one sheet row.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class FacturiClientiExcelExporter extends SheetExporter {

    private FacturiClientiReport report;

    public FacturiClientiExcelExporter(FacturiClientiReport report) {

        this.report = report;
    }

    @Override
    public final void writeRow(Object context, WritableSheet sheet, int row) {

        // Each row gets seven cells: date, code and description as text, then amount, paid,
        // balance and rate as numbers in columns 3 to 6. Unlike the on-screen model, column 1
        // holds only the code and not the name.
        InvoiceBalanceRow reportRow = (InvoiceBalanceRow) context;
        try {
            sheet.addCell(new Label(0, row, DateFormats3.dashDateFormat.format(reportRow.startDate)));
            sheet.addCell(new Label(1, row, reportRow.code));
            sheet.addCell(new Label(2, row, reportRow.description));
            sheet.addCell(new jxl.write.Number(3, row, reportRow.amount));

            sheet.addCell(new jxl.write.Number(4, row, reportRow.paid));
            sheet.addCell(new jxl.write.Number(5, row, reportRow.balance));
            sheet.addCell(new jxl.write.Number(6, row, reportRow.rate));

        } catch (RowsExceededException ex) {

            // A write failure is only logged; cells added before it stay in the sheet and the
            // method returns normally.
            AppLogger.logException(this, ex);

        } catch (WriteException ex) {

            AppLogger.logException(this, ex);
        }
    }

    @Override
    public final String[] getHeaders() {

        // Returns the report's static array itself, so any change to that array also changes these
        // headers.
        return FacturiClientiReport.columns;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int dataRows, int labelRows, int dataColumns) {
    }

    @Override
    public final String getSheetName() {

        return report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {

        // Reports 0 whatever the sheet holds.
        return 0;
    }
}
