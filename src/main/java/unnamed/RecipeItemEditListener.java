/*
 * Moves an ingredient row back into the recipe panel's inputs for editing. It removes the row at
 * the stored index, then prefills either the stock ingredient inputs or the product inputs from
 * the removed record. With a current product, removal goes through the logic object and the list
 * is reloaded from it. For an unsaved product, only the model's _recipeItems list changes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * Edit the selected item from a recipe
 */
final class RecipeItemEditListener implements ActionListener {
    private RecipeItemMouseListener listener;
    private int row;
    private JPopupMenu menu;

    /**
     * Constructor
     *
     * @param listener
     * @param row
     * @param menu
     */
    RecipeItemEditListener(RecipeItemMouseListener listener, int row, JPopupMenu menu) {
        this.listener = listener;
        this.row = row;
        this.menu = menu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
       // row was taken when the menu opened and is used here as an index into _recipeItems, so it
       // must still be valid when the item is chosen.
       ProductRecord2 selected =
            (ProductRecord2)AddRecipePanel.getIngredientsListTableModel(listener.panel)._recipeItems.get(row);

        //-- for main products and for new products (just added and not saved)
        if (AddRecipePanel.getProduct(listener.panel) != null) {
            //-- for one of the main product combo, existing in DB;
            //-- delete the row from DB
            AddRecipePanel.getLogic(listener.panel).removeIngredient(
                        AddRecipePanel.getProduct(listener.panel).getName(),
                        selected.maximum, selected.productName, selected.unitPrice);
            AddRecipePanel.refreshIngredients(listener.panel);
        } else {
            //-- for new product; do not remove from DB but only from model
            AddRecipePanel.getIngredientsListTableModel(listener.panel)._recipeItems.remove(selected);
        }

        AddRecipePanel.getIngredientsListTableModel(listener.panel).fireTableDataChanged();

        // A positive quantity is passed to findStock to fill the ingredient combo, unit and
        // quantity fields. Zero or less takes the product branch, where minimum holds the product
        // id as RecipeAddListener stores it.
        if (selected.quantity > 0) {
            Stock stock = StockLogic.getInstance().findStock(selected.quantity);
            AddRecipePanel.getIngredient(listener.panel).setSelectedItem(stock);
            AddRecipePanel.getIngredient(listener.panel).getEditorComponent().setText(selected.productName);
            AddRecipePanel.getIngredient(listener.panel).selectAllText();

            AddRecipePanel.getUnitValue(listener.panel).setText(selected.barcode);
            // unitPrice holds the amount, shown through the currency formatter so it can be
            // edited.
            AddRecipePanel.getQuantity(listener.panel).setText(AppUtils.formatCurrency(selected.unitPrice));
            AddRecipePanel.getQuantity(listener.panel).select(0, selected.productName.length());
            AddRecipePanel.getIngredient(listener.panel).requestFocus();
        } else {
            // The product is looked up in the catalog's cache by the id kept in minimum, then
            // selected in the product combo.
            Product product = ProductCatalog.getInstance()
                    .findCachedProduct(selected.minimum);
            AddRecipePanel.getProduse(listener.panel).setSelectedItem(product);
            AddRecipePanel.getProdQuantity(listener.panel).setText(AppUtils.formatCurrency(selected.unitPrice));
            AddRecipePanel.getProdQuantity(listener.panel).select(0, selected.productName.length());
            AddRecipePanel.getProdQuantity(listener.panel).requestFocus();
        }

        menu.setVisible(false);
    }
}
