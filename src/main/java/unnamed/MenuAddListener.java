/*
 * On click, the listener first gathers every choice: the quantity, the menu and one product per
 * option. Any cancel returns before the order is touched. Only then does it click the platou
 * button, add the chosen products and click it again, using the panel's insideMenu flag and scale
 * while it works.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

/**
 * The "menu" button of the table order panel: picks one of the active menus (asking only when
 * there are several), then one product for each of the menu's options, and adds the chosen
 * products, times the number of menus on the scale, as one platou. Cancelling any choice adds nothing.
 */
final class MenuAddListener implements ActionListener {

    private final LivrariOrderPanel panel;
    private final LivrariOrderPanel owner;

    MenuAddListener(LivrariOrderPanel panel, LivrariOrderPanel owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        int quantity = 1;
        // The scale counts only when its value is positive and its text is a valid integer.
        // Example: "2" makes two menus; "1.5", "0" or an empty scale leave 1.
        if (panel.scalePanel.value > 0 && Validators.correctInteger(panel.scalePanel.valueS)) {
            quantity = (int) panel.scalePanel.value;
        }
        Vector<MenuRecord> menus = new Vector<MenuRecord>();
        for (MenuRecord menu : panel.logic.getRawList()) {
            if (menu.active) {
                menus.add(menu);
            }
        }
        if (menus.isEmpty()) {
            return;
        }
        // A single active menu is taken without a dialog. The dialog shows 3 buttons per row and
        // gives null when closed without a choice.
        MenuRecord selected = menus.size() == 1 ? menus.get(0) : new MenuSelectionDialog(3, menus).meniu;
        if (selected == null) {
            return;
        }
        Vector<PromotionDetails> chosen = new Vector<PromotionDetails>();
        for (MenuOption option : panel.logic.getOptions(selected.id)) {
            // Keyed by product code in offer order. Entries with the same code keep only the last
            // one, so the chooser never lists a code twice.
            Map<String, PromotionDetails> byName = new LinkedHashMap<String, PromotionDetails>();
            for (PromotionDetails pd : panel.logic.getExpandedProducts(selected.id, option.productId)) {
                byName.put(pd.code, pd);
            }
            Object name = LoggerFactory$1.getItemChooserDialog(byName.keySet(), 3, true, option.productName);
            // A cancelled option ends the action before anything is added, so no partial menu
            // reaches the order.
            if (name == null) {
                return;
            }
            chosen.add(byName.get(name));
        }
        // insideMenu is true only between the two platou clicks that bracket the added products.
        panel.insideMenu = true;
        panel.platouButton.doClick();
        for (PromotionDetails pd : chosen) {
            // pd.minQuantity serves as the product id for the cache lookup. Products not in the
            // cache are skipped without notice.
            Product prod = ProductCatalog.getInstance().findCachedProduct(pd.minQuantity);
            if (prod != null) {
                // Example: 2 menus and an option quantity (fixedOff) of 1.0 add 2.0. The price
                // comes from CostCalculator for this entry and product.
                panel.addProduct(prod, quantity * pd.fixedOff, CostCalculator.getInstance().resolvePrice(pd, prod.getId()), owner, "", false);
            }
        }
        panel.insideMenu = false;
        // The scale is reset so the next action starts from 1.
        panel.scalePanel.reset();
        // The button is enabled again before the closing click, because doClick fires no action on
        // a disabled button.
        panel.platouButton.setEnabled(true);
        panel.platouButton.doClick();
    }
}
