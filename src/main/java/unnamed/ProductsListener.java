/*
 * Event listener whose only effect is calling RecipesPanel.reload on the panel it was built with,
 * each time onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * Reloads the recipes list when the products change.
 */
public final class ProductsListener implements IntEventListener {
    private RecipesPanel panel;

    public ProductsListener(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent() {
        RecipesPanel.reload(panel);
    }
}
