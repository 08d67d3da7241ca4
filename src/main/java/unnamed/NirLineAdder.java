/*
 * Feeds entries from an import straight into the NIR panel. It always reports itself valid, uses
 * the warehouse with id -1 as buyer info, ignores saveNir and forwards each addEntry to
 * addNirLine.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

public final class NirLineAdder implements ImportSink {

    private EditNirPanel panel;

    NirLineAdder(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final boolean isValid() {

        return true;
    }

    @Override
    public final Warehouse getBuyerInfo() {
        return EditNirPanel.getStockLogic(panel).getWarehouse(-1);
    }

    @Override
    public final void saveNir(int lineId, int code, String unit, String barcode, Timestamp expirationDate, double quantity, double price, double valueWithVat, int lineIndex, Timestamp productionDate) {

    }

    @Override
    public final void addEntry(int code, String unit, String barcode, double quantity, double price, double valueWithVat, int unitCode, int warehouseId, String warehouseName, double extra, int tvaId) {

        // The extra argument is dropped and the last two values are passed as 0; the first ten go
        // on in the order they were received.
        panel.addNirLine(code, unit, barcode, quantity, price, valueWithVat, unitCode, warehouseId, warehouseName, tvaId, 0, 0);
    }
}
