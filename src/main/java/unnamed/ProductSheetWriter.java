/*
 * Exports catalog products to a sheet named after the products label, one row per product with
 * section, category, code, first barcode, name and a rate column. Rows come only from writeRow;
 * the class reports zero existing rows and applies no sheet formatting.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

final class ProductSheetWriter extends SheetExporter {
    private OrderManager owner;

    ProductSheetWriter(OrderManager orderManager) {
        super();
        owner = orderManager;
    }

    @Override
    public final String getSheetName() {
        return InterfaceStrings.produse;
    }

    @Override
    public final int getRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet sheet, int totalRows,
            int totalCols, int level) {

    }

    @Override
    public final String[] getHeaders() {
        return new String[]{InterfaceStrings.sectie, InterfaceStrings.categorie, "Cod", InterfaceStrings.codBare,
            InterfaceStrings.produs, InterfaceStrings.pret};
    }

    /**
     * Finds the section and the category through the product's category id on the owner; a write
     * error is logged and leaves the row with whatever cells were added before it.
     */
    @Override
    public final void writeRow(Object obj, WritableSheet sheet, int row) {
        try {
            Product product = (Product) obj;
            String codbare = ProductCatalog.getInstance().getFirstBarcode
                    (product.getId());
            Sectie sectie = owner.getSection(new Integer(product.getIdCategorie
                    ()));
            sheet.addCell(new Label(0, row, sectie.getName()));
            Categorie categorie = owner.getCategory(product.getIdCategorie());
            sheet.addCell(new Label(1, row, categorie.getName()));
            sheet.addCell(new Label(2, row,
                    String.valueOf(product.getCod())));
            sheet.addCell(new Label(3, row, codbare));
            sheet.addCell(new Label(4, row, product.getName()));
            // Column 5 holds OrderManager.getDefaultTaxRate for the product id, formatted with
            // AppUtils.formatFixed, under the sixth header.
            double td = OrderManager.getDefaultTaxRate(product.getId());
            sheet.addCell(new Label(5, row, AppUtils.formatFixed(td)));
        } catch (RowsExceededException e) {
            AppLogger.logException(this, e);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        }
    }
}
