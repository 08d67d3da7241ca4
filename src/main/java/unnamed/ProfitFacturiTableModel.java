/*
 * Describes the invoice profit report for output. It asks the panel for the column names on every
 * call, and takes the panel's title and criteria map. Every caption is an empty string, and every
 * column has length 1.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.ProfitFacturiReportPanel;

public final class ProfitFacturiTableModel implements ResourceSource {
    private ProfitFacturiReportPanel panel;

    public ProfitFacturiTableModel(ProfitFacturiReportPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final int getCount() {
        return ProfitFacturiReportPanel.getColumnNames().length;
    }

    @Override
    public final String getFieldName(int index) {
        return ProfitFacturiReportPanel.getColumnNames()[index];
    }

    @Override
    public final int getFieldLength(int index) {
        return 1;
    }

    @Override
    public final String getLabelFor(int index) {
        return "";
    }

    @Override
    public final String getTableName() {
        return panel.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return ProfitFacturiReportPanel.getPrintCriteria(panel);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * The cell text is String.valueOf applied to the panel's getCellValue for that column, so any
     * returned value is converted through its toString form.
     */
    @Override
    public final String formatValue(Object item, int index) {
        return String.valueOf(ProfitFacturiReportPanel.getCellValue((ProfitFacturiRow) item, index));
    }
}
