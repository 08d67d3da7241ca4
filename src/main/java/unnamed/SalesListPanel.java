/*
 * Builds the read-only order lines table for the details tab. createRows loads lines for the order
 * id stored on the frame, createTableModel pairs five column names with SalesCellProvider, and
 * doStuff builds the table then sets row height and column widths.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.cashkiosk.gui.MainFrame;

public final class SalesListPanel extends AbstractListPanel {

    final MainFrame frame;

    public SalesListPanel(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public ReportTableModel2 createTableModel() {
        final String[] cols = getColumnNames();
        final Class<?>[] types = AppUtils.newStringClassArray(getColumnNames().length);

        // The model is stored in the inherited tm field as well as returned.
        tm = new ReportTableModel2(cols, types, new SalesCellProvider());
        return tm;
    }

    @Override
    public JPanel createBottomPanel() {
        // Null means this panel has no bottom panel.
        return null;
    }

    @Override
    public Vector createRows() {
        // Only positive ids load lines; the -1 set for deposits or corrections, or 0, gives an
        // empty table.
        if (MainFrame.getIdOrderForDetails(frame) > 0) {
            return new Vector<KioskOrderLine>(CashValidator.getInstance().getOrderLines(MainFrame.getIdOrderForDetails(frame)));
        } else {
            return new Vector<KioskOrderLine>();
        }
    }
    
    private static String[] getColumnNames() {
        return new String[] { "Produs", "Cantitate", "Total", "Discount", "Platit" };
    }

    @Override
    public void doStuff() {
        buildTable(false);
        SwingUtils.setTableRowHeight(table, 30);
        // Column 0 gets span 4 from the policy, the rest 1.
        SwingUtils.fitColumnWidths(table, new SalesColumnSpanPolicy());

    }

}
