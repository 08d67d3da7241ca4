/*
 * Loads a note into the NIR editor. The context must be a Hashtable holding a Vector under
 * "NoteView" and a Client under "Furnizor", or the casts fail.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;

public final class NirNoteFiller implements Callback {

    private EditNirPanel panel;

    public NirNoteFiller(EditNirPanel panel) {

        this.panel = panel;
    }

    @Override
    public final void handle(Object context) {

        // Rows are cleared first so the note's items replace those already listed; the supplier
        // and the TEMPORARA order type are set before loadItems runs.
        EditNirPanel.getItemsTm(panel).setRows(new Vector());

        Vector notaView = (Vector) ((Hashtable) context).get("NoteView");

        Client supplier = (Client) ((Hashtable) context).get("Furnizor");
        EditNirPanel.getFurnizori(panel).setSelectedItem(supplier);

        EditNirPanel.getTipComanda(panel).setSelectedItem(StockLogic.COMANDA_TYPE.TEMPORARA);

        panel.loadItems(notaView);
    }
}
