/*
 * Shows a delete popup for a row of RecipeProductListPanel's related products table. It needs a
 * non-primary button press over a row while the recipe panel has a current product. The Product at
 * that row is handed to a RecipeItemDeleteListener, which uses listPanel to read the current
 * product and to refresh the list.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * Clicks are intercepted here.
 *
 */
final class RecipeItemPopupListener extends MouseAdapter {
    final RecipeProductListPanel listPanel;

    RecipeItemPopupListener(RecipeProductListPanel listPanel) {
        this.listPanel = listPanel;
    }

    /**
     * Right mouse click appears popup menu on the selected row
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            return;
        }

        JTable target = (JTable)e.getSource();
        int row = target.rowAtPoint(e.getPoint());

        if (row == -1) {
            return;
        }

        // Without a current product there is no relation to delete, so no menu appears.
        if (AddRecipePanel.getProduct(listPanel.recipePanel) == null) {
            return;
        }

        JPopupMenu popup = new JPopupMenu();
        // The row's Product is read from the model data held in the list panel's tm field.
        Product selected = (Product)listPanel.tm.data.get(row);
        JMenuItem menuItem = new JMenuItem(InterfaceStrings.sterge);
        popup.add(menuItem);
        menuItem.addActionListener(new RecipeItemDeleteListener(this, selected, popup));
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
