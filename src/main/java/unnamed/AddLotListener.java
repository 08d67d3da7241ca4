package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Adds an empty unsaved item, id -1 and quantity 0, and opens its click dialog at once.
 */
final class AddLotListener implements ActionListener {

    private Date productionDate;
    private Warehouse warehouse;
    private ProductionItemsPanel panel;
    private int fontSize;
    private int itemsPerRow;

    AddLotListener(ProductionItemsPanel panel1, int fontSize1, Warehouse warehouse1, Date date1, int itemsPerRow1) {
        panel = panel1;
        fontSize = fontSize1;
        warehouse = warehouse1;
        productionDate = date1;
        itemsPerRow = itemsPerRow1;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        ProductionItemPanel produsItem = panel.addItem(fontSize, 0, warehouse, productionDate, -1, false, itemsPerRow, null);
        // If the dialog ends with zero quantity, processItem removes the new item again.
        produsItem.itemClicked(produsItem);
    }
}
