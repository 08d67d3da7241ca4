/*
 * Event callback that refills the persJuridice combo of the panel's name section with the clients
 * returned by panel.logic.getJuridiceClients, through LoggerFactory$1.replaceItemsForCombo with
 * its flag set to true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

public final class RefreshJuridicaComboAction implements
        IntEventListener {

    private PersFizicaAddEditPanel panel;

    public RefreshJuridicaComboAction(
            final PersFizicaAddEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(PersFizicaAddEditPanel.getNamePanel(panel)
                .persJuridice, panel.logic.getJuridiceClients(), true);
    }
}
