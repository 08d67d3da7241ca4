/*
 * Connects the NIR import handler to the edit panel. It always reports itself valid, returns the
 * chosen warehouse as the buyer, and passes each line on to EditNirPanel.addNirLine. saveNir has
 * an empty body, so only the imported lines reach this panel, not the header data of the NIR.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.contabilitate.gui.EditNirPanel;

/**
 * Import sink that appends the lines of an imported NIR file to the NIR being edited, for the
 * warehouse chosen for the import.
 */
public final class NirEntryAdapter implements ImportSink {
    private Warehouse warehouse;
    private EditNirPanel panel;

    NirEntryAdapter(Warehouse warehouse, EditNirPanel panel) {
        this.warehouse = warehouse;
        this.panel = panel;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final Warehouse getBuyerInfo() {
        return warehouse;
    }

    @Override
    public final void saveNir(int lineId, int code, String unit, String barcode, Timestamp expirationDate, double quantity, double price, double valueWithVat, int lineIndex, Timestamp productionDate) {
    }

    @Override
    public final void addEntry(int code, String unit, String barcode, double quantity, double price, double valueWithVat, int unitCode, int warehouseId, String warehouseName, double extra, int tvaId) {
        // The extra value is not passed on; the panel gets 0 for its last two parameters instead.
        panel.addNirLine(code, unit, barcode, quantity, price, valueWithVat, unitCode, warehouseId, warehouseName, tvaId, 0, 0);
    }
}
