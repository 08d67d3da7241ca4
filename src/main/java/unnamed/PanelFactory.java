/*
 * Creates a fresh PersFizicaAddEditPanel or PersJuridicaAddEditPanel on each call, so the client
 * edit dialogs can build their panels.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class PanelFactory implements AddEditPanelFactory {
  PanelFactory() {
  }
  
  @Override
  public final PersFizicaAddEditPanel createPersFizicaPanel() {
    return new PersFizicaAddEditPanel();
  }
  
  @Override
  public final PersJuridicaAddEditPanel createPersJuridicaPanel() {
    return new PersJuridicaAddEditPanel();
  }
}
