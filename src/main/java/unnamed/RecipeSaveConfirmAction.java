/*
 * Action that asks whether to save and, on confirmation, clicks the panel's add-recipe button in
 * code so its normal save listener runs. It then navigates the panel with 1 whether or not the
 * user confirmed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class RecipeSaveConfirmAction implements ActionListener
{
    private AddRecipePanel recipePanel;
    private JPanel buttonsPanel;

    public RecipeSaveConfirmAction(AddRecipePanel recipePanel, JPanel buttonsPanel)
    {
        this.recipePanel = recipePanel;
        this.buttonsPanel = buttonsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if (LoggerFactory$1.confirmDialog(buttonsPanel, InterfaceStrings.salvam, InterfaceStrings.confirmare)) {
            // doClick runs the button's listeners before it returns, so the save finishes before
            // navigate is called.
            AddRecipePanel.getAddRecipeButton(recipePanel).doClick();
        }

        AddRecipePanel.navigate(recipePanel, 1);
    }
}
