/*
 * Writes one spreadsheet row per stock level row. A barcode starting with "Int" goes into the
 * first column, up to three other barcodes go into the supplier columns, and both level columns
 * are written as "0". The sheet name carries the code of the most recently written row.
 */
package unnamed;

import java.util.Vector;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;

/**
 * Dumps the product alert and critical level into an excel file.
 */
public final class StockAlertSheet extends SheetExporter {
    private String title;

    public StockAlertSheet() {
        title = "";
    }

    @Override
    public final void writeRow(Object row, WritableSheet sheet, int rowIndex) {
        StockLevelRow stockRow = (StockLevelRow) row;
        // The title is overwritten on every row, so getSheetName shows the last row's code, or no
        // code before any row is written.
        this.title = stockRow.code;

        // The row is cast to ItemDetail to read productId; the product must exist, because its id
        // is used without a null check.
        Product product = StockLogic.getInstance().findProduct
                (((ItemDetail) stockRow).productId);
        Vector barcodes = ProductCatalog.getInstance()
                .findBarcodes(product.getId());
        String internalCode = "";
        int count = barcodes.size();

        String[] suppliersCodes = {"", "", ""};
        int supplierIndex = 0;

        // For example, barcodes [IntA, S1, IntB, S2, S3, S4] give the internal code IntB, because
        // a later Int code replaces an earlier one, and the supplier codes S1, S2 and S3; S4 is
        // dropped.
        for (int i = 0; i < count; ++i) {
            String elem = (String) barcodes.elementAt(i);
            if (elem.startsWith("Int")) {
                internalCode = elem;
            } else if (supplierIndex < 3) {
                suppliersCodes[supplierIndex] = elem;
                ++supplierIndex;
            }
        }

        // A write failure is logged, and the row's remaining cells are skipped.
        try {
            sheet.addCell(new Label(0, rowIndex, internalCode));
            sheet.addCell(new Label(1, rowIndex, "0"));
            sheet.addCell(new Label(2, rowIndex, "0"));
            sheet.addCell(new Label(3, rowIndex, suppliersCodes[0]));
            sheet.addCell(new Label(4, rowIndex, suppliersCodes[1]));
            sheet.addCell(new Label(5, rowIndex, suppliersCodes[2]));
        } catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }

    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final String[] getHeaders() {
        return new String[]{"Cod Intern", "Nivel alerta", "Nivel critic",
                "Cod Funrnizor 1", "Cod Funrnizor 2", "Cod Funrnizor 3"};
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int first, int second,
            int third) {
    }

    @Override
    public final String getSheetName() {
        return new StringBuilder()
                .append("Fisa nivel alerta/critic ").append(this.title)
                .toString();
    }
}
