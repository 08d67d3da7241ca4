/*
 * Handles the delete button of the categories panel. With no category being edited it only resets
 * the form; otherwise it asks for confirmation, runs the deactivate statement for the category's
 * id and commits. An SQL failure is logged and rolled back, and the connection is released on
 * every path.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.nomenclatura.gui.CategoriesPanel;

/**
 * Deactivates the edited category after confirmation (it stays in the database with status 2).
 */
public final class DeleteCategoryListener implements ActionListener {
    private final CategoriesPanel panel;
    private final Component parent;

    public DeleteCategoryListener(CategoriesPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Categorie c = CategoriesPanel.getToEdit(panel);
        if (c == null) {
            CategoriesPanel.populateForm(panel, null);
            return;
        }
        // Declining the dialog leaves both the form and the category as they were.
        if (!LoggerFactory$1.confirmDialog(parent, InterfaceStrings.sterge + " \"" + c.getName() + "\"", InterfaceStrings.confirmare)) {
            return;
        }
        ProductCatalog catalog = CategoriesPanel.getLogic(panel);
        try {
            CategoriesImpl dao = catalog.openCategories();
            dao.deactivateSubcategory.setInt(1, c.getId());
            dao.deactivateSubcategory.execute();
            catalog.connectionManager.commit();
        } catch (SQLException ex) {
            AppLogger.logException(catalog, ex);
            try {
                catalog.connectionManager.rollback();
            } catch (SQLException ex2) {
                AppLogger.logException(catalog, ex2);
            }
        } finally {
            catalog.connectionManager.release();
        }
        // Listeners are notified and the form and list reread whether or not the change was kept,
        // so the screen follows what the database holds.
        catalog.notifyListeners(1);
        CategoriesPanel.populateForm(panel, null);
        panel.refresh();
    }
}
