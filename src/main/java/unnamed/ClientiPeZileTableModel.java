/*
 * Print view of the per-day report with six fields named from ClientiPeZileReport.COLUMN_NAMES.
 * Rows are OrderRow values formatted much like ClientiPeZileRowModel, except that quantity is
 * turned into text by concatenation. The footer copies the report's total labels.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.reports.ClientiPeZileReport;

public final class ClientiPeZileTableModel implements ResourceSource {
    private ClientiPeZileReport report;

    public ClientiPeZileTableModel(ClientiPeZileReport report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        String[] columnNames = ClientiPeZileReport.COLUMN_NAMES;
        // Six fields, matching cases 0 to 5 in formatValue.
        return 6;
    }

    @Override
    public final int getFieldLength(int fieldIndex) {
        return 1;
    }

    @Override
    public final String getFieldName(int fieldIndex) {
        return ClientiPeZileReport.COLUMN_NAMES[fieldIndex];
    }

    @Override
    public final String getLabelFor(int fieldIndex) {
        // The sum label's text goes under column 4 and the discount label's text under column 5.
        // Column 0 shows the total word and every other index is blank.
        switch (fieldIndex) {
            case 0:
                return InterfaceStrings.total;
            case 4:
                return ClientiPeZileReport.getTotalSumLabel(report).getText();
            case 5:
                return ClientiPeZileReport.getTotalDiscountLabel(report).getText();
            default:
                return "";
        }
    }

    @Override
    public final String getTableName() {
        return report.getName();
    }

    @Override
    public final Hashtable getFieldsMap() {
        return ClientiPeZileReport.getPrintCriteria(report);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String formatValue(Object row, int fieldIndex) {
        OrderRow order = (OrderRow) row;
        switch (fieldIndex) {
            case 0:
                return order.getFormattedDate();
            case 1:
                return order.title;
            case 2:
                return order.note;
            case 3:
                // Appending to an empty string gives the quantity in its default Java string form,
                // without the formatFixed rounding used for prices.
                return new StringBuilder().append(order.quantity).append("").toString();
            case 4:
                return AppUtils.formatFixed(order.unitPrice);
            case 5:
                return AppUtils.formatFixed(order.total);
            default:
                return null;
        }
    }
}
