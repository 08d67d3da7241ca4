/*
 * Popup menu action that passes the row to the static ArticoleReport.showEditRecipeDialog and then
 * hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

/**
 * Opens the recipe edit dialog for the row. The report is accepted but not kept.
 */
public final class EditRecipeListener implements ActionListener {
    private ArticleRow item;
    private JPopupMenu menu;

    /**
     * Only the row and the menu are stored, since the static dialog call needs nothing else.
     */
    public EditRecipeListener(ArticoleReport report, ArticleRow item, JPopupMenu menu) {
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The dialog is shown before the menu is hidden.
        ArticoleReport.showEditRecipeDialog(item);
        menu.setVisible(false);
    }
}
