/*
 * Action for the online shop import button. It asks for a start and an end date, stopping quietly
 * if either dialog returns null. The invoice logic reads the orders of that period per client; a
 * null result shows an error and stops. Each client's items are turned into Product3 lines and
 * handed to the panel, which then starts the import.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.utils.Client;

/**
 * "Import din Online Shop": asks for the period, reads the online shop orders of that period grouped
 * per client, and starts invoicing them one client at a time. Each order item becomes a note line
 * the way the shop order invoicing builds them: the quantity in price, the value with VAT in cost,
 * the product name in code and its id in maxStock.
 */
public final class DateRangeListener implements ActionListener {
    private final AddFacturaPanel panel;

    public DateRangeListener(AddFacturaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Date start = LoggerFactory$1.getDateInputDialog(panel, "Data inceput", new Date());
        if (start == null) {
            return;
        }
        Date stop = LoggerFactory$1.getDateInputDialog(panel, "Data sfarsit", new Date());
        if (stop == null) {
            return;
        }
        // Null here means the import could not map the orders, which is reported to the user as an
        // error.
        Map<Client, Vector<InvoiceItem>> movements = InvoiceLogic.getInstance().importMovements(start, stop, SwingUtils.mainFrame);
        if (movements == null) {
            LoggerFactory$1.errorDialog(panel, "Produs inexistent in comenzile online", InterfaceStrings.nuPotContinua);
            return;
        }
        // LinkedHashMap keeps the clients in the order the movements map gives them.
        Map<Client, Vector<Product3>> notes = new LinkedHashMap<Client, Vector<Product3>>();
        for (Map.Entry<Client, Vector<InvoiceItem>> entry : movements.entrySet()) {
            Vector<Product3> lines = new Vector<Product3>();
            for (InvoiceItem item : entry.getValue()) {
                Product3 line = new Product3();
                line.price = item.quantity;
                line.cost = item.totalValue;
                // The product name is looked up in the cached catalog by the item's id.
                line.code = ProductCatalog.getInstance().findCachedProduct(item.productId).getName();
                line.maxStock = item.productId;
                line.supplier = item.description;
                line.quantity = -1;
                lines.add(line);
            }
            notes.put(entry.getKey(), lines);
        }
        // The notes are handed to the panel before the import step is started.
        AddFacturaPanel.setNoteViewsFromOnlineShop(panel, notes);
        AddFacturaPanel.importOnlineShopNotes(panel);
    }
}
