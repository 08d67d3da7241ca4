/*
 * Refills the menu form's product combo whenever the category combo fires: it takes the selected
 * category's id, asks the catalog for that category's products, sorts them with ProductComparator
 * and swaps them into the combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;

/**
 * Choosing a category in the menu form offers only that category's products (all products when
 * no category is chosen).
 */
public final class CategoryComboListener implements ActionListener {
    private final AddMeniuPanel panel;

    public CategoryComboListener(AddMeniuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object selected = AddMeniuPanel.getCategorii(panel).getSelectedItem();
        // Anything that is not a Categorie, including no selection at all, gives -1.
        int categoryId = selected instanceof Categorie ? ((Categorie) selected).getId() : -1;
        // The products are copied into a new Vector so that sorting leaves the list the catalog
        // returned untouched.
        Vector products = new Vector(ProductCatalog.getInstance().listProductsInCategory(categoryId));
        Collections.sort(products, new ProductComparator());
        AddMeniuPanel.getProduse(panel).removeAllItems();
        LoggerFactory$1.replaceItemsForCombo(AddMeniuPanel.getProduse(panel), products);
    }
}
