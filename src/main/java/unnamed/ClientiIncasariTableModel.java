/*
 * Print view of the payments report with four fields named from
 * ClientiIncasariReport.COLUMN_NAMES. Rows are cast to Location and shown as name, code and two
 * formatFixed numbers. The footer copies the text of the report's total labels.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;

public final class ClientiIncasariTableModel implements ResourceSource {
    private ClientiIncasariReport report;

    public ClientiIncasariTableModel(ClientiIncasariReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        String[] columnNames = ClientiIncasariReport.COLUMN_NAMES;
        // Fixed at four fields, matching the four cases in formatValue and getLabelFor, so adding
        // a column means changing this count as well.
        return 4;
    }

    @Override
    public final int getFieldLength(int fieldIndex) {
        return 1;
    }

    @Override
    public final String getFieldName(int fieldIndex) {
        return ClientiIncasariReport.COLUMN_NAMES[fieldIndex];
    }

    @Override
    public final String getLabelFor(int fieldIndex) {
        // Columns 2 and 3 show whatever the report's total-sum and total-discount labels display
        // at call time. Column 1 is blank, and any index past 3 gives null.
        switch (fieldIndex) {
            case 0:
                return InterfaceStrings.total;
            case 1:
                return "";
            case 2:
                return ClientiIncasariReport.getTotalSumLabel(report).getText();
            case 3:
                return ClientiIncasariReport.getTotalDiscountLabel(report).getText();
            default:
                return null;
        }
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return ClientiIncasariReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object row, int fieldIndex) {
        // The row must be a Location. Indices 2 and 3 go through formatFixed, and any index past 3
        // gives null.
        Location loc = (Location) row;
        switch (fieldIndex) {
            case 0:
                return loc.name;
            case 1:
                return loc.code;
            case 2:
                return AppUtils.formatFixed(loc.latitude);
            case 3:
                return AppUtils.formatFixed(loc.longitude);
            default:
                return null;
        }
    }
}
