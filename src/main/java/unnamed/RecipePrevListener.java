/*
 * Asks whether to save, and on yes clicks the panel's add-recipe button, so its action listeners
 * run synchronously before the move. navigate(-1) runs on either answer, so declining still moves
 * away from the current recipe.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * The "<<" button: offers to save the recipe, then opens the previous one of the list.
 */
public final class RecipePrevListener implements ActionListener
{
    private AddRecipePanel recipePanel;
    /**
     * Parent of the confirmation dialog.
     */
    private JPanel buttonsPanel;

    public RecipePrevListener(AddRecipePanel recipePanel, JPanel buttonsPanel)
    {
        this.recipePanel = recipePanel;
        this.buttonsPanel = buttonsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if (LoggerFactory$1.confirmDialog(buttonsPanel, InterfaceStrings.salvam, InterfaceStrings.confirmare)) {
            AddRecipePanel.getAddRecipeButton(recipePanel).doClick();
        }
        AddRecipePanel.navigate(recipePanel, -1);
    }
}
