/*
 * List panel over the menu form. Its read-only model shows PromotionDetails rows under five
 * columns. createRows fetches the rows for the form's current menu each time the table is built,
 * so the list follows the menu being edited.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.restaurant.gui.admin.meniuri.AddMeniuPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

/**
 * The products of the edited menu under their options, with quantity and price (empty while no menu is edited).
 */
public final class MeniuProductsPanel extends AbstractListPanel {
    private final AddMeniuPanel panel;
    private final Component parent;

    public MeniuProductsPanel(AddMeniuPanel panel, Component parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public ReportTableModel2 createTableModel() {
        // The columns reuse PromotionDetails fields: description is the option, code the product,
        // status the subcategory, fixedOff the quantity and percentOff the price. The last two are
        // declared Double.
        tm = new ReportTableModel2(new String[] { "Optiune", "Produs", "Subcategorie", "Cantitate", "Pret" },
                new Class[] { String.class, String.class, String.class, Double.class, Double.class }, new RowTableModel() {
            @Override
            public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
                PromotionDetails item = (PromotionDetails) data.elementAt(rowIndex);
                // The whole row is built for every cell and only the asked-for column is returned.
                Object[] row = { item.description, item.code, item.status, item.fixedOff, item.percentOff };
                return row[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Nothing can be edited in place, so setValueAt below does nothing.
                return false;
            }

            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
            }
        });
        return tm;
    }

    @Override
    public JPanel createBottomPanel() {
        return null;
    }

    @Override
    public Vector createRows() {
        MenuRecord menu = AddMeniuPanel.getMeniuCurent(panel);
        // An empty Vector when no menu is edited, so the table is built empty instead of failing.
        return menu == null ? new Vector() : AddMeniuPanel.getLogic(panel).getProductEntries(menu.id, -1);
    }

    @Override
    public void doStuff() {
        buildTable(false);
    }
}
