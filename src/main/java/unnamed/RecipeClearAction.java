/*
 * Action that clears the recipe form and then returns to the recipes view, in that order, without
 * saving anything.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class RecipeClearAction implements ActionListener
{
    private AddRecipePanel recipePanel;

    public RecipeClearAction(AddRecipePanel addRecipePanel)
    {
        recipePanel = addRecipePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        AddRecipePanel.clearForm(recipePanel);
        AddRecipePanel.returnToRecipes(recipePanel);
    }
}
