/*
 * Adds one promotion target, built from the edit form, to the promotion panel's element list. If
 * the form yields a target, the list is refreshed and the value, category, subcategory, product
 * and order-total inputs are reset. Otherwise an error dialog opens over the parent panel and
 * focus moves to the value field.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.promo.gui.EditPromotionPanel;

/**
 * Listener pt adaugarea unui element in promotie.
 */
public final class AddPromotionListener implements ActionListener {
	private EditPromotionPanel panel2 = null;
	private JPanel panel = null;

	/**
	 * Constructor.
	 * 
	 * @param editPanel panelul cu formularul de editare promotie.
	 * @param panel
	 *            panel parinte pentru mesajul de eroare.
	 */
	public AddPromotionListener(EditPromotionPanel editPanel, JPanel panel) {
		this.panel2 = editPanel;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		PromotionTarget target = null;
		// A null target means the form is incomplete. Nothing is added in that case, and the form
		// keeps its input so the user can correct it.
		if ((target = EditPromotionPanel.buildTargetFromForm(this.panel2)) != null) {
			EditPromotionPanel.getElements(this.panel2).add(target);
			EditPromotionPanel.getElementsPanel(this.panel2).refresh();
			EditPromotionPanel.getValueField(this.panel2).setText("");
			// Index 0 is the first entry of each combo, so every selection goes back to its first
			// item.
			EditPromotionPanel.getCategoryComboBox(this.panel2).setSelectedIndex(0);
			EditPromotionPanel.getSubCategoryComboBox(this.panel2).setSelectedIndex(0);
			EditPromotionPanel.getProductComboBox(this.panel2).setSelectedIndex(0);
			EditPromotionPanel.getTotalOrderField(this.panel2).setText("");
		} else {
			LoggerFactory$1.errorDialog(this.panel, "Completati valoarea", InterfaceStrings.nuPotContinua);
			EditPromotionPanel.getValueField(this.panel2).requestFocus();
		}
	}
}
