/*
 * Popup action that edits one prices report row. It hides the menu and prompts with the current
 * price filled in, then looks up the cached product and stores the new price dated now, committing
 * it. Only after that does it update the row in memory and repaint it. Rejected input or a product
 * missing from the cache ends the action with nothing stored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.prinezo.utils.noarch.Validators;

/**
 * "Modifica" on a prices report row: asks for the product's new sale price and stores it from
 * now on (PriceManager.insertPrices), then shows it on the row.
 */
final class PriceEditListener implements ActionListener {
    private final PricesPopupListener owner;
    private final PriceItem2 item;
    private final int row;
    private final JPopupMenu menu;

    PriceEditListener(PricesPopupListener owner, PriceItem2 item, int row, JPopupMenu menu) {
        this.owner = owner;
        this.item = item;
        this.row = row;
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent e) {
        // Hidden first so the menu is not left over the input dialog.
        menu.setVisible(false);
        String typed = JOptionPane.showInputDialog(owner.panel, InterfaceStrings.pret + " " + item.name, String.valueOf(item.price));
        // Any text correctDouble rejects ends the action silently, with no error shown.
        if (!Validators.correctDouble(typed))
            return;
        double price = NumberParser.parse(typed);
        // unitType holds the row's product id (ClDaoImpl.findSaleItems)
        Product product = ProductCatalog.getInstance().getCachedProduct(item.unitType);
        if (product == null)
            return;
        DatabaseManager db = DatabaseManager.getInstance();
        try {
            PriceManager.getInstance().insertPrices(product, new DoubleValues(price), new Date());
            db.commit();
            // The in-memory row changes only after the commit succeeds, so a failed save leaves
            // the shown price as it was.
            item.price = price;
            // Repaints just this row, so row must still be the item's index in the report model.
            PricesReport.getTableModel(owner.report).fireTableRowsUpdated(row, row);
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            // Rolls back the uncommitted insert; the failure is only logged, not shown to the
            // user.
            db.rollbackQuietly();
        }
    }
}
