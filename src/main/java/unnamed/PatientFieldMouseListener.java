/*
 * Runs a person search when the patient field is pressed, copies the chosen person back into the
 * field, and notifies the field's panels.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaSearch;

final class PatientFieldMouseListener extends MouseAdapter {

    private PatientField owner;

    PatientFieldMouseListener(PatientField f) {
        super();
        owner = f;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        final PersFizicaSearch search = new PersFizicaSearch();
        // The field's company filter is handed to the search before it runs.
        search.idCompanieFilter = owner.idCompanieFilter;
        search.doStuff();

        search.parentDialog = LoggerFactory$1.getJDialog(search, SwingUtils.mainFrame, "Cautare persoana fizica", 1.5D, true);
        search.parentDialog.setVisible(true);
        // search.selected is read right after setVisible returns; a null result clears the field
        // text.
        owner.selected = search.selected;
        if (owner.selected != null) {
            // The text is the person followed by the CNP in parentheses.
            owner.setText(owner.selected.toString() + " (" + (owner.selected != null ? ClientManager.getInstance().getCnpFromBuletinQuietly(owner.selected) : "") + ")");
        } else {
            owner.setText("");
        }

        owner.notifyListeners(owner.selected);

    }
}
