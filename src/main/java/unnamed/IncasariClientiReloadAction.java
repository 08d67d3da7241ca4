/*
 * On each event, the items in the report's client combo model are replaced with the active debtors
 * that NirManager currently returns.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.IncasariClientiReport;

public final class IncasariClientiReloadAction implements IntEventListener {
    private IncasariClientiReport report;

    public IncasariClientiReloadAction(IncasariClientiReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void onEvent() {
        IncasariClientiReport.getClientsComboModel(report).setItems(
                NirManager.getInstance().getActiveDebtors());
    }
}
