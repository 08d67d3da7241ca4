/*
 * Action that only calls AddRecipePanel.updateUnitValue for its stored panel and does nothing
 * else.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class RecipeFormRefreshAction implements ActionListener
{
    private AddRecipePanel recipePanel;

    public RecipeFormRefreshAction(AddRecipePanel recipePanel)
    {
        this.recipePanel = recipePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        AddRecipePanel.updateUnitValue(recipePanel);
    }
}
