/*
 * Mouse handler on the categories table that resolves the clicked row to its Categorie and hands
 * it to CategoriesPanel.populateForm.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;

/**
 * A click on a category of the list loads it into the form for editing.
 */
public final class CategoriesTableMouseListener extends MouseAdapter {
    private final CategoriesPanel panel;

    public CategoriesTableMouseListener(CategoriesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        // rowAtPoint gives -1 for a click below the last row, and the check ignores such clicks.
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0) {
            // The view row is converted because sorting or filtering can make it differ from the
            // index in the model's data Vector.
            Categorie c = (Categorie) CategoriesPanel.getTableModel(panel).data.elementAt(table.convertRowIndexToModel(row));
            CategoriesPanel.populateForm(panel, c);
        }
    }
}
