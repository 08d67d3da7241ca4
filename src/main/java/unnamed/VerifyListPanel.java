/*
 * List panel for checking the current order. Its rows are the sales in the parent screen's order
 * table, shown through a three-column model backed by VerifyCellRenderer, with no bottom panel.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

final
        class VerifyListPanel extends AbstractListPanel {
    final VerifyOrderListener listener;

    VerifyListPanel(VerifyOrderListener sg) {
        this.listener = sg;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Product, quantity and value, as VerifyCellRenderer fills them.
        return new ReportTableModel2(new String[] { InterfaceStrings.produs, InterfaceStrings.cantitate, InterfaceStrings.valoare },
                AppUtils.newStringClassArray(3), new VerifyCellRenderer(this));
    }

    @Override
    public final JPanel createBottomPanel() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Vector createRows() {
        // The rows come straight from the order table, so they match what that table shows when
        // the panel is built.
        return listener.parent.orderTm.getSales();
    }

    @Override
    public final void doStuff() {
        // VerifyOrderListener calls this before showing the panel; it builds the table and then
        // sizes its rows from the touch font size.
        buildTable(false);
        SwingUtils.setTableRowHeight(table, listener.parent.config.touchTableFontSize);
    }
}
