/*
 * Runs on each action of the subcategory combo in EditPromotionPanel and replaces the panel's
 * product combo through LoggerFactory$1.replaceItemsForCombo. The combo that call returns is
 * stored back into the panel, so later reads see the rebuilt one. The products come from the
 * panel's ProductCatalog for the selected Categorie, or from an empty Vector otherwise.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.promo.gui.EditPromotionPanel;

public final class PromotionSubcategoryComboListener implements ActionListener {
	private EditPromotionPanel panel = null;

	public PromotionSubcategoryComboListener(EditPromotionPanel panel) {
		this.panel = panel;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The subcategory combo decides the product list; with "all" chosen the product list holds
		// only "all".
		if (LoggerFactory$1.anythingButAllSelected(EditPromotionPanel.getSubCategoryComboBox(this.panel))) {
			// The selected item must be a Categorie whenever something other than "all" is
			// selected.
			Categorie category = (Categorie) EditPromotionPanel.getSubCategoryComboBox(this.panel).getSelectedItem();
			ProductCatalog logic = EditPromotionPanel.getNomenclaturaLogic(this.panel);
			// The selected Categorie is passed to findProductsInCategory as it is, and the Vector
			// it returns becomes the new item list.
			Vector prods = logic.findProductsInCategory(category);
			// The true argument adds the "all" entry that index 0 stands for elsewhere.
			EditPromotionPanel.setProductComboBox(this.panel, LoggerFactory$1.replaceItemsForCombo(
					EditPromotionPanel.getProductComboBox(this.panel), prods, true));
		} else {
			// The empty Vector is still run through replaceItemsForCombo, so the old products are
			// removed from the combo rather than left in place.
			EditPromotionPanel.setProductComboBox(this.panel, LoggerFactory$1.replaceItemsForCombo(
					EditPromotionPanel.getProductComboBox(this.panel), new Vector(), true));
		}
	}
}
