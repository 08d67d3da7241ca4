/*
 * Action that computes the ingredient cost of the saved recipe product and shows it. It then
 * derives the markup coefficient and percentage from the entered sale price and the category VAT
 * rate. Without a saved product, or when computeIngredientValue reports missing items, it shows an
 * error and stops.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.prinezo.utils.noarch.Validators;

public final class RecipePriceCalcAction implements ActionListener
{
    private AddRecipePanel recipePanel;
    private Component parent;

    public RecipePriceCalcAction(AddRecipePanel recipePanel, Component parent)
    {
        this.recipePanel = recipePanel;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // The cost is computed from the stored product id, so a recipe that was never saved cannot
        // be priced.
        if (AddRecipePanel.getProduct(recipePanel) == null) {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.salvatiProdusulIntai, InterfaceStrings.nuPotContinua);
            return;
        }

        double cost;
        try {
            cost = AddRecipePanel.computeIngredientValue(recipePanel,
                    AddRecipePanel.getProduct(recipePanel).getId());
            if (false) {
                throw (MissingItemsException) null;
            }
        } catch (MissingItemsException e) {
            String message = OrderManager.buildMissingMessage(e.missing);
            LoggerFactory$1.errorDialog(parent, message, InterfaceStrings.nuPotContinua);
            return;
        }

        AddRecipePanel.getValoareIngrediente(recipePanel).setText(AppUtils.formatFixed(cost));

        String priceStr = AddRecipePanel.getPriceField(recipePanel).getText();
        if (Validators.correctDouble(priceStr)) {
            double price = NumberParser.parse(priceStr);
            // ratio = price / ((1 + rate) * cost). For example, price 12.10, rate 0.21 and cost 5
            // give 12.10 / (1.21 * 5) = 2.0, so the coefficient is 2 and the percent is (2 - 1) *
            // 100 = 100 before formatting.
            double ratio = price / ((1.0 + AddRecipePanel.getLogic(recipePanel)
                    .getCategoryTva(AddRecipePanel.getProduct(recipePanel).getId()).getCota()) * cost);
            AddRecipePanel.getAdaosCoeficient(recipePanel).setText(AppUtils.formatFixed(ratio));
            AddRecipePanel.getAdaosProcent(recipePanel)
                    .setText(AppUtils.formatFixed((ratio - 1.0) * 100D));
        } else {
            // A price that fails the double check empties both markup fields, so no value from an
            // earlier calculation stays on screen.
            AddRecipePanel.getAdaosCoeficient(recipePanel).setText("");
            AddRecipePanel.getAdaosProcent(recipePanel).setText("");
        }
    }
}
