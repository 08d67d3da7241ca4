/*
 * Adds the product chosen in the recipe panel's product combo, with the quantity typed beside it,
 * as an ingredient. When the panel has a current product, the ingredient goes through the panel's
 * logic object and the list is refreshed from it. Otherwise a ProductRecord2 is appended directly
 * to the ingredients table model. Once the text passes validation, the quantity field is cleared
 * and OrderManager listeners are notified on every path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Adds the selected product with the entered quantity to the recipe
 *
 */
public final class RecipeAddListener implements ActionListener {
    private AddRecipePanel recipePanel;
    private JPanel panel;

    /**
     * Constructor
     */
    public RecipeAddListener(AddRecipePanel recipePanel, JPanel panel) {
        this.recipePanel = recipePanel;
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        String quant = AddRecipePanel.getProdQuantity(recipePanel).getText();
        // Text that fails correctDouble skips the whole try block with its finally, so the field
        // keeps its text and no listener is notified.
        if (Validators.correctDouble(quant)) {
            try {
                //-- do the basics
                double quantity = NumberParser.parseDouble(quant);
                Product selected = (Product)AddRecipePanel.getProduse(recipePanel).getSelectedItem();

                if (AddRecipePanel.getProduct(recipePanel) != null) {
                    //-- for one of the main product combo
                    if (AddRecipePanel.getLogic(recipePanel)
                              .isNestedIn(selected.getId(),
                           AddRecipePanel.getProduct(recipePanel).getId())) {
                       // When isNestedIn reports the selected product inside the current one, the
                       // add is refused; the return still runs the finally block, so the field is
                       // cleared and listeners are notified.
                       LoggerFactory$1.errorDialog(panel, InterfaceStrings.operatieNepermisa, InterfaceStrings.nuPotContinua);
                       return;
                    }

                    // The product's current row count is passed as the first addIngredient
                    // argument, followed by -1, the selected id, the quantity, the selected name
                    // and the current product's name.
                    int sn = AddRecipePanel.getLogic(recipePanel)
                              .getRowCount(
                           AddRecipePanel.getProduct(recipePanel).getId());
                   AddRecipePanel.getLogic(recipePanel).addIngredient(
                                sn, -1, selected.getId(), quantity, selected.getName(),
                                AddRecipePanel.getProduct(recipePanel).getName());
                    AddRecipePanel.refreshIngredients(recipePanel);
                } else {
                    //-- for a new product
                    RecipeIngredientsTableModel model = AddRecipePanel.getIngredientsListTableModel(recipePanel);
                    // Stores the quantity in unitPrice, the selected product id in minimum, its
                    // name in productName and InterfaceStrings.buc in barcode;
                    // RecipeItemEditListener reads the same fields back.
                    ProductRecord2 item = new ProductRecord2();
                    item.unitPrice = quantity;
                    item.minimum = selected.getId();
                    item.productName = selected.getName();
                    item.barcode = InterfaceStrings.buc;
                    model._recipeItems.add(item);
                    model.fireTableDataChanged();
                }

                AddRecipePanel.getIngredientsListTableModel(recipePanel).fireTableDataChanged();
                AddRecipePanel.getProduse(recipePanel).requestFocus();
            } catch (NumberFormatException exc) {
                // On a parse failure, focus returns to the quantity field rather than moving to
                // the product combo.
                AddRecipePanel.getProdQuantity(recipePanel).requestFocus();
            } finally {
                AddRecipePanel.getProdQuantity(recipePanel).setText("");
                OrderManager.getInstance().notifyListeners(2);
            }
        }
    }
}
