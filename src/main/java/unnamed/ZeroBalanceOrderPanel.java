/*
 * Subclass that adds nothing of its own: the constructor passes every argument unchanged to
 * TableOrderScreen, so its behaviour is the parent's as configured by the two flags and the
 * selector-level string.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * Order screen of the touch9 fast-sale edition (TouchMain9): the standard order screen, built from
 * the touch9 module's settings (automatic kitchen print, platou delete).
 */
public class ZeroBalanceOrderPanel extends TableOrderScreen {

    public ZeroBalanceOrderPanel(OrderManager logic, TouchMain2 main, AppConfig3 config, Vector sectii,
            boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, String visibleSelectorLevels) {
        super(logic, main, config, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, visibleSelectorLevels);
    }
}
