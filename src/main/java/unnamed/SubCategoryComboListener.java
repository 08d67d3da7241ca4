/*
 * Filters the product combo by the chosen subcategory. A specific subcategory, cast to Categorie,
 * fills the combo with that category's products from ProductCatalog. The all choice lets
 * SalesReport.refreshProducts rebuild the list instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.restaurant.gui.reports.SalesReport;

public final class SubCategoryComboListener implements ActionListener {
    private SalesReport report;

    public SubCategoryComboListener(SalesReport report_) {
        this.report = report_;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (LoggerFactory$1.anythingButAllSelected(this.report._subCategoryComboBox)) {
            Categorie cat = (Categorie) this.report._subCategoryComboBox.getSelectedItem();
            Vector prods = ProductCatalog.getInstance().findProductsInCategory(cat);
            LoggerFactory$1.replaceItemsForCombo(this.report._productsComboBox, prods, true);
        } else {
            SalesReport.refreshProducts(this.report);
        }
    }
}
