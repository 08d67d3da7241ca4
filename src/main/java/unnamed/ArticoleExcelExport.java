/*
 * Supplies the articles report to the SheetExporter base. The sheet name and headers come from the
 * report, and writeRow lays out one ArticleRow as seven cells on the given row.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * Writes the articles report to an Excel sheet, one ArticleRow per row, in the table's columns.
 */
public final class ArticoleExcelExport extends SheetExporter {
    private final ArticoleReport report;

    public ArticoleExcelExport(ArticoleReport report) {
        this.report = report;
    }

    @Override
    public void writeRow(Object object, WritableSheet sheet, int row) {
        ArticleRow item = (ArticleRow) object;
        try {
            sheet.addCell(new Label(0, row, String.valueOf(item.type)));
            sheet.addCell(new Label(1, row, item.code));
            sheet.addCell(new Label(2, row, item.unit));
            sheet.addCell(new Label(3, row, item.name));
            // A null stock is written as 0, so the numeric cell is always filled.
            sheet.addCell(new jxl.write.Number(4, row, item.stock == null ? 0 : item.stock.getDefault()));
            sheet.addCell(new jxl.write.Number(5, row, item.price));
            // The flag is written as the text Da or Nu.
            sheet.addCell(new Label(6, row, item.internalUse ? "Da" : "Nu"));
        } catch (WriteException e) {
            // A failed cell is logged, and the remaining cells of that row are skipped.
            AppLogger.logException(this, e);
        }
    }

    @Override
    public void formatSheet(WritableSheet sheet, int headerSize, int rowCount, int columnCount) {
    }

    @Override
    public String[] getHeaders() {
        return ArticoleReport.getColumnNames();
    }

    @Override
    public String getSheetName() {
        return report.getName();
    }

    @Override
    public int getRowCount(WritableSheet sheet) {
        return 0;
    }
}
