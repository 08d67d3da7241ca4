/*
 * Action listener on the products combo of the add-invoice panel. When the selected item is a
 * Product, it updates the panel's price fields from it; any other value, null included, is only
 * printed to standard output.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.nomenclatura.Product;

public final class ProductComboListener implements ActionListener {
	
	private AddFacturaPanel panel;
	
	public ProductComboListener(AddFacturaPanel addFacturaPanel) {
		panel = addFacturaPanel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Object item = AddFacturaPanel.getProductsCombo(panel).getSelectedItem();
		if (item instanceof Product) {
			Product p = (Product)item;
			AddFacturaPanel.updatePriceFields(panel, p);
		}
		else {
			System.out.println("add factura panel produse combo : "+item);
		}
	}

}
