/*
 * Removes the relation between the recipe panel's current product and one related product through
 * the categories' deleteRelated statement. It commits on success and rolls back on SQLException.
 * It is created only by RecipeItemPopupListener, which builds its menu only when the panel has a
 * current product, so the mother id lookup has a product to read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * Delete the selected related product of a recipe
 */
final class RecipeItemDeleteListener implements ActionListener {
    private RecipeItemPopupListener rowListener;
    private Product product;
    private JPopupMenu menu;

    /**
     * Constructor
     *
     * @param rowListener
     * @param product
     * @param menu
     */
    RecipeItemDeleteListener(RecipeItemPopupListener rowListener, Product product, JPopupMenu menu) {
        this.rowListener = rowListener;
        this.product = product;
        this.menu = menu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        ProductCatalog catalog = ProductCatalog.getInstance();
        int mother = AddRecipePanel.getProduct(rowListener.listPanel.recipePanel).getId();
        int related = product.getId();

        try {
            CategoriesImpl cat = catalog.openCategories();
            // Parameter 1 is the current product id and parameter 2 the related product id.
            cat.deleteRelated.setInt(1, mother);
            cat.deleteRelated.setInt(2, related);
            cat.deleteRelated.execute();
            catalog.connectionManager.commit();
        } catch (SQLException sqlE) {
            AppLogger.logException(catalog, sqlE);
            try {
                catalog.connectionManager.rollback();
            } catch (SQLException sqlE2) {
                AppLogger.logException(catalog, sqlE);
            }
        } finally {
            // Releases the connection whether the delete committed or rolled back.
            catalog.connectionManager.release();
        }

        // The menu is hidden and the list reloaded even after a failed delete, in which case the
        // row is still listed.
        menu.setVisible(false);
        rowListener.listPanel.refresh();
    }
}
