/*
 * Lists the products of the clinic's analysis section as check boxes, three per row inside a
 * scroll pane, and keeps chosenProducts in step with the boxes. Boxes and products are paired only
 * by index: box j stands for element j of products, and the listener relies on that pairing.
 */
package unnamed;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

/**
 * The analyses offered by the clinic (the products of the section named by the setting
 * clinicaSectieAnalize), one check box each; chosenProducts holds the ticked ones, in list order,
 * and follows each tick.
 */
public final class AnalysisChooserDialog extends JPanel {

	public Vector chosenProducts = new Vector();

	public AnalysisChooserDialog() {
		JPanel list = new JPanel(new GridLayout(0, 3));
		Sectie section = ProductCatalog.getInstance().findSectionByName(AppConfig.getInstance().getString("clinicaSectieAnalize", null));
		// With no such section the panel has no boxes, and chosenProducts stays empty.
		final Vector products = section == null ? new Vector() : ProductCatalog.getInstance().getProductsInSection(section);
		final Vector<JCheckBox> boxes = new Vector<JCheckBox>();
		for (int i = 0; i < products.size(); i++) {
			final JCheckBox box = new JCheckBox(((Product) products.elementAt(i)).getName());
			box.addItemListener(new java.awt.event.ItemListener() {
				@Override
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// The vector is rebuilt from scratch on every change rather than having one
					// product added or removed, so it never holds a product twice.
					chosenProducts.clear();
					for (int j = 0; j < boxes.size(); j++) {
						if (boxes.elementAt(j).isSelected()) {
							chosenProducts.add(products.elementAt(j));
						}
					}
				}
			});
			boxes.add(box);
			list.add(box);
		}
		setLayout(new java.awt.BorderLayout());
		add(new JScrollPane(list), java.awt.BorderLayout.CENTER);
	}
}
