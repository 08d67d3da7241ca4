/*
 * Adds a menu to the order. It takes the keypad value as the quantity, keeps the active menus
 * whose days and hours cover the current time, and lets the user pick one when there are several.
 * Each option of the menu becomes a group of candidate products in a selection panel, and the
 * products marked there are added with the price from CostCalculator. The panel repeats until the
 * user saves and quits or cancels, and the insideMenu flag and platou button are toggled around
 * each round.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

final class MenuSelectAction implements ActionListener {
    private TableOrderScreen orderWindow;

    MenuSelectAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Quantity defaults to 1. A positive keypad value that is not a valid integer resets the
        // keypad to 1 and keeps quantity at 1, so an input of 2.5 gives 1 rather than 2.
        int quantity = 1;
        if (orderWindow.kp.value > 0) {
            if (!Validators.correctInteger(orderWindow.kp.valueS)) {
                orderWindow.kp.setValue(1.0);
            } else {
                quantity = ((int) orderWindow.kp.value);
            }
        }
        // keep only the active menus that are valid right now
        final Vector<MenuRecord> eligible = new Vector<MenuRecord>();
        for (final MenuRecord menu : orderWindow.logic.getRawList()) {
            if (menu.active) {
                final String validFrom = menu.startTime;
                final String validTo = menu.stopTime;
                // Each menu's days, start and stop text are checked against the current date, with
                // 2 passed as is.
                if (PromotionPeriod.isValid(menu.days, 2, validFrom, validTo, new Date())) {
                    eligible.add(menu);
                }
            }
        }
        MenuRecord selected = null;
        if (eligible.size() > 0) {
            // A single eligible menu is taken without a dialog; no eligible menu ends the action
            // with no change.
            if (eligible.size() == 1) {
                selected = eligible.get(0);
            } else {
                final MenuSelectionDialog dialog = new MenuSelectionDialog(3, eligible);
                selected = dialog.meniu;
            }
            if (selected != null) {
                TableOrderScreen.notifyMenuAdded(selected);
                // The LinkedHashMap keeps options in the order getOptions returned them. The key
                // is the option's productName, so two options with the same name share one entry
                // and the later one wins.
                Map<String, Vector<ProductItem>> map = Collections.synchronizedMap(new LinkedHashMap<String, Vector<ProductItem>>());
                final Vector<MenuOption> variable = orderWindow.logic.getOptions(selected.id);
                for (int i = 0; i < variable.size(); ++i) {
                    final MenuOption option = variable.elementAt(i);
                    final Vector<ProductItem> in = new Vector<ProductItem>();
                    final Vector<PromotionDetails> expanded = orderWindow.logic.getExpandedProducts(selected.id, option.productId);
                    for (final PromotionDetails pd : expanded) {
                        final ProductItem item = new ProductItem();
                        // Item fields are filled from PromotionDetails as they stand: productId
                        // from minQuantity and productName from code. The details object is kept
                        // in category for the price and quantity used later.
                        item.productId = pd.minQuantity;
                        item.productName = pd.code;
                        item.comment = "";
                        item.category = pd;
                        in.add(item);
                    }
                    map.put(option.productName, in);
                }
                boolean done = false;
                // Each pass shows the panel once, and the quantity and marked map carry over to
                // the next pass.
                while (!done) {
                    orderWindow.insideMenu = true;
                    orderWindow.platouButton.doClick();
                    final ProductSelectionPanel panel = new ProductSelectionPanel(map, quantity, AppConfig3.getInstance().meniuriMultipleSelectionAllowed);
                    panel.buildUi();
                    final JDialog selectDialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, "Meniu: " + selected.label, 1.1);
                    panel.parent = selectDialog;
                    selectDialog.setVisible(true);
                    // The panel may change the quantity, and that value is used for the added
                    // lines and for the next pass.
                    quantity = panel.quantity;
                    if (!panel.cancel) {
                        map = panel.products;
                        final boolean forceAll = AppConfig3.getInstance().forceAllMenuOptions;
                        // flag is true when the count of marked entries differs from the option
                        // count, for example 2 marked against 3 options.
                        final boolean flag = (variable.size() != TableOrderScreen.countMarked(map));
                        // Lines are added unless forceAllMenuOptions is on and the counts differ;
                        // in that case the keypad, button and insideMenu are reset and the action
                        // ends.
                        if (!forceAll || !flag) {
                            for (final String key : map.keySet()) {
                                final Vector<ProductItem> vpi = map.get(key);
                                for (final ProductItem item2 : vpi) {
                                    if (!item2.selected) {
                                        continue;
                                    }
                                    final ProductItem pi = item2;
                                    if (pi == null) {
                                        continue;
                                    }
                                    final int productId = pi.productId;
                                    final Product prod = ProductCatalog.getInstance().findCachedProduct(productId);
                                    final PromotionDetails pd2 = pi.category;
                                    final double price = CostCalculator.getInstance().resolvePrice(pd2, prod.getId());
                                    // The line quantity is the menu quantity times the detail's
                                    // fixedOff, so 2 menus with a fixedOff of 1 give 2.
                                    orderWindow.addProductWithPrice(prod, quantity * pd2.fixedOff, price, SwingUtils.mainFrame, pi.comment, null);
                                }
                            }
                            // Without saveAndQuit the loop shows the panel again with the same
                            // map, so more products can be added.
                            done = panel.saveAndQuit;
                        } else {
                            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Ati omis optiuni din meniu!", InterfaceStrings.eroare);
                            orderWindow.kp.reset();
                            orderWindow.platouButton.setEnabled(true);
                            orderWindow.platouButton.doClick();
                            orderWindow.insideMenu = false;
                            return;
                        }
                    } else {
                        // Cancel ends the loop and adds nothing in this pass.
                        done = true;
                    }
                    // This teardown is shared by the save and cancel paths: it resets the keypad,
                    // clears insideMenu and re-enables and clicks the platou button.
                    orderWindow.kp.reset();
                    orderWindow.insideMenu = false;
                    orderWindow.platouButton.setEnabled(true);
                    orderWindow.platouButton.doClick();
                    if (AppConfig3.getInstance().touchMarcajAfterMeniuAdd) {
                        orderWindow.marcaj.doClick();
                    }
                }
            }
        }
    }
}
