/*
 * SheetExporter for a CounterReport. Column headers come from CounterReport.columnNames and the
 * sheet name from the report's name. Each CounterReportRow is written as one spreadsheet row, with
 * name, type and code as jxl text cells and count as a numeric cell.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.pontaj.gui.CounterReport;

public final class ReportSheetWriter2 extends SheetExporter {

    private CounterReport report;

    public ReportSheetWriter2(CounterReport report) {
        this.report = report;
    }

    @Override
    public void writeRow(Object entry, WritableSheet sheet, int rowIndex) {
        CounterReportRow row = (CounterReportRow) entry;
        try {
            sheet.addCell(new Label(0, rowIndex, row.name));
            sheet.addCell(new Label(1, rowIndex, row.type));
            sheet.addCell(new Label(2, rowIndex, row.code));

            // Written as a number so the spreadsheet can compute with the count.
            sheet.addCell(new jxl.write.Number(3, rowIndex, row.count));
        } catch (RowsExceededException rowsExceededException) {
            AppLogger.logException(this, rowsExceededException);
        } catch (WriteException writeException) {
            AppLogger.logException(this, writeException);
        }
    }

    @Override
    public String[] getHeaders() {
        return CounterReport.columnNames;
    }

    @Override
    public String getSheetName() {
        return report.getName();
    }

    @Override
    public int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public void formatSheet(WritableSheet sheet, int row1, int row2, int row3) {
    }
}
