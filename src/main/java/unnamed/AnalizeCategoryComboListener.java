/*
 * When the category combo of an AnalizeReport changes, a concrete selection is read as a
 * Categorie, its products are fetched from ProductCatalog and they are loaded into the report's
 * product combo. Any other selection goes to resetProductCombo. Both combos are reached through
 * static accessors of the report, so the listener keeps only the report reference.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.restaurant.gui.clinica.AnalizeReport;

/**
 * Category combo listener for the analysis report
 * Replaces product items in ProductCombo
 * with the products of the selected category
 */
public final class AnalizeCategoryComboListener implements ActionListener {
	private AnalizeReport report;

	/**
	 * Constructor
	 *
	 * @param report
	 */
	public AnalizeCategoryComboListener(AnalizeReport report) {
		this.report = report;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Choosing a concrete category limits the product combo to that category; "all" resets the
		// combo.
		if (LoggerFactory$1.anythingButAllSelected(AnalizeReport.getCategoryCombo(report))) {
			// replace product items in ProductCombo
			// with the products of the selected category
			Categorie oldCategorie =
				(Categorie)AnalizeReport.getCategoryCombo(report).getSelectedItem();
			// The cast above holds because anythingButAllSelected has already ruled out the "all"
			// entry.
			Vector vector = ProductCatalog.getInstance()
				.findProductsInCategory(oldCategorie);

			LoggerFactory$1.replaceItemsForCombo(AnalizeReport.getProductCombo(report), vector, true);
		} else {
			AnalizeReport.resetProductCombo(report);
		}
	}
}
