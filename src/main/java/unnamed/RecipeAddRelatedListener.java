/*
 * Checks the pair before writing anything. With no saved product it shows salvatiProdusulIntai,
 * and a selection that is not a Product, or is the product itself, shows operatieNepermisa.
 * Otherwise it writes the link with the insertRelated statement of a CategoriesImpl from the
 * catalog, commits on success and rolls back on failure.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * Adds the product selected in the products combo as a related product of the edited recipe.
 */
public final class RecipeAddRelatedListener implements ActionListener {
    private AddRecipePanel recipePanel;

    public RecipeAddRelatedListener(AddRecipePanel recipePanel) {
        this.recipePanel = recipePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Product mother = AddRecipePanel.getProduct(recipePanel);
        Object item = AddRecipePanel.getProduse(recipePanel).getSelectedItem();
        if (mother == null) {
            LoggerFactory$1.errorDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.salvatiProdusulIntai, InterfaceStrings.nuPotContinua);
            return;
        }
        if (!(item instanceof Product) || ((Product) item).getId() == mother.getId()) {
            LoggerFactory$1.errorDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.operatieNepermisa, InterfaceStrings.nuPotContinua);
            return;
        }
        ProductCatalog catalog = ProductCatalog.getInstance();
        try {
            CategoriesImpl cat = catalog.openCategories();
            // Parameter 1 is the recipe's product id and parameter 2 is the related product's id.
            cat.insertRelated.setInt(1, mother.getId());
            cat.insertRelated.setInt(2, ((Product) item).getId());
            cat.insertRelated.execute();
            catalog.connectionManager.commit();
        } catch (SQLException sqlE) {
            AppLogger.logException(catalog, sqlE);
            try {
                catalog.connectionManager.rollback();
            } catch (SQLException sqlE2) {
                AppLogger.logException(catalog, sqlE2);
            }
        } finally {
            // The connection is released on every path, after either the commit or the rollback.
            catalog.connectionManager.release();
        }
        // The related table is refreshed even after a failed insert.
        AddRecipePanel.getProduseRelatedTable(recipePanel).refresh();
    }
}
