/*
 * Receives rows of an imported statement and turns each into a NIR line, creating what is missing
 * along the way. skipRow and most rejections append the row number and a comma to the shared
 * buffer, so rows 3 and 7 give "3, 7, ". addRow resolves the warehouse by name and the unit by
 * name, saving a new unit if needed. It then registers the product in stock and checks the row's
 * VAT rate before adding the line to the panel.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.tva.Tva;

public final class NirImportLineHandler implements StatementRowSink {

    private Sectie sectie;

    private EditNirPanel panel;

    private int lineIndex;

    private StringBuffer buffer;

    public NirImportLineHandler(EditNirPanel panel, StringBuffer buffer, int lineIndex, Sectie section) {

        this.panel = panel;
        this.buffer = buffer;
        this.lineIndex = lineIndex;
        this.sectie = section;
    }

    @Override
    public final void skipRow(int rowNumber) {

        AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" incompleta . ").toString());
        buffer.append(rowNumber + ", ");
    }

    @Override
    public final void addRow(String warehouseName, String productName, String productCode, String unit, String barcode, double price, double quantity, double salePrice, int rowNumber, double vatRate, double valQty, double valPrice) {

        // An unknown warehouse is only logged; unlike the other rejections, its row number is not
        // added to the buffer.
        Warehouse warehouse = EditNirPanel.getStockLogic(panel).getWarehouse(warehouseName);

        if (warehouse == null) {
            AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : Magazia ").append(warehouseName).append(" nu exista.").toString());
            return;
        }

        Unit crtUnit = UnitsManager.getInstance().findByName(unit);

        int unitCode;
        // A missing unit is saved under the given name, and a code of 0 or less from either path
        // rejects the row.
        if (crtUnit == null) {
            unitCode = UnitsManager.getInstance().saveUnit(unit);
        } else {
            unitCode = crtUnit.code;
        }

        if (unitCode > 0) {

            // The stock product always gets the first VAT entry in the list, while the row's own
            // rate is used only for the NIR line; an empty list makes get(0) throw.
            Tva crtTva = TvaManager.getInstance().listTvas().get(0);

            PriceManager.getInstance();
            DoubleValues priceValues = PriceManager.createPriceValues(salePrice, warehouse.type);

            // The product is registered before the row's VAT rate is checked, so a row rejected
            // for its rate still leaves that stock product. A result of 0 or less ends the method
            // without logging or buffering.
            int nirLineId = EditNirPanel.getContaLogic(panel).addStockProduct(productCode, priceValues, barcode, productName, unitCode, lineIndex, sectie, crtTva);

            if (nirLineId > 0) {

                Tva lineTva = TvaManager.getInstance().findTvaByCota(vatRate);

                if (lineTva == null) {

                    AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" : cota tva inexistenta : ").append(vatRate).append(" . Linia va fi ignorata.").toString());

                    buffer.append(rowNumber + ", ");
                    return;
                } else {

                    panel.addNirLine(nirLineId, productCode, unit, price, quantity, salePrice, unitCode, warehouse.id, warehouse.name, lineTva.getId(), valQty, valPrice);
                }
            }
        } else {
            AppLogger.logWarning(this, new StringBuilder("Linia ").append(rowNumber).append(" este definita incorect si va fi ignorata.").toString());
            buffer.append(rowNumber + ", ");
            return;
        }
    }
}
