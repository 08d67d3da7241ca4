/*
 * When the sub-category combo fires with a specific Categorie selected, fills the products combo
 * with that category's products from ProductCatalog. Otherwise it asks the report to reload its
 * product list through reloadProducts.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport;

public final class SubCategoryChangeListener implements ActionListener {
    private CentralizareComenziReport report;

    public SubCategoryChangeListener(CentralizareComenziReport report) {
        this.report = report;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent e) {
        Vector prodFilters;
        boolean canModify = LoggerFactory$1.anythingButAllSelected(report._subCategoryComboBox);
        if (canModify) {
            Categorie category = (Categorie) report._subCategoryComboBox.getSelectedItem();
            prodFilters = ProductCatalog.getInstance().findProductsInCategory(category);
            LoggerFactory$1.replaceItemsForCombo(report._productsComboBox, prodFilters, true);
            // Returning here keeps reloadProducts below from replacing the filtered list just set.
            return;
        }
        CentralizareComenziReport.reloadProducts(report);
    }
}
