/*
 * Row-selection listener that loads a chosen transfer into StocuriPanel's transfer-entry panel for
 * editing. It sets the source and destination warehouses, type, date and time, refills the item
 * table, and sets the document number. It then recalculates totals, sets the fixed-purchase-price
 * box and switches to that tab. onChanged does nothing.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.gui.AddTransferPanel;
import ro.ixsanix.stocks.gui.StocuriPanel;

public final class EditTransferListener
    implements RowSelectionListener {

    public EditTransferListener(StocuriPanel stocuriPanel) {
        parent = stocuriPanel;
    }

    @Override
    public final void onSelected(Object obj) {
        AddTransferPanel addTransferPanel = StocuriPanel.getTransferPanel(parent);
        StockTransfer transfer = (StockTransfer)obj;
        addTransferPanel.toEdit = transfer;
        // Both warehouse combos receive objects looked up by id; a JComboBox changes its selection
        // only if it holds an item equal to the one getWarehouse returns.
        addTransferPanel.magazieSursa.setSelectedItem(addTransferPanel.stockLogic.getWarehouse(transfer.sourceId));
        addTransferPanel.magazieDestinatie.setSelectedItem(addTransferPanel.stockLogic.getWarehouse(transfer.destinationId));
        addTransferPanel.tipTransfer.setSelectedItem(transfer.type);
        addTransferPanel.data.setValue(transfer.date);
        addTransferPanel.time.setText(DateUtils.formatDate(transfer.date));
        Vector vector = addTransferPanel.stockLogic.getTransferItems(transfer.id);
        // Clear then addAll replaces the rows in place, and fireTableDataChanged makes the table
        // redraw them.
        addTransferPanel.itemsTm.data.removeAllElements();
        addTransferPanel.itemsTm.data.addAll(vector);
        addTransferPanel.itemsTm.fireTableDataChanged();
        addTransferPanel.nrDocInput.setText(transfer.number + "");
        addTransferPanel.recalculateTotals();
        addTransferPanel.pretAchizitieFix.setSelected(transfer.fixedPurchasePrice);
        StocuriPanel.getTabs(parent).setSelectedComponent(StocuriPanel.getTransferPanel(parent));
    }

    @Override
    public final void onChanged(Object obj, Object obj1, int i) {
    }

    private StocuriPanel parent;
}
