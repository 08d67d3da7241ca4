/*
 * Keeps the report's sub-category combo in step with its section combo. On each action it asks
 * ProductCatalog for the categories of the chosen Sectie, or for id -1 when
 * LoggerFactory$1.anythingButAllSelected returns false for the section combo. The result is then
 * swapped into report._subCategoryComboBox.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class CategoryChangeListener implements ActionListener {
    private CentralizareComenziReport report;

    public CategoryChangeListener(CentralizareComenziReport report) {
        this.report = report;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        Vector items;
        boolean canModify = LoggerFactory$1.anythingButAllSelected(report._categoryComboBox);
        // The selected item is cast to Sectie only inside this branch, so the cast runs only after
        // the check has passed.
        if (canModify) {
            Sectie section = (Sectie) report._categoryComboBox.getSelectedItem();
            items = ProductCatalog.getInstance().getCategoriesForSection(section.getId());
        } else {
            items = ProductCatalog.getInstance().getCategoriesForSection(-1);
        }
        LoggerFactory$1.replaceItemsForCombo(report._subCategoryComboBox, items, true);
    }
}
