package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.promo.gui.EditPromotionPanel;

/**
 * Listener pentru reincarcare categorii la schimbarea sectiei.
 */
public final class SectionComboListener implements ActionListener {
	private EditPromotionPanel panel = null;

	public SectionComboListener(EditPromotionPanel panel) {
		this.panel = panel;
	}

	@SuppressWarnings("rawtypes")
	public final void actionPerformed(ActionEvent e) {
		// The section combo decides the categories; with nothing or "all" chosen the subcategory
		// list is emptied.
		if (LoggerFactory$1.anythingButAllSelected(EditPromotionPanel.getCategoryComboBox(this.panel))) {
			// The selected item must be a Sectie whenever something other than "all" is selected.
			Sectie section = (Sectie) EditPromotionPanel.getCategoryComboBox(this.panel).getSelectedItem();
			ProductCatalog logic = EditPromotionPanel.getNomenclaturaLogic(this.panel);
			Vector subCats = logic.getCategoriesOfSectionOrdered(section.getId());
			// The extra true adds the "all" entry at the top, as the empty list in the else branch
			// keeps it.
			EditPromotionPanel.setSubCategoryComboBox(this.panel, LoggerFactory$1.replaceItemsForCombo(
					EditPromotionPanel.getSubCategoryComboBox(this.panel), subCats, true));
		} else {
			EditPromotionPanel.setSubCategoryComboBox(this.panel, LoggerFactory$1.replaceItemsForCombo(
					EditPromotionPanel.getSubCategoryComboBox(this.panel), new Vector(), true));
		}
	}
}
