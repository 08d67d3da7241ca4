/*
 * Excel sheet writer for the natural persons report. Each PersFizicaRow becomes one sheet row of
 * four text cells. The header titles come from the report's column names and the sheet takes the
 * report's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.clienti.gui.PersFizicaReport;

/**
 * Writes the rows of the natural persons report to an Excel sheet: last name, first name, address
 * and identity document.
 */
public final class PersFizicaExportModel extends SheetExporter {

    private PersFizicaReport report;

    public PersFizicaExportModel(PersFizicaReport report) {
        this.report = report;
    }

    /**
     * The object must be a PersFizicaRow, or the cast throws; the columns are, in order, name,
     * surname, address and cnp.
     */
    @Override
    public final void writeRow(Object object, WritableSheet sheet, int row) {
        PersFizicaRow r = (PersFizicaRow) object;
        // If adding a cell fails, the error is logged, the remaining cells of that row are left
        // out and the exception never reaches the caller.
        try {
            sheet.addCell(new Label(0, row, r.name));
            sheet.addCell(new Label(1, row, r.surname));
            sheet.addCell(new Label(2, row, r.address));
            sheet.addCell(new Label(3, row, r.cnp));
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        // The header order has to match the four columns written in writeRow.
        return PersFizicaReport.getColumnNames();
    }

    @Override
    public final String getSheetName() {
        return report.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int firstDataRow) {
    }
}
