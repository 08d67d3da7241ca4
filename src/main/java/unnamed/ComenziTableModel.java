/*
 * Print view of the orders panel with five fields named from ComenziReportPanel.COLUMN_NAMES. The
 * label column is given 3 width units and every other column 1. No footer text is produced, and
 * print criteria come from the panel.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.ComenziReportPanel;

public final class ComenziTableModel implements ResourceSource {
    private ComenziReportPanel panel;

    public ComenziTableModel(ComenziReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final int getCount() {
        String[] columnNames = ComenziReportPanel.COLUMN_NAMES;
        return 5;
    }

    @Override
    public final int getFieldLength(int fieldIndex) {
        switch (fieldIndex) {
            case 0:
                return 3;
            default:
                return 1;
        }
    }

    @Override
    public final String getFieldName(int fieldIndex) {
        return ComenziReportPanel.COLUMN_NAMES[fieldIndex];
    }

    @Override
    public final String getLabelFor(int fieldIndex) {
        // Every footer cell is an empty string, whatever the index.
        return "";
    }

    @Override
    public final String getTableName() {
        return panel.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return ComenziReportPanel.getPrintCriteria(panel);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object row, int fieldIndex) {
        // Here subtotal and tax are formatted even when zero; only the discount is blanked when
        // not above zero, the same rule the export uses. Any index past 4 gives null.
        ReportRow state = (ReportRow) row;
        switch (fieldIndex) {
            case 0:
                return state.label;
            case 1:
                return AppUtils.formatFixed(state.amount);
            case 2:
                return AppUtils.formatFixed(state.subtotal);
            case 3:
                return AppUtils.formatFixed(state.tax);
            case 4:
                double discount = state.discount;
                return discount > 0.0d ? AppUtils.formatFixed(discount) : "";
            default:
                return null;
        }
    }
}
