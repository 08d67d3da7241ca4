/*
 * Shows a contract's billable items through AbstractListPanel. createRows returns the vector given
 * at construction, so the table displays the same list that the add, edit and delete listeners
 * change. The model has four string columns filled by BillableItemsTableModel. doStuff builds the
 * table, then attaches the context-menu listener.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

final class BillableItemsPanel extends AbstractListPanel {

    final Vector billableItems;
    final ContractEditPanel panel;

    BillableItemsPanel(ContractEditPanel panel, Vector billableItems) {
        this.panel = panel;
        this.billableItems = billableItems;
    }

    @Override
    public ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(
                new String[]
                {
                        "Produs", "Cantitate", "Pret", "Note"
                },
                AppUtils.newStringClassArray(4),
                new BillableItemsTableModel());
        return tm;
    }

    @Override
    public JPanel createBottomPanel() {
        return null;
    }

    @Override
    public Vector createRows() {
        return billableItems;
    }

    @Override
    public void doStuff() {
        buildTable(false);
        table.addMouseListener(new BillableItemsMouseListener(this));
    }
}
