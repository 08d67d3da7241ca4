/*
 * Excel sheet writer for the PLU list sent to a scale. Each Product becomes one row of code, label
 * name and price, under the fixed headers of a sheet named "PLU".
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

/**
 * Writes the products sent to a scale as a PLU sheet: the scale code, the name printed on the
 * label and the price.
 */
public final class PluExportWriter extends SheetExporter {

    private static final String[] HEADERS = { "PLU", "Denumire", "Pret" };

    @Override
    public final void writeRow(Object object, WritableSheet sheet, int row) {
        Product prod = (Product) object;
        // The register name is preferred; if Validators.correctString rejects it, the product's
        // name is used instead.
        String name = prod.getNumeCasa();
        if (!Validators.correctString(name)) {
            name = prod.getName();
        }
        try {
            sheet.addCell(new Label(0, row, prod.getTempBarcode()));
            sheet.addCell(new Label(1, row, name));
            // The price is written as a numeric cell, not as text.
            sheet.addCell(new jxl.write.Number(2, row, prod.getTempPrice()));
        } catch (WriteException ex) {
            AppLogger.logException(this, ex);
        }
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int headerSize, int rowCount, int columnCount) {
    }

    @Override
    public final String[] getHeaders() {
        // The header order has to match the three columns written in writeRow.
        return HEADERS;
    }

    @Override
    public final String getSheetName() {
        return "PLU";
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }
}
