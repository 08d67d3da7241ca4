/*
 * Read-only text field standing for a chosen patient. A mouse press runs the person search and
 * stores the pick in selected; notifyListeners then pushes details to each registered panel.
 * idCompanieFilter starts at -1 and is passed on to the search.
 */
package unnamed;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTextField;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;

public final class PatientField extends JTextField {

    ClientPersFizica selected;
    Vector<PatientPanelRef> listeners;
    int idCompanieFilter;

    public PatientField() {
        super(50);
        selected = null;
        idCompanieFilter = -1;
        listeners = new Vector<PatientPanelRef>();
        final PatientField field = this;
        field.setBackground(Color.YELLOW);
        field.addMouseListener(new PatientFieldMouseListener(this));
    }

    /**
     * Always reports not editable, so the text changes only through setText.
     */
    @Override
    public final boolean isEditable() {
        return false;
    }

    /**
     * For a person with a positive document id, each panel shows the CNP from that document;
     * otherwise it shows the first address. A null person leaves the panels unchanged.
     */
    final void notifyListeners(ClientPersFizica persFizica) {
        for (PatientPanelRef panelRef : listeners) {
            if (persFizica != null) {
                int id = persFizica.getIdBuletin();
                if (id > 0) {
                    BiCi bici = ClientManager.getInstance().findBuletin(id);
                    panelRef.panel.cnp.setText("CNP:" + bici.getCnp());
                } else {
                    panelRef.panel.cnp.setText("Adresa:" + persFizica.getAddress1());
                }
            }
        }
    }
}
