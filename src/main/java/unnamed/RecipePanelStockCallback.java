/*
 * Callback that refills the recipe form's ingredient combo model with the current stock list from
 * StockLogic each time onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.stocks.StockLogic;

public final class RecipePanelStockCallback implements IntEventListener
{
    private AddRecipePanel panel;

    public RecipePanelStockCallback(AddRecipePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onEvent()
    {
        AddRecipePanel.getIngredientsComboModel(panel).setItems(StockLogic.getInstance().getStocks());
    }
}
