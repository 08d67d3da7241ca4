/*
 * Excel exporter for the stock sheet report. The sheet takes the report's name and uses
 * columnNames as headers, and writeRow puts one StockSheetRow into row idx. getRowCount returns 0
 * and formatSheet does nothing.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

/**
 * Writes StockSheetRow values to a jxl sheet, one row per object. Column order must match
 * SimpleStocksReport.columnNames.
 */
public final class StockReportSheetWriter extends ExcelSheetExporter {
    private SimpleStocksReport report;
    
    public StockReportSheetWriter(SimpleStocksReport report) {
        this.report = report;
    }
    
    @Override
    public final String getSheetName() { return (report.getName()); }
    @Override
    public final String[] getHeaders() { return (SimpleStocksReport.columnNames); }
    
    @Override
    final public int getRowCount(WritableSheet sheet) { return (0); }
    
    @Override
    final public void formatSheet(WritableSheet sheet, int startColumn, int startRow, int length) {
    }
    
    @Override
    final public void writeRow(Object object, WritableSheet sheet, int idx) {
        final StockSheetRow row = (StockSheetRow) object;
        
        try {
            // jxl takes the column first and the row second: idx 5 fills cells (0,5) through
            // (8,5), with label and warehouse as text and the seven quantities as numbers.
            sheet.addCell(new Label(0, idx, row.label));
            sheet.addCell(new Label(1, idx, row.warehouseName));
            sheet.addCell(new Number(2, idx, row.initialQty));
            sheet.addCell(new Number(3, idx, row.inputQty));
            sheet.addCell(new Number(4, idx, row.outputQty));
            sheet.addCell(new Number(5, idx, row.transferredQty));
            sheet.addCell(new Number(6, idx, row.fapticQty));
            sheet.addCell(new Number(7, idx, row.correctedQty));
            sheet.addCell(new Number(8, idx, row.finalQty));
        } catch(RowsExceededException exception) {
            AppLogger.logException(this, exception);
        } catch(WriteException exception) {
            AppLogger.logException(this, exception);
        }
    }
}
