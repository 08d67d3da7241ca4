/*
 * Row-selection listener that loads a chosen consumption record into StocuriPanel's
 * consumption-entry panel. It fills the record, warehouse, date, time, items, total, notes and
 * document number, recalculates the total, then brings that tab to the front. onChanged does
 * nothing.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;
import ro.ixsanix.stocks.gui.StocuriPanel;

public final class EditConsumptionListener
    implements RowSelectionListener {

    public EditConsumptionListener(StocuriPanel stocuriPanel) {
        parent = stocuriPanel;
    }

    @Override
    public final void onSelected(Object obj) {
        AddBonConsumPanel addBonConsumPanel = StocuriPanel.getBonConsumPanel(parent);
        StockRecord stockRecord = (StockRecord)obj;
        addBonConsumPanel.bonConsum = stockRecord;
        // The warehouse is looked up from the record's quantity field.
        addBonConsumPanel.magazie.setSelectedItem(addBonConsumPanel.stockLogic.getWarehouse(stockRecord.quantity));
        addBonConsumPanel.data.setValue(stockRecord.date);
        addBonConsumPanel.time.setText(DateUtils.formatDate(stockRecord.date));
        Vector vector = addBonConsumPanel.stockLogic.getConsumptionItems(stockRecord.stockId);
        // The item table's backing vector is cleared and refilled in place, and
        // fireTableDataChanged makes the table redraw; without the event it would still show the
        // previous rows.
        addBonConsumPanel.itemsTm.data.removeAllElements();
        addBonConsumPanel.itemsTm.data.addAll(vector);
        addBonConsumPanel.itemsTm.fireTableDataChanged();
        // totalGeneral is seeded from the record's cost before recalculateTotal runs.
        addBonConsumPanel.totalGeneral = stockRecord.cost;
        addBonConsumPanel.observatii.setText(stockRecord.reference);
        addBonConsumPanel.nrDocInput.setText(stockRecord.warehouseId + "");
        addBonConsumPanel.recalculateTotal();
        StocuriPanel.getTabs(parent).setSelectedComponent(StocuriPanel.getBonConsumPanel(parent));
    }

    @Override
    public final void onChanged(Object obj, Object obj1, int i) {
    }

    private StocuriPanel parent;
}
