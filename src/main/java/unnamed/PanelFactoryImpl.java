/*
 * Creates add/edit panels: createPersFizicaPanel returns a new PersFizicaAddEditPanelShort and
 * createPersJuridicaPanel a new PersJuridicaAddEditPanel, with a fresh instance on every call.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanelShort;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class PanelFactoryImpl implements AddEditPanelFactory {
    @Override
    public final PersFizicaAddEditPanel createPersFizicaPanel() {
        return new PersFizicaAddEditPanelShort();
    }

    @Override
    public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
        return new PersJuridicaAddEditPanel();
    }
}
