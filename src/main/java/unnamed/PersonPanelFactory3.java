/*
 * Supplies the full-size add/edit panels for natural and legal persons through the
 * AddEditPanelFactory interface, so callers obtain both panels from one factory.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

public final class PersonPanelFactory3 implements AddEditPanelFactory {

    @Override
    public final PersFizicaAddEditPanel createPersFizicaPanel() {
        return new PersFizicaAddEditPanel();
    }

    @Override
    public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
        return new PersJuridicaAddEditPanel();
    }
}
