/*
 * List panel that shows the current recipe product's attributes in a two-column table. Rows are
 * loaded from the catalog by product id, and cell access is handled by RecipeAttributeTableModel.
 * doStuff builds the table, and the save action later reads the model's data.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class RecipeAttributesPanel extends AbstractListPanel
{
    final AddRecipePanel recipePanel;

    public RecipeAttributesPanel(AddRecipePanel addRecipePanel)
    {
        recipePanel = addRecipePanel;
    }

    private static String[] getColumnNames()
    {
        return new String[]{
                   InterfaceStrings.atribut, InterfaceStrings.valoare
               };
    }

    @Override
    public final Vector createRows()
    {
        // -1 stands for no product, so a new, unsaved recipe still asks the catalog for attributes
        // with that id.
        int productId = -1;
        if (AddRecipePanel.getProduct(recipePanel) != null) {
            productId = AddRecipePanel.getProduct(recipePanel).getId();
        }
        return ProductCatalog.getInstance().getProductAttributes(productId);
    }

    @Override
    public final ReportTableModel2 createTableModel()
    {
        // The model is kept in the inherited tm field as well as returned, so later reads of
        // tm.data see the rows of this table.
        tm = new ReportTableModel2(getColumnNames(),
                AppUtils.newStringClassArray(getColumnNames().length),
                new RecipeAttributeTableModel());
        return tm;
    }

    @Override
    public final JPanel createBottomPanel()
    {
        return null;
    }

    @Override
    public final void doStuff()
    {
        buildTable(false);
    }
}
