/*
 * Each click adds an item through ProductionItemsPanel.addItem using the warehouse, date, font
 * size and per-row count fixed at construction, then starts the item's click handling.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Adds an empty unsaved item, id -1 and quantity 0, and opens its click dialog at once.
 */
final class AddLotListener implements ActionListener {

    /**
     * Fixed for the listener's life, so every item it adds gets the same date and warehouse.
     */
    private Date productionDate;
    private Warehouse warehouse;
    private ProductionItemsPanel panel;
    private int fontSize;
    private int itemsPerRow;

    AddLotListener(ProductionItemsPanel panel, int fontSize, Warehouse warehouse, Date productionDate, int itemsPerRow) {
        this.panel = panel;
        this.fontSize = fontSize;
        this.warehouse = warehouse;
        this.productionDate = productionDate;
        this.itemsPerRow = itemsPerRow;
    }

    public final void actionPerformed(ActionEvent e) {
        // Quantity 0 and id -1 mark the item as new and not yet stored.
        ProductionItemPanel produsItem = panel.addItem(fontSize, 0, warehouse, productionDate, -1, false, itemsPerRow, null);
        // If the dialog ends with zero quantity, processItem removes the new item again.
        produsItem.itemClicked(produsItem);
    }
}
