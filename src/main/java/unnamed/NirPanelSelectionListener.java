/*
 * When a row is selected, treats its value as a Factura and loads its Nir by id through the
 * panel's logic. It then hands both to the edit panel and brings that panel to the front. Change
 * notifications are ignored.
 */
package unnamed;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.gui.NirPanel;

public final class NirPanelSelectionListener implements RowSelectionListener {

    private NirPanel panel;

    public NirPanelSelectionListener(NirPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelected(Object value) {
        Factura factura = (Factura) value;
        Nir nir = NirPanel.getLogic(panel).loadNirSafely(factura.getId());
        NirPanel.getEditNirPanel(panel).loadInvoice(factura, nir);
        NirPanel.getTabbedPane(panel).setSelectedComponent(NirPanel.getEditNirPanel(panel));
    }

    @Override
    public final void onChanged(Object value1, Object value2, int mode) {
    }

}
