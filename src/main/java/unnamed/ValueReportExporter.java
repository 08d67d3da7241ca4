/*
 * Writes report Projection rows into a jxl sheet, one row per call. It uses the same five columns
 * as the on-screen table: date text, name, then three numbers the panel's computeNumber derives
 * from pairs of projection fields. The sheet is named after the panel and takes its headers from
 * the panel's column names.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.stocks.gui.RaportGestiuneValoricPanel;

/**
 * An excel export tool for value reports
 */
public final class ValueReportExporter extends SheetExporter {
    private RaportGestiuneValoricPanel panel;

    public ValueReportExporter(final RaportGestiuneValoricPanel panel) {
        this.panel = panel;
    }

    /**
     * Write an entry row in the excel sheet
     *
     * @param row    the input dataObject
     * @param sheet  the excel sheet
     * @param rowNum row number
     */
    @Override
    public final void writeRow(final Object row, final WritableSheet sheet, final int rowNum) {
        try {

            final Projection projection = (Projection) row;
            // The date is stored as a text label in dashed format, not as a spreadsheet date cell.
            sheet.addCell(new Label(0, rowNum, DateFormats3.dashDateFormat.format(projection.date)));
            sheet.addCell(new Label(1, rowNum, projection.name));
            sheet.addCell(new jxl.write.Number(2, rowNum, RaportGestiuneValoricPanel.computeNumber(panel, projection.base,
                    projection.incoming)));
            sheet.addCell(new jxl.write.Number(3, rowNum, RaportGestiuneValoricPanel.computeNumber(panel, projection.delta,
                    projection.outgoing)));
            sheet.addCell(new jxl.write.Number(4, rowNum, RaportGestiuneValoricPanel.computeNumber(panel, projection.projected,
                    projection.balance)));
        } catch (WriteException writeException) {
            // A write failure is only logged, so the row may be left with only some of its cells
            // written.
            AppLogger.logException(this, writeException);
        }
    }

    /**
     * This exporter reports a row count of 0 and applies no sheet formatting.
     */
    @Override
    public final int getRowCount(final WritableSheet wsheet) {
        return 0;
    }

    @Override
    public final void formatSheet(final WritableSheet wsheet, final int rowStart, final int colStart, final int maxColumns) {
    }

    @Override
    public final String getSheetName() {
        return panel.getName();
    }

    @Override
    public final String[] getHeaders() {
        return RaportGestiuneValoricPanel.columnNames;
    }
}
