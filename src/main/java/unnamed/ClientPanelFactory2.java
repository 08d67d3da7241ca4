/*
 * Supplies new PersFizicaAddEditPanel and PersJuridicaAddEditPanel instances on each call; nothing
 * is cached, so every caller gets its own panel.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class ClientPanelFactory2 implements AddEditPanelFactory
{

    @Override
    public final PersFizicaAddEditPanel createPersFizicaPanel()
    {
        return new PersFizicaAddEditPanel();
    }

    @Override
    public final PersJuridicaAddEditPanel createPersJuridicaPanel()
    {
        return new PersJuridicaAddEditPanel();
    }
}
