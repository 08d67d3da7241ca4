/*
 * Keeps the subcategory combo in step with the category combo. A specific category fills it with
 * that section's subcategories, and otherwise it gets those returned for id -1. The final true
 * argument is passed in both branches.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.gui.reports.SalesReport;

public final class SalesReportCategoryListener implements ActionListener {
	private SalesReport report;

	public SalesReportCategoryListener(SalesReport report) {
		this.report = report;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.anythingButAllSelected(report._categoryComboBox)) {
			// When anything but the all entry is selected, the selected item must be a Sectie.
			Sectie section = (Sectie)report._categoryComboBox.getSelectedItem();
			
			Vector items = ProductCatalog.getInstance().
				getSubcategories(section.getId());
			
			LoggerFactory$1.replaceItemsForCombo(report._subCategoryComboBox,
				items, true);
			
			
		} else {
			// Id -1 is used when the all entry is selected.
			LoggerFactory$1.replaceItemsForCombo(report._subCategoryComboBox,
				ProductCatalog.getInstance().getSubcategories(Integer.valueOf(-1)), true);
		}
	}

}
