/*
 * Popup menu action bound to one ArticleRow: on click it asks the OrderManager singleton to
 * preview the recipe sheet for the row's productId, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * Shows a preview of the recipe sheet for the row's product, then closes the popup menu.
 */
public final class PreviewRecipeSheetListener implements ActionListener {
    private ArticleRow item;
    private JPopupMenu menu;

    public PreviewRecipeSheetListener(ArticleRow item, JPopupMenu menu) {
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        OrderManager.getInstance().previewRecipeSheet(item.productId);
        // Hidden only after the preview call returns, so an exception there leaves the menu open.
        menu.setVisible(false);
    }
}
