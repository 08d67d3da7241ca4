/*
 * On each event, replaces the items of the recipe panel's product combo model with
 * ProductCatalog.listProductsInCategory(-1), then repaints the product combo so the new list is
 * shown.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * Reset filtered models and reload vectors
 */
public final class RecipeResetListener implements IntEventListener {
    private AddRecipePanel panel;

    /**
     * Constructor
     *
     * @param panel
     */
    public RecipeResetListener(AddRecipePanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onEvent() {
        AddRecipePanel.getProduseComboModel(panel).setItems(
                ProductCatalog.getInstance().listProductsInCategory(-1));
        AddRecipePanel.getProduse(panel).repaint();
    }
}
