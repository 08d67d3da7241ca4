/*
 * Exports product consumption to a sheet named by label: each ProductStock becomes one row of
 * code, name, consumed quantity and a value chosen by valueMode, under the headers given at
 * construction. A cell that fails to write is logged and the rest of that row is skipped.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Writes a four-column consumption row, with sale value when valueMode is 2 and cost value in any
 * other mode.
 */
public final class ConsumptionExcelWriter extends SheetExporter {
    private String label;
    private String[] columns;
    private int valueMode;

    public ConsumptionExcelWriter(String label, String[] columns, int valueMode) {
        this.label = label;
        this.columns = columns;
        this.valueMode = valueMode;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int totalRows, int totalCols, int level) {
    }

    @Override
    public final void writeRow(Object o, WritableSheet sheet, int row) {
        // Rows must be ProductStock; anything else makes the cast throw before any cell is
        // written.
        ProductStock stock = (ProductStock) o;

        try {
            // Unlike the stock writer, the code is written here without its suffix.
            sheet.addCell(new Label(0, row, stock.code));
            sheet.addCell(new Label(1, row, stock.name));

            // Written as a numeric cell, so spreadsheet formulas can use it.
            sheet.addCell(new jxl.write.Number(2, row, stock.consumption));
            // This starting value is always replaced by the branch below.
            double toWrite2 = stock.consumptionSaleValue;
            // Example: valueMode 2 writes consumptionSaleValue; 0, 1 or any other value writes
            // consumptionCostValue.
            if (valueMode == 2) {
                toWrite2 = stock.consumptionSaleValue;
            } else {
                toWrite2 = stock.consumptionCostValue;
            }
            sheet.addCell(new jxl.write.Number(3, row, toWrite2));

        } catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return columns;
    }

    @Override
    public final String getSheetName() {
        return label;
    }

    /**
     * Always 0, whatever the sheet holds.
     */
    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }
}
