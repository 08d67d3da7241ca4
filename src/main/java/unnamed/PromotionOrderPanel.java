/*
 * Adds nothing to TableOrderScreen. Its only constructor passes the order logic, the touch2 main
 * window, the configuration, the sections and the three display options straight through.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * Order screen of the touch3 edition (TouchMain3): the standard order screen, built from the
 * touch2 settings.
 */
public class PromotionOrderPanel extends TableOrderScreen {

    public PromotionOrderPanel(OrderManager logic, TouchMain2 main, AppConfig3 config, Vector sectii,
            boolean marcajAtPrecomandaAdd, boolean deleteAllPlateau, String visibleSelectorLevels) {
        super(logic, main, config, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, visibleSelectorLevels);
    }
}
