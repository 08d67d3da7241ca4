package unnamed;

import java.util.Hashtable;

import ro.ixsanix.facturi.gui.RaportIesiriPanel;

/**
 * Print layout of the goods-out report: the table's columns, no totals line.
 */
public final class RaportIesiriResourceSource implements ResourceSource {

    private static final RaportIesiriTableModel ROWS = new RaportIesiriTableModel();

    private RaportIesiriPanel panel;

    public RaportIesiriResourceSource(RaportIesiriPanel panel) {
        this.panel = panel;
    }

    @Override
    public final int getCount() {
        return RaportIesiriPanel.columnHeaders.length;
    }

    @Override
    public final int getFieldLength(int offset) {
        return offset < 2 ? 2 : 1;
    }

    @Override
    public final String getFieldName(int offset) {
        return RaportIesiriPanel.columnHeaders[offset];
    }

    @Override
    public final String getTableName() {
        return panel.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return RaportIesiriPanel.getPrintCriteria(panel);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object obj, int offset) {
        java.util.Vector one = new java.util.Vector();
        one.add(obj);
        Object value = ROWS.getValueAt(0, offset, one);
        return value == null ? "" : value.toString();
    }

    @Override
    public final String getLabelFor(int offset) {
        return "";
    }
}
