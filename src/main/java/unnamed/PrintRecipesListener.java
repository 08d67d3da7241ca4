/*
 * Button action that asks the panel's logic to export the recipe PDF for the panel's current
 * section id and hands the result to RecipesFileReport.report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.recipe.RecipesPanel;

/**
 * Writes the recipes of the panel's section to a PDF file.
 */
public final class PrintRecipesListener implements ActionListener {
    private RecipesPanel panel;

    public PrintRecipesListener(RecipesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // getSectie must return a section here; a null one throws before any export.
        RecipesFileReport.report(panel, RecipesPanel.getLogic(panel).exportRecipePdf(RecipesPanel.getSectie(panel).getId()));
    }
}
