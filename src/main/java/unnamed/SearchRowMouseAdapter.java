/*
 * Mouse handler for the person search table that ends the search with a chosen person on a double
 * click or a middle or right press.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaSearch;

public final class SearchRowMouseAdapter extends MouseAdapter {

    private PersFizicaSearch search;

    public SearchRowMouseAdapter(PersFizicaSearch s) {
        super();
        search = s;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        int row;
        // A press outside any row gives -1 and is ignored.
        if ((row = ((JTable) e.getSource()).rowAtPoint(e.getPoint())) == -1) {
            return;
        }
        PersFizicaRow clientRow = (PersFizicaRow) PersFizicaSearch.getTableModel(search).getRow(row);
        int modifiers = e.getModifiers();
        // A single left click does nothing. Otherwise the person whose id is in the row's status
        // field is loaded, stored as the search's selection, and the search dialog is disposed.
        if (e.getClickCount() > 1 || (modifiers & MouseEvent.BUTTON2_MASK) > 0 || (modifiers & MouseEvent.BUTTON3_MASK) > 0) {
            int clientId = clientRow.status;
            ClientPersFizica p = ClientManager.getInstance().getPersFizicaQuietly(clientId);
            PersFizicaSearch.setSelected(search, p);
            PersFizicaSearch.getDialog(search).dispose();
        }
    }
}
