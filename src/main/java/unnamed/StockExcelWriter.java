/*
 * A spreadsheet exporter that writes one ProductStock per row into ten columns: code with suffix,
 * name, then four quantity/value pairs for opening stock, entries, consumption and difference.
 * Each value column goes through pick: mode 2 takes the sale value, and any other mode takes the
 * cost value. Headers and the sheet name come from the constructor.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public final class StockExcelWriter extends SheetExporter {
    private String label;
    private String[] columns;
    private int valueMode;

    /**
     * Mode 2 returns the first argument, and every other mode returns the second, which callers
     * here fill with a cost value. For example, with valueMode 1, pick(120.0, 95.0) gives 95.0.
     */
    private double pick(double salePrice, double vatRate) {
        double toRet;
        if (valueMode == 2) {
            toRet = salePrice;
        } else {
            toRet = vatRate;
        }

        return toRet;
    }

    public StockExcelWriter(String label, String[] columns, int valueMode) {
        this.label = label;
        this.columns = columns;
        this.valueMode = valueMode;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int totalRows, int totalCols, int level) {
    }

    @Override
    public final void writeRow(Object o, WritableSheet sheet, int row) {
        // Any object other than a ProductStock makes this cast throw ClassCastException, which is
        // not caught below.
        ProductStock stock = (ProductStock) o;

        try {
            sheet.addCell(new Label(0, row, stock.code + stock.getCodeSuffix()));
            sheet.addCell(new Label(1, row, stock.name));

            sheet.addCell(new jxl.write.Number(2, row, stock.openingStock));
            double toWrite2 = pick(stock.openingSaleValue, stock.openingCostValue);
            sheet.addCell(new jxl.write.Number(3, row, toWrite2));

            sheet.addCell(new jxl.write.Number(4, row, stock.entriesQuantity));

            double toWrite3 = pick(stock.entriesSaleValue, stock.entriesCostValue);
            sheet.addCell(new jxl.write.Number(5, row, toWrite3));

            sheet.addCell(new jxl.write.Number(6, row, stock.consumption));

            double toWrite4 = pick(stock.consumptionSaleValue, stock.consumptionCostValue);
            sheet.addCell(new jxl.write.Number(7, row, toWrite4));

            sheet.addCell(new jxl.write.Number(8, row, stock.difference));

            double toWrite5 = pick(stock.actualSaleValue, stock.actualCostValue);
            sheet.addCell(new jxl.write.Number(9, row, toWrite5));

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

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }
}
