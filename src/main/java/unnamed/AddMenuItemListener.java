/*
 * Reads the current menu, option, product, category, price and quantity from the AddMeniuPanel,
 * validates them, stores one menu detail through the panel's logic and clears the typed fields.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;
import ro.prinezo.utils.noarch.Validators;

/**
 * Adds the chosen product to the edited menu under the chosen option, at the unit price and
 * quantity typed in the form.
 */
public final class AddMenuItemListener implements ActionListener {
    private final AddMeniuPanel panel;

    public AddMenuItemListener(AddMeniuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MenuRecord menu = AddMeniuPanel.getMeniuCurent(panel);
        // With no current menu nothing can hold the detail, so the user is told to save the menu
        // first.
        if (menu == null) {
            LoggerFactory$1.errorDialog(panel, "Salvati meniul intai", InterfaceStrings.nuPotContinua);
            return;
        }
        Object option = AddMeniuPanel.getOptiuni(panel).getSelectedItem();
        Object product = AddMeniuPanel.getProduse(panel).getSelectedItem();
        String price = AddMeniuPanel.getPretOptiune(panel).getText();
        String quantity = AddMeniuPanel.getCantitate(panel).getText();
        // The option combo must hold a CategoryItem, the product combo a Product, and both texts
        // must pass correctDouble; one error dialog covers every failed field.
        if (!(option instanceof CategoryItem) || !(product instanceof Product) || !Validators.correctDouble(price)
                || !Validators.correctDouble(quantity)) {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.completatiCorectCampurile, InterfaceStrings.nuPotContinua);
            return;
        }
        Object category = AddMeniuPanel.getCategorii(panel).getSelectedItem();
        // The category is optional: anything that is not a Categorie is stored as -1.
        int categoryId = category instanceof Categorie ? ((Categorie) category).getId() : -1;
        // Arguments are menu id, category id, product id, option category id, price, quantity;
        // price and quantity are parsed only after the Validators check passed.
        AddMeniuPanel.getLogic(panel).saveDetail(menu.id, categoryId, ((Product) product).getId(), ((CategoryItem) option).categoryId,
                NumberParser.parse(price), NumberParser.parse(quantity));
        // Price and quantity are cleared while the option and product stay selected, and the
        // products panel is refreshed after the save.
        AddMeniuPanel.getPretOptiune(panel).setText("");
        AddMeniuPanel.getCantitate(panel).setText("");
        AddMeniuPanel.getProdusePanel(panel).refresh();
    }
}
