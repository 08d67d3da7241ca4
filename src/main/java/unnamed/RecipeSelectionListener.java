/*
 * When the combo returned by getFontCombo fires an action, its selected item is passed as a String
 * to AddRecipePanel.applyFont, which applies the filtering.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.AddRecipePanel;

/**
 * Selection from Category combo triggers filtering on product combo
 */
public final class RecipeSelectionListener implements ActionListener {
    private AddRecipePanel panel;

    /**
     * Constructor.
     */
    public RecipeSelectionListener(AddRecipePanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void actionPerformed(ActionEvent l) {
        // The cast requires String items in that combo; any other item type throws
        // ClassCastException.
        String category =
            (String)AddRecipePanel.getFontCombo(panel).getSelectedItem();
        // do filtering
        AddRecipePanel.applyFont(panel, category);
    }
}
