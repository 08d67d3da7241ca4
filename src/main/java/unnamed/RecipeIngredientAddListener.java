/*
 * Reads the quantity text and the selected ingredient, and shows an error dialog when the
 * selection is not a Stock. A quantity that fails Validators.correctDouble is ignored and its text
 * is left in place. A valid entry goes through the panel's logic when a product is saved, or is
 * appended to the ingredients table model of the unsaved form.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.stocks.Stock;
import ro.prinezo.utils.noarch.Validators;

/**
 * Adds the selected stock item with the entered quantity to the recipe: stored at once for a saved
 * product, kept as a line of the form for a new one.
 */
public final class RecipeIngredientAddListener implements ActionListener {
    private AddRecipePanel recipePanel;

    public RecipeIngredientAddListener(AddRecipePanel recipePanel) {
        this.recipePanel = recipePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String quant = AddRecipePanel.getQuantity(recipePanel).getText();
        Object item = AddRecipePanel.getIngredient(recipePanel).getSelectedItem();
        if (!(item instanceof Stock)) {
            LoggerFactory$1.errorDialog(AddRecipePanel.getParent(recipePanel), InterfaceStrings.operatieNepermisa, InterfaceStrings.nuPotContinua);
            return;
        }
        if (Validators.correctDouble(quant)) {
            try {
                double quantity = NumberParser.parseDouble(quant);
                Stock selected = (Stock) item;
                if (AddRecipePanel.getProduct(recipePanel) != null) {
                    int sn = AddRecipePanel.getLogic(recipePanel).getRowCount(AddRecipePanel.getProduct(recipePanel).getId());
                    AddRecipePanel.getLogic(recipePanel).addIngredient(sn, selected.getId(), -1, quantity, selected.getLabel(),
                            AddRecipePanel.getProduct(recipePanel).getName());
                    AddRecipePanel.refreshIngredients(recipePanel);
                } else {
                    RecipeIngredientsTableModel model = AddRecipePanel.getIngredientsListTableModel(recipePanel);
                    ProductRecord2 line = new ProductRecord2();
                    // The line follows the model's field convention: unitPrice holds the quantity,
                    // quantity holds the stock id, and barcode holds the unit text shown in the UM
                    // column.
                    line.unitPrice = quantity;
                    line.quantity = selected.getId();
                    line.productName = selected.getLabel();
                    line.barcode = AddRecipePanel.getUnitValue(recipePanel).getText();
                    model._recipeItems.add(line);
                    model.fireTableDataChanged();
                }
                AddRecipePanel.getIngredient(recipePanel).requestFocus();
            } catch (NumberFormatException exc) {
                // A parse failure puts focus back on the quantity field, which the finally step
                // then empties.
                AddRecipePanel.getQuantity(recipePanel).requestFocus();
            } finally {
                AddRecipePanel.getQuantity(recipePanel).setText("");
                OrderManager.getInstance().notifyListeners(2);
            }
        }
    }
}
