/*
 * AddEditPanelFactory for the access module that builds a new panel on every call:
 * PersFizicaAddEditPanelAccesShort for individuals and the standard PersJuridicaAddEditPanel for
 * companies.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanelAccesShort;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * Furnizeaza panelurile de adaugare/editare pentru persoane fizice si juridice.
 */
public final class AccesPersonPanelFactory implements AddEditPanelFactory {

    /**
     * Individual clients get the short access-module form; companies get the standard form.
     */
    @Override
    public final PersFizicaAddEditPanel createPersFizicaPanel() {
        // A new instance per call, so two dialogs never share one form.
        return new PersFizicaAddEditPanelAccesShort();
    }

    @Override
    public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
        return new PersJuridicaAddEditPanel();
    }
}
