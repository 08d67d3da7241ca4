/*
 * Refills the currency combo of one categories panel on each event, using every currency
 * CurrencyDao returns; the panel is fixed at construction and read again on each call.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.nomenclatura.gui.CategoriesPanel;

/**
 * When the currencies change, the categories form offers the new list of currencies.
 */
public final class RefreshCurrencyComboTask implements IntEventListener {
    private final CategoriesPanel panel;

    public RefreshCurrencyComboTask(CategoriesPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent() {
        // The list is fetched again on each event, so the combo shows the currencies as they are
        // when the event fires; false is passed through as it stands.
        LoggerFactory$1.replaceItemsForCombo(CategoriesPanel.getValuteCombo(panel), CurrencyDao.getInstance().getAll(), false);
    }
}
