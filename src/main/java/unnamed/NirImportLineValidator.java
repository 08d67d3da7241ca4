/*
 * Receives rows of an imported statement and adds them to the NIR only for products that already
 * exist; unlike NirImportLineHandler, it creates no stock products. Every rejected row, including
 * those passed to skipRow, is logged, has its number appended to the shared buffer and adds 1 to
 * counter.amount, so the counter ends up holding the number of rejected rows. A row passes only
 * when its warehouse, product, stock entry and VAT rate are found and its unit is found or
 * created.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.tva.Tva;

public final class NirImportLineValidator implements StatementRowSink {

    private EditNirPanel panel;

    private StringBuffer buffer;

    private AmountHolder counter;

    public NirImportLineValidator(EditNirPanel panel, StringBuffer buffer, AmountHolder counter) {

        this.panel = panel;
        this.buffer = buffer;
        this.counter = counter;
    }

    @Override
    public final void skipRow(int rowNumber) {

        AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" incompleta . ").toString());
        buffer.append(rowNumber + ", ");
        counter.amount += 1;
    }

    @Override
    public final void addRow(String warehouseName, String productName, String productCode, String unit, String barcode, double price, double quantity, double salePrice, int rowNumber, double vatRate, double valQty, double valPrice) {

        Warehouse warehouse = EditNirPanel.getStockLogic(panel).getWarehouse(warehouseName);

        if (warehouse == null) {
            AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : Magazia \"").
                    append(warehouseName).append("\" nu exista. Linia va fi ignorata.").toString());
            buffer.append(rowNumber + ", ");
            counter.amount += 1;
            return;
        }

        Unit crtUnit = UnitsManager.getInstance().findByName(unit);

        int unitCode;
        if (crtUnit == null) {
            // As in the handler, an unknown unit is saved even if the row is rejected afterwards.
            unitCode = UnitsManager.getInstance().saveUnit(unit);
        } else {
            unitCode = crtUnit.code;
        }

        if (unitCode > 0) {

            // The product is looked up by passing the barcode to findProductByName.
            Product product = ProductCatalog.getInstance().findProductByName(barcode);

            if (product == null) {

                AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : nu am gasit produsul cu codul de bare : ").append(barcode).append(" . Linia va fi ignorata.").toString());

                buffer.append(rowNumber + ", ");
                counter.amount += 1;
                return;

            } else {
                int productId = product.getId();

                // The product id is replaced by its stock id; 0 or less means there is no stock
                // entry, which is reported as a product that is not a finished product.
                productId = EditNirPanel.getStockLogic(panel).getStockIdByProduct(productId);

                if (productId > 0) {

                    Tva tva = TvaManager.getInstance().findTvaByCota(vatRate);

                    if (tva == null) {

                        AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : cota tva inexistenta : ").append(vatRate).append(" . Linia va fi ignorata.").toString());

                        buffer.append(rowNumber + ", ");
                        counter.amount += 1;
                        return;
                    } else {
                        // A sale price of 0 or less is passed on as -1, so 0 and -5 both become
                        // -1, while positive prices pass unchanged.
                        if (salePrice <= 0) {
                            salePrice = -1;
                        }

                        // The NIR line gets the stock id, not the catalog product id.
                        panel.addNirLine(productId, productCode, unit, price, quantity, salePrice, unitCode, warehouse.id, warehouse.name, tva.getId(), valQty, valPrice);
                        return;
                    }

                } else {
                    AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : produsul exista dar nu este produs finit . Transformati-l in produs finit (din Retetar) . Linia va fi ignorata.").toString());

                    buffer.append(rowNumber + ", ");
                    counter.amount += 1;
                    return;
                }
            }

        } else {
            AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : unitate de masura eronata sau lipsa !").toString());
            buffer.append(rowNumber + ", ");
            counter.amount += 1;
            return;
        }

    }
}
