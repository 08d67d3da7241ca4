/*
 * Action that asks for a code, looks the product up in the catalog, and runs the categories
 * toggleToPrint statement for that product's id inside a commit-or-rollback block. It then reloads
 * the prices report. An unmatched code shows an error dialog and stops before any database work.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PriceDeleteByBarcodeAction implements ActionListener
{
    private PricesReport report;
    private Component parent;

    public PriceDeleteByBarcodeAction(PricesReport report, Component parent)
    {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        String code = JOptionPane.showInputDialog(parent, InterfaceStrings.codBare, "");

        // The entered text goes to findProductByName, and a null result is handled as an incorrect
        // code just below.
        Product prod = ProductCatalog.getInstance().findProductByName(code);

        if (prod == null) {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
            return;
        }

        ProductCatalog catalog = ProductCatalog.getInstance();
        int id = prod.getId();

        try {
            CategoriesImpl categories = catalog.openCategories();
            // Both statement parameters are bound to the same product id.
            categories.toggleToPrint.setInt(1, id);
            categories.toggleToPrint.setInt(2, id);
            categories.toggleToPrint.execute();
            catalog.connectionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logError(catalog, ex);
            try {
                catalog.connectionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logError(catalog, ex1);
            }
        } finally {
            // release runs after both commit and rollback, so the connection is handed back on
            // every path out of the try.
            catalog.connectionManager.release();
        }

        // The reload runs whether or not the update succeeded.
        report.reload();
    }
}
