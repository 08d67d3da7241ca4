package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

/**
 * Writes one product for each row: section, category, code, barcode, name, tax rate.
 */
final class ProductSheetWriter extends SheetExporter {
    private OrderManager owner;

    ProductSheetWriter(OrderManager xorderlogic) {
        super();
        owner = xorderlogic;
    }

    @Override
    public final String getSheetName() {
        return InterfaceStrings.produse;
    }

    @Override
    public final int getRowCount(WritableSheet writablesheet) {
        // Always reports zero rows, and formatSheet does nothing.
        return 0;
    }

    @Override
    public final void formatSheet(WritableSheet writablesheet, int i,
            int j, int k) {

    }

    @Override
    public final String[] getHeaders() {
        return new String[]{InterfaceStrings.sectie, InterfaceStrings.categorie, "Cod", InterfaceStrings.codBare,
            InterfaceStrings.produs, InterfaceStrings.pret};
    }

    @Override
    public final void writeRow(Object obj, WritableSheet writablesheet, int i) {
        try {
            Product product = (Product) obj;
            String codbare = ProductCatalog.getInstance().getFirstBarcode
                    (product.getId());
            // The section is looked up with the category id, while the category lookup takes the
            // same id as an int.
            Sectie sectie = owner.getSection(new Integer(product.getIdCategorie
                    ()));
            writablesheet.addCell(new Label(0, i, sectie.getName()));
            Categorie categorie = owner.getCategory(product.getIdCategorie());
            writablesheet.addCell(new Label(1, i, categorie.getName()));
            writablesheet.addCell(new Label(2, i,
                    String.valueOf(product.getCod())));
            writablesheet.addCell(new Label(3, i, codbare));
            writablesheet.addCell(new Label(4, i, product.getName()));
            // Column 5 has the price header but holds the default tax rate.
            double td = OrderManager.getDefaultTaxRate(product.getId());
            writablesheet.addCell(new Label(5, i, AppUtils.formatFixed(td)));
        } catch (RowsExceededException rowsexceededexception) {
            AppLogger.logException(this, rowsexceededexception);
        } catch (WriteException writeexception) {
            AppLogger.logException(this, writeexception);
        }
    }
}
