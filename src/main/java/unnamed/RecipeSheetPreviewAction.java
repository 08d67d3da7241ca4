/*
 * Opens the recipe sheet preview for the product of the recipe form through OrderManager, passing
 * the product id. The error dialog for an unsaved form uses the buttons panel as its parent, not
 * the recipe panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

public final class RecipeSheetPreviewAction implements ActionListener
{
    private AddRecipePanel recipePanel;
    private JPanel buttonsPanel;

    public RecipeSheetPreviewAction(AddRecipePanel recipePanel, JPanel buttonsPanel)
    {
        this.recipePanel = recipePanel;
        this.buttonsPanel = buttonsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        // Needs a saved product, since the preview is keyed by its id; an unsaved form shows an
        // error instead.
        if (AddRecipePanel.getProduct(recipePanel) != null) {
            // The product is read from the panel twice: once for the test and once for its id.
            OrderManager.getInstance().previewRecipeSheet(
                    AddRecipePanel.getProduct(recipePanel).getId());
        } else {
            LoggerFactory$1.errorDialog(buttonsPanel, InterfaceStrings.salvatiProdusulIntai, InterfaceStrings.nuPotContinua);
        }
    }
}
