/*
 * On each event, the items in the report's client combo model are replaced with the list from
 * clientsSortedByName on the NirManager instance, called with -1.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.PlatiFurnizoriReport;

public final class PlatiFurnizoriReloadAction implements IntEventListener {
    private PlatiFurnizoriReport report;

    public PlatiFurnizoriReloadAction(PlatiFurnizoriReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void onEvent() {
        PlatiFurnizoriReport.getClientsComboModel(report)
                .setItems(NirManager.getInstance().clientsSortedByName(-1));
    }
}
