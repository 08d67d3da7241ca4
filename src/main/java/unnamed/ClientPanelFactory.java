/*
 * Supplies add/edit panels for natural-person and legal-person clients, building a new panel on
 * every call.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class ClientPanelFactory implements AddEditPanelFactory {

	@Override
	public final PersFizicaAddEditPanel createPersFizicaPanel() {
		return new PersFizicaAddEditPanel();
	}

	@Override
	public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
		return new PersJuridicaAddEditPanel();
	}

}
