/*
 * Import callback that turns spreadsheet rows into NIR lines for one warehouse and VAT rate.
 * onItem stores the needed cells in fields. onStart builds a NirEntryFull from those stored
 * values, looks up the product, its stock and the unit, and appends the line and a stock
 * allocation to the panel. lineNumber counts rows for error messages, and onCancel refreshes the
 * panel's table and totals.
 */
package unnamed;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public final class VContExcelRowHandler implements ImportCallback {

    /**
     * Row state written by onItem and read by onStart; a field keeps its previous value until a
     * cell overwrites it.
     */
    private String productCode;
    private String unit;
    private int quantity;
    private double price;
    private double priceWithVat;
    /**
     * Starts at 1 and advances once per onStart call, including rows skipped for an unknown unit.
     */
    private int lineNumber;
    private NirEntryFull entry;
    private Tva tva;

    private Warehouse warehouse;
    private EditNirPanel panel;

    public VContExcelRowHandler(final EditNirPanel _panel, final Tva tva, final Warehouse warehouse) {
        panel = _panel;
        this.tva = tva;
        this.warehouse = warehouse;
        productCode = "";
        unit = "buc";
        lineNumber = 1;
        entry = new NirEntryFull();
    }


    @Override
    public final void onItem(final int rowIndex, final int columnIndex, final String columnValue) {

        switch (columnIndex) {

            // Column 2 holds the product code, 4 the unit, 5 the quantity, 6 the price and 7 the
            // price with VAT; other columns are ignored.
            case 2:
                productCode = columnValue;
                break;

            case 4:
                unit = columnValue;
                break;

            case 5:
                // Cells that do not parse reset the quantity to zero rather than keeping the
                // value from the previous row.
                if (Validators.correctInteger(columnValue)) {

                    quantity = Integer.valueOf(columnValue);
                } else {

                    quantity = 0;
                }

                break;

            case 6:
                // Unlike the quantity, an invalid price keeps the previous row's value.
                if (Validators.correctDouble(columnValue)) {

                    price = NumberParser.parseDouble(columnValue);
                }

                break;

            case 7:
                if (Validators.correctDouble(columnValue)) {

                    priceWithVat = NumberParser.parseDouble(columnValue);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public final void onStart() {

        final String productCode = this.productCode;

        // The product is found by the words of its code, then its stock by the product's sync
        // code.
        final Product catalogProduct = ProductCatalog.getInstance().findProductByWords(productCode);

        if (catalogProduct != null) {

            final Stock stock = StockLogic.getInstance().findStock(catalogProduct.getCodSync());

            if (stock != null) {

                final UnitsManager manager = UnitsManager.getInstance();
                // The unit is looked up in lower case; an unknown unit gives null, and the row is
                // then logged by line number and skipped.
                final Unit foundUnit = manager.findByName(unit.toLowerCase());

                if (foundUnit == null) {

                    AppLogger.logError(this, "*Import VContExcel* Nu se gaseste unitatea de masura de la linia - "
                            + lineNumber);
                    lineNumber++;
                    return;
                }

                // The two price arguments are getCota() times priceWithVat and getCota() times
                // price; for example, getCota() of 2 and a price of 10 give 20.
                entry = new NirEntryFull(-1, -1, stock.getId(), catalogProduct.getName(), unit, quantity,
                        price, -1.0, -1.0,
                        -1.0, tva.getCota() * priceWithVat, foundUnit.code,
                        tva.getCota() * price, warehouse.id, warehouse.name, tva.getId());

                // The row number is one past the current table size, so lines are numbered 1, 2, 3
                // in the order they are added.
                entry.setNrCrt(EditNirPanel.getItemsTm(panel).data.size() + 1);

                entry.compute();

                final StockAllocation allocation = new StockAllocation();

                allocation.stockId = warehouse.id;
                allocation.warehouseId = catalogProduct.getId();
                allocation.quantity = quantity;

                EditNirPanel.getStockDiffQuantities(panel).add(allocation);

                // Rows go straight into the table model, and the table is told of the change only
                // in onCancel.
                EditNirPanel.getItemsTm(panel).data.add(entry);

            } else {

                final String message = "*Import VContExcel* Nu se gaseste stocul asociat produsului de la linia - "
                        + lineNumber;

                AppLogger.logError(this, message);
            }

        } else {

            final String message = "*Import VContExcel* Nu se gaseste produsul de la linia - " + lineNumber;

            AppLogger.logError(this, message);
        }

        lineNumber++;
    }

    @Override
    public final void onFinish() {
        // Only replaces the entry with a new empty one; the table is not refreshed here.
        entry = new NirEntryFull();
    }

    @Override
    public final void onCancel() {
        EditNirPanel.getItemsTm(panel).fireTableDataChanged();
        EditNirPanel.refreshTotalsFor(panel);
    }

    @Override
    public final void onError(final String message) {
    }
}
