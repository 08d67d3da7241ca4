/*
 * Read-only table adapter for ProfitFacturiRow items. It hands every cell lookup to the panel's
 * static getCellValue, so the display values and column order are defined there. No cell is
 * editable, and setValueAt ignores its input.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contabilitate.gui.ProfitFacturiReportPanel;

public final class ProfitFacturiRowAccessor implements RowTableModel {
    private ProfitFacturiReportPanel panel;

    public ProfitFacturiRowAccessor(ProfitFacturiReportPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final Object getValueAt(int row, int column, Vector rows)
    {
        return ProfitFacturiReportPanel.getCellValue(
                (ProfitFacturiRow) rows.elementAt(row), column);
    }

    @Override
    public final void setValueAt(Object value, int row, int column, Vector rows)
    {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
