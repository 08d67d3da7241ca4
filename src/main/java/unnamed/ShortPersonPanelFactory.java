/*
 * Works like PersonPanelFactory4, except that the PersFizica method returns the
 * PersFizicaAddEditPanelShort through the base panel type, while the PersJuridica panel stays the
 * full one. Each call creates a new panel.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanelShort;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class ShortPersonPanelFactory implements AddEditPanelFactory {
    ShortPersonPanelFactory() {
    }

    @Override
    public final PersFizicaAddEditPanel createPersFizicaPanel() {
        return new PersFizicaAddEditPanelShort();
    }

    @Override
    public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
        return new PersJuridicaAddEditPanel();
    }
}
