/*
 * Turns an AbstractReportPanel's table model into a ResourceSource for printing and PDF, and into
 * a SheetExporter for Excel. Names, counts and cells are read live from report.tm on every call.
 * All cell text goes through cell, which finds a row by identity in tm.data and returns the
 * model's value as a string. The static preview and export helpers send the report's data and
 * criteria to the shared PDF printer and to the Excel writer.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.Hashtable;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

/**
 * Print, PDF and Excel layout of a report screen that has none of its own: its table's columns and cells as the screen
 * shows them (each row found among the table's rows), under the report's name and criteria.
 */
public final class ReportTableSource extends SheetExporter implements ResourceSource {
    /**
     * The reference is held, not copied, and every call reads the current table model, so later
     * changes to the report appear in the next print or export.
     */
    private final AbstractReportPanel report;

    public ReportTableSource(AbstractReportPanel report) {
        this.report = report;
    }

    /** The report's PDF (ReportPrinter.generatePdf), opened as the reports' Preview opens it. */
    public static void preview(AbstractReportPanel report, ResourceSource source) {
        // exportPdf builds the file from report.data and the given source, and openFile then opens
        // the file that exportPdf returns.
        ReportPrinter.getInstance().openFile(ReportPrinter.getInstance().exportPdf(report.data, source));
    }

    /** The report's rows written to an Excel file; failures are logged. */
    public static void export(AbstractReportPanel report, File file, ExcelSheetExporter sheet) {
        try {
            LoggerFactory$1.writeExcel(file, report.data, sheet, report.criteria);
        } catch (Exception e) {
            AppLogger.logException(report, e);
        }
    }

    /**
     * Rows are matched with ==, so an equal but distinct object does not match. A row that is not
     * found, or a null value, gives an empty string. Each call is linear in the row count.
     */
    public String cell(Object row, int column) {
        for (int i = 0; i < report.tm.getRowCount(); i++) {
            if (report.tm.data.get(i) == row) {
                Object value = report.tm.getValueAt(i, column);
                return value == null ? "" : String.valueOf(value);
            }
        }
        return "";
    }

    @Override
    public int getCount() {
        return report.tm.getColumnCount();
    }

    /** The longest of the column's name and cells. */
    @Override
    public int getFieldLength(int column) {
        int length = getFieldName(column).length();
        for (int i = 0; i < report.tm.getRowCount(); i++) {
            // Example: a column named "Qty" with cells "12" and "1500" gives 4, the longest of 3,
            // 2 and 4.
            length = Math.max(length, cell(report.tm.data.get(i), column).length());
        }
        return length;
    }

    @Override
    public String getFieldName(int column) {
        return report.tm.getColumnName(column);
    }

    @Override
    public String getTableName() {
        return report.getName();
    }

    @Override
    public Hashtable getFieldsMap() {
        return report.criteria;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String formatValue(Object row, int column) {
        return cell(row, column);
    }

    @Override
    public String getLabelFor(int column) {
        return "";
    }

    @Override
    public void writeRow(Object row, WritableSheet sheet, int rowIndex) {
        try {
            for (int c = 0; c < getCount(); c++) {
                sheet.addCell(new Label(c, rowIndex, cell(row, c)));
            }
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public String[] getHeaders() {
        String[] headers = new String[getCount()];
        for (int c = 0; c < headers.length; c++) {
            headers[c] = getFieldName(c);
        }
        return headers;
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
    public void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int columns) {
    }
}
