/*
 * Refills the sections combo of one categories panel on each event, taking the sections from the
 * panel's own logic object rather than from a DAO.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;

/**
 * When the sections change, the categories form offers the new list of sections.
 */
public final class RefreshSectieComboTask implements IntEventListener {
    private final CategoriesPanel panel;

    public RefreshSectieComboTask(CategoriesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent() {
        // The panel is asked for both the combo and its logic on each call, so a panel whose logic
        // changes is followed; false is passed through unchanged.
        LoggerFactory$1.replaceItemsForCombo(CategoriesPanel.getSectiiCombo(panel), CategoriesPanel.getLogic(panel).getSections(), false);
    }
}
