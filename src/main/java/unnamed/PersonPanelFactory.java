/*
 * Supplies the client add/edit panels: the short form for natural persons and the standard panel
 * for legal entities, a new instance on each call.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanelShort;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class PersonPanelFactory implements AddEditPanelFactory {

	@Override
	public final PersFizicaAddEditPanel createPersFizicaPanel() {
		return new PersFizicaAddEditPanelShort();
	}

	@Override
	public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
		return new PersJuridicaAddEditPanel();
	}

}
