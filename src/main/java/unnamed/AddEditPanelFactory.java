/*
 * AccesPersonPanelFactory is one implementation, pairing the short individual form with the
 * standard company form.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

/**
 * Makes the add/edit panels that the client edit dialog shows, one for natural persons and one for
 * legal persons; each screen picks the full or the short form.
 */
public interface AddEditPanelFactory {
    PersFizicaAddEditPanel createPersFizicaPanel();

    PersJuridicaAddEditPanel createPersJuridicaPanel();
}
