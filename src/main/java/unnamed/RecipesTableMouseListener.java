/*
 * Ignores single clicks; on a double click it finds the row under the pointer and passes that
 * row's model index to openRow.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * A double click on a recipe of the list opens it for editing.
 */
public final class RecipesTableMouseListener extends MouseAdapter {
    private RecipesPanel panel;

    public RecipesTableMouseListener(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() < 2) {
            return;
        }
        JTable table = RecipesPanel.getTable(panel);
        // rowAtPoint gives -1 outside the rows. The view index is converted because sorting can
        // put model row 5 at view row 0.
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0) {
            RecipesPanel.openRow(panel, table.convertRowIndexToModel(row));
        }
    }
}
