/*
 * Prints the recipe sheet for the chosen article row, then hides the popup menu that offered the
 * action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

public final class ArchiveItemListener implements ActionListener {
    private ArticleRow item;
    private JPopupMenu menu;

    public ArchiveItemListener(ArticleRow item, JPopupMenu menu) {
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        OrderManager orderManager = OrderManager.getInstance();
        // Keyed by productId; the menu closes only after the print call returns.
        orderManager.printRecipeSheet(item.productId);
        menu.setVisible(false);
    }
}
