/*
 * Factory used by the deliveries screen that supplies the short persons form and the standard
 * companies form.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanelShort;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * Client forms of the deliveries screen: the short form for persons (name, phone, address), the
 * full form for companies.
 */
public final class PersonPanelFactory2 implements AddEditPanelFactory {

	@Override
	public final PersFizicaAddEditPanel createPersFizicaPanel() {
		// Every call returns a new panel.
		return new PersFizicaAddEditPanelShort();
	}

	@Override
	public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
		return new PersJuridicaAddEditPanel();
	}

}
