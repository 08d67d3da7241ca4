/*
 * Hands out a new, default-constructed PersFizicaAddEditPanel or PersJuridicaAddEditPanel on each
 * call, so no panel instance is shared between dialogs that use this factory.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

final class ClientFormPanelFactory3 implements AddEditPanelFactory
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
