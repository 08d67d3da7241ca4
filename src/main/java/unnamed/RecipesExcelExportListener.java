/*
 * Runs the Excel export of the recipes panel's logic and passes the returned path, or null, to
 * RecipesFileReport with the panel as the dialog parent.
 */
package unnamed;


import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * Writes the products to an Excel file and tells where.
 */
public final class RecipesExcelExportListener implements ActionListener {
    private RecipesPanel panel;

    public RecipesExcelExportListener(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecipesFileReport.report(panel, RecipesPanel.getLogic(panel).exportProductsExcel());
    }
}
