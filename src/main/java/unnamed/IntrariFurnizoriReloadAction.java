/*
 * On each event, the report's two selectors are reloaded. The supplier combo model first gets the
 * list from NirManager.clientsSortedByName. The company combo is then refilled from
 * ClientManager's getSocietatiProprii list, with the helper's flag set to true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;

public final class IntrariFurnizoriReloadAction implements IntEventListener {
    private IntrariFurnizoriReport report;

    public IntrariFurnizoriReloadAction(IntrariFurnizoriReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void onEvent() {
        // The -1 argument is passed to clientsSortedByName unchanged.
        IntrariFurnizoriReport.getSuppliersComboModel(report)
                .setItems(NirManager.clientsSortedByName(-1));
        LoggerFactory$1.replaceItemsForCombo(IntrariFurnizoriReport.getCompanyCombo(report),
                ClientManager.getInstance().getSocietatiProprii(), true);
    }
}
