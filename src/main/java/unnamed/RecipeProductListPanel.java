/*
 * Lists the products related to the recipe panel's current product in a one-column table, each
 * shown through ProductColumnAdapter. With no current product the list is empty. A
 * RecipeItemPopupListener on the table offers deletion of a relation.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class RecipeProductListPanel extends AbstractListPanel {
    final AddRecipePanel recipePanel;

    public RecipeProductListPanel(AddRecipePanel recipePanel) {
        this.recipePanel = recipePanel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Also stores the model in tm, which RecipeItemPopupListener reads to find the Product of
        // a pressed row.
        return tm = new ReportTableModel2(
                new String[] {InterfaceStrings.produseRelated},
                new Class[] {String.class}, new ProductColumnAdapter());
    }

    @Override
    public final JPanel createBottomPanel() {
        return null;
    }

    @Override
    public final Vector createRows() {
        if (AddRecipePanel.getProduct(recipePanel) != null)
            return ProductCatalog.getInstance().getRelatedProducts(
                        AddRecipePanel.getProduct(recipePanel));
        else
            return new Vector();
   }

    @Override
    public final void doStuff() {
        buildTable(false);

        // The popup listener is attached to table after buildTable(false) runs.
        table.addMouseListener(new RecipeItemPopupListener(this));
    }
}
