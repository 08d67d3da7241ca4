/*
 * Implements AddEditPanelFactory by returning a new PersFizicaAddEditPanel or a new
 * PersJuridicaAddEditPanel on every call. It keeps no state.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class PanelFactory2 implements AddEditPanelFactory {

  @Override
  public final PersFizicaAddEditPanel createPersFizicaPanel() {
    return new PersFizicaAddEditPanel();
  }

  @Override
  public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
    return new PersJuridicaAddEditPanel();
  }

}
