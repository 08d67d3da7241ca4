/*
 * Turns imported rows into catalog categories and stock products. onItem collects the cell values
 * of a row into fields, and onStart then acts on them. A category row looks up or creates its
 * category and remembers the id. Each later product row is created in that category if no product
 * with its name exists yet. The category id carries over between rows, so each category row must
 * come before its products.
 */
package unnamed;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public final class CategoryImportRow
    implements ImportCallback {
    private String label; //category or product label
    private boolean isCategory;  //is category
    private int recident; //id of the current category
    /**
     * Passed to addCategory as the first argument and, as text, as the fourth; stays 2 for every
     * category created here.
     */
    private int categoryType;
    private Timestamp timestamp;
    private OrderManager owner;

    /**
     * Starts with no category chosen (recident -1), so product rows seen before any category row
     * are imported with category id -1.
     */
    public CategoryImportRow(OrderManager xorderlogic, Timestamp timestamp1) {
        owner = xorderlogic;
        timestamp = timestamp1;
        label = "";
        isCategory = false;
        recident = -1;
        categoryType = 2;

    }

    @Override
    public final void onStart() {
        // A null label, set when column 1 held an invalid string, makes the row do nothing except
        // clear the category flag.
        if (label != null) {
            if (isCategory) {
                System.out.println("Am gasit categoria : "+ label);
                Categorie category = owner.
                        catalog.findCategoryByCode(label);
                // A category whose code equals the label is reused; otherwise one is added with
                // white colour and the first entry of TvaManager.listTvas(), and its id becomes
                // the target for later product rows.
                if (category == null) {
                    Vector xtvas = TvaManager.getInstance().listTvas();
                    Tva defaulttva = (Tva) xtvas.elementAt(0);
                    recident = owner.
                            catalog.
                            addCategory(categoryType,
                                        label,
                                        Color.WHITE.getRGB(),
                                        categoryType + "",
                                        defaulttva.getId(),
                                        false,
                                        0D);
                } else {
                    recident = category.getId();
                }
            } else {
                //a product row: create it in the current category if it does not exist yet
                UnitsManager um = UnitsManager.getInstance();
                Unit codedlabel = um.findByName("buc");
                // Products are matched by label only, and an existing product with that name is
                // left untouched.
                if (owner.stockLogic.findByName(label) == null) {
                    // The next catalog id serves both as the product id and as its only barcode,
                    // e.g. id 57 gives barcode "57".
                    int tempprodid = owner.catalog.findNextId();
                    String persistentbarcode = String.valueOf(tempprodid);
                    Vector barcodes = new Vector();
                    barcodes.add(persistentbarcode);
                    owner.stockLogic.importProduct(label,
                               codedlabel.code, recident, tempprodid, new
                               DoubleValues(0D), barcodes, timestamp,StockLogic.STOCK_IMPORT_TYPE.UPDATE_BY_NAME, new Vector());
                }
            }
        }
        // Cleared after each row so the next row is a product unless its column 10 is filled;
        // label and recident are not reset here.
        isCategory = false;

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onError(String s) {

    }

    @Override
    public final void onCancel() {

    }

    /**
     * Only columns 1 and 10 change state: column 1 sets the label, and any valid text in column 10
     * marks the row as a category row.
     */
    @Override
    public final void onItem(int i, int j, String s) {
        switch (j) {
        case 1:
            if (Validators.correctString(s)) {
                label = s;
            } else {
                label = null;
            }
            break;
        case 10:
            if (Validators.correctString(s)) {
                isCategory = true;
            }
            break;
        case 14:
            if (Validators.correctDouble(s)) {
                AppUtils.parseNumber(s);
            }
            break;
        default:
            break;
        }

    }
}
