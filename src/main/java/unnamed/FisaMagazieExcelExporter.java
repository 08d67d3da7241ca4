/*
 * Writes one MovementRow per spreadsheet row for a FisaMagaziePanel export, choosing between
 * purchase and sale figures by the type string given at construction. A type equal to "Achizitie",
 * ignoring case, writes the purchase price and purchase values; any other type writes a derived
 * sale unit price and sale values. Headers come from FisaMagaziePanel.columnNames and the sheet
 * name from the panel's name.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.FisaMagaziePanel;

public final class FisaMagazieExcelExporter extends SheetExporter {
    /**
     * Tested case-insensitively on every row, so "ACHIZITIE" also selects purchase figures; it
     * must not be null.
     */
    private String type;
    private FisaMagaziePanel panel;

    public FisaMagazieExcelExporter(FisaMagaziePanel panel, String type) {
        super();
        this.panel = panel;
        this.type = type;
    }

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int rowNum) {
        // Columns follow FisaMagaziePanel.columnNames; 0 to 2, 4, 6 and 8 do not depend on the
        // type; 3, 5, 7 and 9 switch.
        MovementRow row = (MovementRow)object;
        try {
            sheet.addCell(new Label(0, rowNum, row.name));
            sheet.addCell(new Label(1, rowNum, row.date));
            sheet.addCell(new Label(2, rowNum, row.document));
            if(this.type.equalsIgnoreCase("Achizitie")) {
                sheet.addCell(new jxl.write.Number(3, rowNum, row.purchasePrice));
            }
            else {
                // The sale unit price is value over quantity, as on the screen.
                double salePrice = row.quantityIn > 0 ? row.saleValueIn / row.quantityIn
                        : row.quantityOut > 0 ? row.saleValueOut / row.quantityOut : 0.0;
                // E.g. 4 in with sale value 20 gives 5.0; with nothing in, 2 out worth 9 gives
                // 4.5; with neither quantity positive the price is 0.0, so no division by zero
                // happens.
                sheet.addCell(new jxl.write.Number(3, rowNum, salePrice));
            }
            sheet.addCell(new jxl.write.Number(4, rowNum, row.quantityIn));
            // The same type test as for column 3, written inline.
            sheet.addCell(new jxl.write.Number(5, rowNum, this.type.equalsIgnoreCase("Achizitie") ? row.purchaseValueIn : row.saleValueIn));

            sheet.addCell(new jxl.write.Number(6, rowNum, row.quantityOut));
            if(this.type.equalsIgnoreCase("Achizitie")) {
                sheet.addCell(new jxl.write.Number(7, rowNum, row.purchaseValueOut));
            }
            else {
                sheet.addCell(new jxl.write.Number(7, rowNum, row.saleValueOut));
            }

            sheet.addCell(new jxl.write.Number(8, rowNum, row.stockQuantity));
            if(this.type.equalsIgnoreCase("Achizitie")) {
                sheet.addCell(new jxl.write.Number(9, rowNum, row.purchaseStockValue));
            }
            else {
                sheet.addCell(new jxl.write.Number(9, rowNum, row.saleStockValue));
            }
        }
        catch(RowsExceededException e) {
            AppLogger.logException(this, e);
        }
        catch(WriteException e) {
            AppLogger.logException(this, e);
        }
    }

    @Override
    public final String[] getHeaders() {
        return FisaMagaziePanel.columnNames;
    }

    @Override
    public final String getSheetName() {
        return this.panel.getName();
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        // Always 0, whatever the sheet holds.
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int firstDataRow) {
    }
}
