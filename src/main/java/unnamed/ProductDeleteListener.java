/*
 * Popup action on a prices report row. It hides the menu, asks for confirmation and looks up the
 * cached product by the row's unitType. It then deletes the product through ProductCatalog and
 * commits before reloading the report. A declined prompt or a product missing from the cache ends
 * the action silently.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.nomenclatura.Product;

/**
 * "Sterge produs" on a prices report row: after confirmation the row's product is deactivated
 * (ProductCatalog.deleteProduct) and the report reloads.
 */
final class ProductDeleteListener implements ActionListener {
    private final PricesPopupListener owner;
    private final PriceItem2 item;
    private final JPopupMenu menu;

    ProductDeleteListener(PricesPopupListener owner, PriceItem2 item, JPopupMenu menu) {
        this.owner = owner;
        this.item = item;
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent e) {
        // Hidden before the confirm dialog opens so the menu is not left over it.
        menu.setVisible(false);
        if (!LoggerFactory$1.confirmDialog(owner.panel, "Sterge produs " + item.name + "?", InterfaceStrings.confirmare))
            return;
        // unitType holds the row's product id (ClDaoImpl.findSaleItems)
        Product product = ProductCatalog.getInstance().getCachedProduct(item.unitType);
        if (product == null)
            return;
        DatabaseManager db = DatabaseManager.getInstance();
        try {
            ProductCatalog.getInstance().deleteProduct(product);
            db.commit();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            // The failure is logged and rolled back, and the return skips the reload, so the
            // report stays as it was.
            db.rollbackQuietly();
            return;
        }
        // Reached only after a successful commit; the whole report is reloaded rather than one row
        // removed.
        owner.report.reload();
    }
}
