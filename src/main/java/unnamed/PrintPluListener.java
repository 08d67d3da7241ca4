/*
 * Button action that turns the panel's recipe rows into cached Product objects. It passes them to
 * the order store's PLU writer and reports the result through RecipesFileReport.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * Writes the PLU file of the listed products through the order manager's PLU writer.
 */
public final class PrintPluListener implements ActionListener {
    private RecipesPanel panel;

    public PrintPluListener(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Vector products = new Vector();
        // Each row is cast to RecipeEntry; rows whose product is not in the catalog cache are
        // skipped instead of failing.
        for (Object o : RecipesPanel.getRows(panel)) {
            Product p = ProductCatalog.getInstance().findCachedProduct(((RecipeEntry) o).productId);
            if (p != null) {
                products.add(p);
            }
        }
        // The vector is passed even when it is empty because no row resolved to a product.
        RecipesFileReport.report(panel, RecipesPanel.getLogic(panel).orderStore.writePluFile(products));
    }
}
