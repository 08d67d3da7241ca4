package unnamed;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * Refreshes the recipe panel when notified
 */
public final class RecipeRefreshListener implements IntEventListener {
	private AddRecipePanel panel;

	/**
	 * Constructor
	 *
	 * @param panel
	 */
	public RecipeRefreshListener(AddRecipePanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onEvent() {
        // Notification only triggers a refresh of the bound panel.
        AddRecipePanel.reloadCategories(panel);
	}
}
