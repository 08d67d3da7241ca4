package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.stocks.gui.FisaMagaziePanel;

/**
 * Exports movement rows, choosing purchase or sale figures by the type string.
 */
public final class FisaMagazieExcelExporter extends SheetExporter {
    private String type;
    private FisaMagaziePanel panel;

    public FisaMagazieExcelExporter(FisaMagaziePanel panel, String type) {
        super();
        this.panel = panel;
        // The type is fixed when the exporter is built, so every row uses the same price set.
        this.type = type;
    }

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int rowNum) {
        // Columns 0 to 4 and 6 and 8 do not depend on the type; only 5, 7 and 9 switch.
        MovementRow row = (MovementRow)object;
        try {
            sheet.addCell(new Label(0, rowNum, row.reference));
            sheet.addCell(new Label(1, rowNum, row.productName));
            sheet.addCell(new Label(2, rowNum, row.unitName));
            sheet.addCell(new jxl.write.Number(3, rowNum, row.initialStock));
            sheet.addCell(new jxl.write.Number(4, rowNum, row.receivedQty));
            // The comparison ignores case; any type other than "Achizitie" falls to the sale
            // columns, and a null type throws.
            if(this.type.equalsIgnoreCase("Achizitie")) {
                sheet.addCell(new jxl.write.Number(5, rowNum, row.purchasePrice));
            }
            else {
                sheet.addCell(new jxl.write.Number(5, rowNum, row.salePrice));
            }

            sheet.addCell(new jxl.write.Number(6, rowNum, row.consumedQty));
            if(this.type.equalsIgnoreCase("Achizitie")) {
                sheet.addCell(new jxl.write.Number(7, rowNum, row.purchaseValue));
            }
            else {
                sheet.addCell(new jxl.write.Number(7, rowNum, row.saleValue));
            }

            // The balance quantity does not depend on type; only its value in column 9 does.
            sheet.addCell(new jxl.write.Number(8, rowNum, row.balanceQty));
            if(this.type.equalsIgnoreCase("Achizitie")) {
                sheet.addCell(new jxl.write.Number(9, rowNum, row.purchaseTotal));
            }
            else {
                sheet.addCell(new jxl.write.Number(9, rowNum, row.saleTotal));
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
        // Always 0.
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int firstRow, int lastRow, int firstDataRow) {
    }
}
