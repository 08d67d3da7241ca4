/*
 * Order screen subclass that adds no behaviour of its own. It only fixes two of TableOrderScreen's
 * constructor flags and passes its own thirteen arguments through unchanged.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * Order screen of the new fast-sale edition (TouchMain10): the standard order screen with the
 * marking button and the product selector, and the ten settings of the fastsalenou module.
 */
public class TouchOrderPanel extends TableOrderScreen {

    public TouchOrderPanel(OrderManager logic, TouchMain2 main, AppConfig3 config, Vector sectii, boolean marcajAtPrecomandaAdd,
            boolean deleteAllPlateau, boolean showCodBareTextField, boolean showDetaliiPanel, boolean showNotaBottomRight,
            boolean showActiuniPanel, boolean showTransferIntreMagaziiButton, boolean cumulateSales, String visibleSelectorLevels) {
        // The two literal true arguments sit between deleteAllPlateau and showCodBareTextField;
        // every other argument keeps its position in the call.
        super(logic, main, config, sectii, marcajAtPrecomandaAdd, deleteAllPlateau, true, true, showCodBareTextField, showDetaliiPanel,
                showNotaBottomRight, showActiuniPanel, showTransferIntreMagaziiButton, cumulateSales, visibleSelectorLevels);
    }
}
